// Stand-in: adapter onto com.google.zxing.qrcode.decoder.ErrorCorrectionLevel (zxing core 3.5.4); constants map by name.
package com.google.zxing.g.a;

public enum o {
    L,
    M,
    Q,
    H
}
