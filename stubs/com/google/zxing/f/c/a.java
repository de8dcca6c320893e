// Stand-in: adapter onto com.google.zxing.pdf417.encoder.BarcodeMatrix (zxing core 3.5.4).
package com.google.zxing.f.c;

import com.google.zxing.pdf417.encoder.BarcodeMatrix;

public final class a {
    private final BarcodeMatrix a;

    a(BarcodeMatrix matrix) {
        a = matrix;
    }

    public byte[][] a(int xScale, int yScale) {
        return a.getScaledMatrix(xScale, yScale);
    }
}
