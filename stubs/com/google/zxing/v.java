// Stand-in: com.google.zxing.WriterException (zxing core 3.5.4), wrapping the real one.
package com.google.zxing;

public final class v extends Exception {
    public v(Throwable cause) {
        super(cause);
    }
}
