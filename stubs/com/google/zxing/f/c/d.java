// Stand-in: adapter onto com.google.zxing.pdf417.encoder.Dimensions (zxing core 3.5.4).
package com.google.zxing.f.c;

import com.google.zxing.pdf417.encoder.Dimensions;

public final class d {
    private final Dimensions a;

    public d(int minCols, int maxCols, int minRows, int maxRows) {
        a = new Dimensions(minCols, maxCols, minRows, maxRows);
    }

    public int a() {
        return a.getMinCols();
    }

    public int b() {
        return a.getMaxCols();
    }

    public int c() {
        return a.getMinRows();
    }

    public int d() {
        return a.getMaxRows();
    }
}
