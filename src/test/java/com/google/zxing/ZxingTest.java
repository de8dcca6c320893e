package com.google.zxing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.b.b_2;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.f.c.c;
import com.google.zxing.f.c.d;
import com.google.zxing.g.a.o;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ZxingTest {
    private static final String TEXT = "Field 7, sown 2016-04-02";

    private static b_2 qr(String contents, a_2 format, int width, int height, Map hints) throws v {
        return new com.google.zxing.g.b_2().a(contents, format, width, height, hints);
    }

    private static b_2 pdf(String contents, a_2 format, int width, int height, Map hints) throws v {
        return new com.google.zxing.f.c.h().a(contents, format, width, height, hints);
    }

    private static Map hint(Object key, Object value) {
        Map hints = new HashMap();
        hints.put(key, value);
        return hints;
    }

    private static c_2 bitmap(b_2 m) {
        int[] pixels = new int[m.e() * m.f()];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = m.a(i % m.e(), i / m.e()) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return new c_2(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(m.e(), m.f(), pixels))));
    }

    @Test
    public void qrWriterCentresCodeInQuietZone() throws Exception {
        b_2 out = qr("hello", a_2.QR_CODE, 100, 100, null);
        assertEquals(100, out.e());
        assertArrayEquals(new int[] {18, 18, 63, 63}, out.a.getEnclosingRectangle());
    }

    @Test
    public void qrReaderReadsWriterOutputPureAndDetected() throws Exception {
        c_2 image = bitmap(qr("hello", a_2.QR_CODE, 100, 100, hint(f_2.ERROR_CORRECTION, o.H)));
        for (Map hints : new Map[] {hint(e_2.PURE_BARCODE, Boolean.TRUE), null}) {
            Result result = new com.google.zxing.g.a_2().a(image, hints).a;
            assertEquals("hello", result.getText());
            assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
            assertEquals("H", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
            assertEquals(hints == null ? 3 : 0, result.getResultPoints().length);
        }
    }

    @Test
    public void pdf417WriterKeepsMarginRotatesAndScales() throws Exception {
        b_2 flat = pdf(TEXT, a_2.PDF_417, 0, 0, null);
        int w = flat.e() - 60;
        int h = flat.f() - 60;
        assertTrue(w > h);
        assertArrayEquals(new int[] {30, 30, w, h}, flat.a.getEnclosingRectangle());
        b_2 rotated = pdf(TEXT, a_2.PDF_417, h, w, null);
        assertArrayEquals(new int[] {30, 30, h, w}, rotated.a.getEnclosingRectangle());
        b_2 scaled = pdf(TEXT, a_2.PDF_417, 3 * w + 2, 4 * h, null);
        assertArrayEquals(new int[] {30, 30, 3 * w, 3 * h}, scaled.a.getEnclosingRectangle());
    }

    @Test
    public void qrWriterRules() throws Exception {
        b_2 bare = qr("hello", a_2.QR_CODE, 0, 0, hint(f_2.MARGIN, 0));
        assertEquals(21, bare.e());
        assertTrue(bare.a(0, 0));
        assertThrows(IllegalArgumentException.class, () -> qr("", a_2.QR_CODE, 100, 100, null));
        assertThrows(IllegalArgumentException.class, () -> qr("hello", a_2.PDF_417, 100, 100, null));
        assertThrows(IllegalArgumentException.class, () -> qr("hello", a_2.QR_CODE, -1, 100, null));
    }

    @Test
    public void qrReaderFailsWithoutCode() {
        b_2 square = new b_2(60, 60);
        square.a(20, 20, 10, 10);
        for (Map hints : new Map[] {hint(e_2.PURE_BARCODE, Boolean.TRUE), null}) {
            assertThrows(m.class, () -> new com.google.zxing.g.a_2().a(bitmap(square), hints));
        }
    }

    @Test
    public void pdf417HintsReachEncoder() throws Exception {
        int plain = pdf(TEXT, a_2.PDF_417, 0, 0, null).a.getEnclosingRectangle()[2];
        assertTrue(pdf(TEXT, a_2.PDF_417, 0, 0, hint(f_2.PDF417_COMPACT, true)).a.getEnclosingRectangle()[2] < plain);
        assertEquals(((5 + 4) * 17 + 1) * 2 + 60, pdf(TEXT, a_2.PDF_417, 0, 0, hint(f_2.PDF417_DIMENSIONS, new d(5, 5, 2, 90))).e());
        String digits = "123456789012345678901234567890";
        b_2 auto = pdf(digits, a_2.PDF_417, 0, 0, null);
        b_2 bytes = pdf(digits, a_2.PDF_417, 0, 0, hint(f_2.PDF417_COMPACTION, c.BYTE));
        assertTrue(bytes.e() * bytes.f() > auto.e() * auto.f());
        assertThrows(IllegalArgumentException.class, () -> pdf(TEXT, a_2.QR_CODE, 0, 0, null));
    }
}
