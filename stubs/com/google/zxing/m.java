// Stand-in: com.google.zxing.NotFoundException (zxing core 3.5.4), wrapping the real one.
package com.google.zxing;

public final class m extends Exception {
    public m(Throwable cause) {
        super(cause);
    }

    public static m a() {
        return new m(null);
    }
}
