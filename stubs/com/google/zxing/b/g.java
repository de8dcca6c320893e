// Stand-in: adapter onto com.google.zxing.common.DetectorResult (zxing core 3.5.4).
package com.google.zxing.b;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.s;

public final class g {
    private final DetectorResult a;

    public g(DetectorResult result) {
        a = result;
    }

    public b_2 d() {
        return new b_2(a.getBits());
    }

    public s[] e() {
        ResultPoint[] points = a.getPoints();
        s[] result = new s[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new s(points[i].getX(), points[i].getY());
        }
        return result;
    }
}
