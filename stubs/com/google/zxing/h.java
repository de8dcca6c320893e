// Stand-in: com.google.zxing.FormatException (zxing core 3.5.4), wrapping the real one.
package com.google.zxing;

public final class h extends Exception {
    public h(Throwable cause) {
        super(cause);
    }
}
