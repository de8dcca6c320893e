// Stand-in: adapter onto com.google.zxing.common.BitMatrix (zxing core 3.5.4).
package com.google.zxing.b;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
    public final BitMatrix a;

    public b_2(int width, int height) {
        this(new BitMatrix(width, height));
    }

    public b_2(BitMatrix matrix) {
        a = matrix;
    }

    public boolean a(int x, int y) {
        return a.get(x, y);
    }

    public void b(int x, int y) {
        a.set(x, y);
    }

    public void a() {
        a.clear();
    }

    public void a(int left, int top, int width, int height) {
        a.setRegion(left, top, width, height);
    }

    public int[] c() {
        return a.getTopLeftOnBit();
    }

    public int[] d() {
        return a.getBottomRightOnBit();
    }

    public int e() {
        return a.getWidth();
    }

    public int f() {
        return a.getHeight();
    }
}
