// Stand-in: adapter onto com.google.zxing.Result (zxing core 3.5.4).
package com.google.zxing;

public final class q {
    public final Result a;

    public q(String text, byte[] rawBytes, s[] points, a_2 format) {
        a = new Result(text, rawBytes, points, BarcodeFormat.valueOf(format.name()));
    }

    public void a(r type, Object value) {
        a.putMetadata(ResultMetadataType.valueOf(type.name()), value);
    }
}
