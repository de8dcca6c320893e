// Stand-in: adapter onto com.google.zxing.qrcode.decoder.Decoder (zxing core 3.5.4).
package com.google.zxing.g.a;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.b.b_2;
import com.google.zxing.b.e;
import com.google.zxing.d_2;
import com.google.zxing.h;
import com.google.zxing.qrcode.decoder.Decoder;

import java.util.Map;

public final class n {
    private final Decoder a = new Decoder();

    public e a(b_2 bits, Map hints) throws d_2, h {
        try {
            return new e(a.decode(bits.a, hints));
        } catch (ChecksumException ex) {
            throw new d_2(ex);
        } catch (FormatException ex) {
            throw new h(ex);
        }
    }
}
