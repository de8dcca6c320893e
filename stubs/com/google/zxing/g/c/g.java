// Stand-in: adapter onto com.google.zxing.qrcode.encoder.QRCode (zxing core 3.5.4).
package com.google.zxing.g.c;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.QRCode;

public final class g {
    private final QRCode a;

    g(QRCode code) {
        a = code;
    }

    public b a() {
        ByteMatrix matrix = a.getMatrix();
        return matrix == null ? null : new b(matrix);
    }
}
