/*
 * Exercises the QR and PDF417 writers and the QR reader through the helpers qr and pdf and direct
 * decode calls. Writer output is checked by its size and by the enclosing rectangle of its set
 * modules. Reader tests turn a matrix into black and white pixels with bitmap and decode it both
 * with and without the pure-barcode hint. Further tests cover argument errors and how each PDF417
 * hint changes the output.
 */
package com.google.zxing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ZxingTest {
    private static final String TEXT = "Field 7, sown 2016-04-02";

    /**
     * Each helper creates a new writer for every call, so no writer state carries over between
     * tests.
     */
    private static BitMatrix qr(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        return new com.google.zxing.g.b_2().encode(contents, format, width, height, hints);
    }

    private static BitMatrix pdf(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        return new com.google.zxing.f.c.h().encode(contents, format, width, height, hints);
    }

    private static Map hint(Object key, Object value) {
        Map hints = new HashMap();
        hints.put(key, value);
        return hints;
    }

    /**
     * Maps each set module to one opaque black pixel and each clear module to opaque white, so the
     * reader sees the matrix at one pixel per module.
     */
    private static BinaryBitmap bitmap(BitMatrix m) {
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            // Index i walks the pixels row by row: in a 100-wide matrix, i = 250 is column 50 of
            // row 2.
            pixels[i] = m.get(i % m.getWidth(), i / m.getWidth()) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(m.getWidth(), m.getHeight(), pixels)));
    }

    @Test
    public void qrWriterCentresCodeInQuietZone() throws Exception {
        BitMatrix out = qr("hello", BarcodeFormat.QR_CODE, 100, 100, null);
        assertEquals(100, out.getWidth());
        // The rectangle is left, top, width and height of the set modules. A 63-pixel code
        // starting at 18 leaves 100 - 18 - 63 = 19 pixels after it, so it sits centred to within
        // one pixel.
        assertArrayEquals(new int[] {18, 18, 63, 63}, out.getEnclosingRectangle());
    }

    @Test
    public void qrReaderReadsWriterOutputPureAndDetected() throws Exception {
        BinaryBitmap image = bitmap(qr("hello", BarcodeFormat.QR_CODE, 100, 100, hint(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)));
        // Decodes the same image once with the pure-barcode hint and once with no hints; without
        // the hint the reader has to locate the code in the image.
        for (Map hints : new Map[] {hint(DecodeHintType.PURE_BARCODE, Boolean.TRUE), null}) {
            Result result = new com.google.zxing.g.a_2().decode(image, hints);
            assertEquals("hello", result.getText());
            assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
            assertEquals("H", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
            // Only the locating path reports result points, three here; the pure path reports
            // none.
            assertEquals(hints == null ? 3 : 0, result.getResultPoints().length);
        }
    }

    @Test
    public void pdf417WriterKeepsMarginRotatesAndScales() throws Exception {
        // A width and height of zero ask for the natural size. The rectangle's origin shows a
        // margin of 30 on each side, so subtracting 60 leaves the symbol's own width and height.
        BitMatrix flat = pdf(TEXT, BarcodeFormat.PDF_417, 0, 0, null);
        int w = flat.getWidth() - 60;
        int h = flat.getHeight() - 60;
        assertTrue(w > h);
        assertArrayEquals(new int[] {30, 30, w, h}, flat.getEnclosingRectangle());
        // A requested size that is taller than it is wide makes the writer turn the symbol, so its
        // width and height swap.
        BitMatrix rotated = pdf(TEXT, BarcodeFormat.PDF_417, h, w, null);
        assertArrayEquals(new int[] {30, 30, h, w}, rotated.getEnclosingRectangle());
        // The symbol grows by the same whole factor, 3, in both directions, even though the
        // requested height alone would allow 4.
        BitMatrix scaled = pdf(TEXT, BarcodeFormat.PDF_417, 3 * w + 2, 4 * h, null);
        assertArrayEquals(new int[] {30, 30, 3 * w, 3 * h}, scaled.getEnclosingRectangle());
    }

    @Test
    public void qrWriterRules() throws Exception {
        // With margin 0 and size 0 the writer returns the bare symbol: 21 modules wide, the
        // smallest QR size, with a dark corner module.
        BitMatrix bare = qr("hello", BarcodeFormat.QR_CODE, 0, 0, hint(EncodeHintType.MARGIN, 0));
        assertEquals(21, bare.getWidth());
        assertTrue(bare.get(0, 0));
        // Empty contents, a format other than QR_CODE and a negative width are each rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> qr("", BarcodeFormat.QR_CODE, 100, 100, null));
        assertThrows(IllegalArgumentException.class, () -> qr("hello", BarcodeFormat.PDF_417, 100, 100, null));
        assertThrows(IllegalArgumentException.class, () -> qr("hello", BarcodeFormat.QR_CODE, -1, 100, null));
    }

    @Test
    public void qrReaderFailsWithoutCode() {
        // A lone 10-by-10 black square has no finder patterns, so both decode paths must throw
        // NotFoundException.
        BitMatrix square = new BitMatrix(60, 60);
        square.setRegion(20, 20, 10, 10);
        for (Map hints : new Map[] {hint(DecodeHintType.PURE_BARCODE, Boolean.TRUE), null}) {
            assertThrows(NotFoundException.class, () -> new com.google.zxing.g.a_2().decode(bitmap(square), hints));
        }
    }

    @Test
    public void pdf417HintsReachEncoder() throws Exception {
        // Index 2 of the enclosing rectangle is the symbol's width, the baseline for the compact
        // hint.
        int plain = pdf(TEXT, BarcodeFormat.PDF_417, 0, 0, null).getEnclosingRectangle()[2];
        assertTrue(pdf(TEXT, BarcodeFormat.PDF_417, 0, 0, hint(EncodeHintType.PDF417_COMPACT, true)).getEnclosingRectangle()[2] < plain);
        // Dimensions fixes the minimum and maximum column count at 5, with rows from 2 to 90, so
        // the width no longer depends on the text; the expected value adds the 60 of margin to the
        // scaled symbol width.
        assertEquals(((5 + 4) * 17 + 1) * 2 + 60, pdf(TEXT, BarcodeFormat.PDF_417, 0, 0, hint(EncodeHintType.PDF417_DIMENSIONS, new Dimensions(5, 5, 2, 90))).getWidth());
        String digits = "123456789012345678901234567890";
        // For thirty digits the automatic mode packs tighter than forced byte compaction, so the
        // byte-mode symbol must cover a larger area.
        BitMatrix auto = pdf(digits, BarcodeFormat.PDF_417, 0, 0, null);
        BitMatrix bytes = pdf(digits, BarcodeFormat.PDF_417, 0, 0, hint(EncodeHintType.PDF417_COMPACTION, Compaction.BYTE));
        assertTrue(bytes.getWidth() * bytes.getHeight() > auto.getWidth() * auto.getHeight());
        // The PDF417 writer also rejects any format other than its own.
        assertThrows(IllegalArgumentException.class, () -> pdf(TEXT, BarcodeFormat.QR_CODE, 0, 0, null));
    }
}
