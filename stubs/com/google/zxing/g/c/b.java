// Stand-in: adapter onto com.google.zxing.qrcode.encoder.ByteMatrix (zxing core 3.5.4).
package com.google.zxing.g.c;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public final class b {
    private final ByteMatrix a;

    b(ByteMatrix matrix) {
        a = matrix;
    }

    public int a() {
        return a.getHeight();
    }

    public int b() {
        return a.getWidth();
    }

    public byte a(int x, int y) {
        return a.get(x, y);
    }
}
