// Stand-in: adapter onto com.google.zxing.common.DecoderResult (zxing core 3.5.4).
package com.google.zxing.b;

import com.google.zxing.common.DecoderResult;

import java.util.List;

public final class e {
    private final DecoderResult a;

    public e(DecoderResult result) {
        a = result;
    }

    public byte[] a() {
        return a.getRawBytes();
    }

    public String b() {
        return a.getText();
    }

    public List c() {
        return a.getByteSegments();
    }

    public String d() {
        return a.getECLevel();
    }
}
