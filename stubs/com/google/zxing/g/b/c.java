// Stand-in: adapter onto com.google.zxing.qrcode.detector.Detector (zxing core 3.5.4).
package com.google.zxing.g.b;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.b.b_2;
import com.google.zxing.b.g;
import com.google.zxing.h;
import com.google.zxing.m;
import com.google.zxing.qrcode.detector.Detector;

import java.util.Map;

public final class c {
    private final Detector a;

    public c(b_2 image) {
        a = new Detector(image.a);
    }

    public g a(Map hints) throws m, h {
        try {
            return new g(a.detect(hints));
        } catch (NotFoundException ex) {
            throw new m(ex);
        } catch (FormatException ex) {
            throw new h(ex);
        }
    }
}
