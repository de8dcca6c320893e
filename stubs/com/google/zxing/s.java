// Stand-in: adapter onto com.google.zxing.ResultPoint (zxing core 3.5.4).
package com.google.zxing;

public final class s extends ResultPoint {
    public s(float x, float y) {
        super(x, y);
    }
}
