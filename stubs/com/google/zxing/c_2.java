// Stand-in: adapter onto com.google.zxing.BinaryBitmap (zxing core 3.5.4).
package com.google.zxing;

import com.google.zxing.b.b_2;

public final class c_2 {
    private final BinaryBitmap a;

    public c_2(BinaryBitmap bitmap) {
        a = bitmap;
    }

    public b_2 c() throws m {
        try {
            return new b_2(a.getBlackMatrix());
        } catch (NotFoundException e) {
            throw new m(e);
        }
    }
}
