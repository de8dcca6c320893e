// Stand-in: adapter onto com.google.zxing.qrcode.encoder.Encoder (zxing core 3.5.4).
package com.google.zxing.g.c;

import com.google.zxing.WriterException;
import com.google.zxing.g.a.o;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.v;

import java.util.Map;

public final class c {
    private c() {
    }

    public static g a(String contents, o ecLevel, Map hints) throws v {
        try {
            return new g(Encoder.encode(contents, ErrorCorrectionLevel.valueOf(ecLevel.name()), hints));
        } catch (WriterException ex) {
            throw new v(ex);
        }
    }
}
