// Stand-in: com.google.zxing.ChecksumException (zxing core 3.5.4), wrapping the real one.
package com.google.zxing;

public final class d_2 extends Exception {
    public d_2(Throwable cause) {
        super(cause);
    }
}
