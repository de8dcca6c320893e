package com.google.zxing.g;

import com.google.zxing.b.e;
import com.google.zxing.b.g;
import com.google.zxing.c_2;
import com.google.zxing.d_2;
import com.google.zxing.e_2;
import com.google.zxing.g.a.n;
import com.google.zxing.g.b.c;
import com.google.zxing.h;
import com.google.zxing.m;
import com.google.zxing.o;
import com.google.zxing.q;
import com.google.zxing.r;
import com.google.zxing.s;

import java.util.List;
import java.util.Map;

/**
 * Reads QR codes; every result is tagged QR_CODE.
 */
public class a_2 implements o {
    private static final s[] a = new s[0];
    private final n b = new n();

    /**
     * Estimates the module size from the top-left black pixel. The diagonal walk stops at the
     * fifth colour change, after crossing the seven modules of the finder pattern, so 70 pixels
     * give 10.0. Reaching the image edge first throws.
     */
    private static float a(int[] leftTopBlack, com.google.zxing.b.b_2 image) throws m {
        int height = image.f();
        int width = image.e();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        boolean inBlack = true;
        int transitions = 0;
        // Walk diagonally until five color transitions have been seen
        while (x < width && y < height) {
            if (inBlack != image.a(x, y)) {
                transitions++;
                if (transitions == 5) {
                    break;
                }
                inBlack = !inBlack;
            }
            x++;
            y++;
        }
        if (x == width || y == height) {
            throw m.a();
        }
        return (x - leftTopBlack[0]) / 7.0f;
    }

    /**
     * Assumes the image holds only the code, unrotated. When the black bounding box is not square,
     * its height is used for both sides: top 10, bottom 219, left 10 and module size 10 give a
     * 21x21 grid.
     */
    private static com.google.zxing.b.b_2 a(com.google.zxing.b.b_2 image) throws m {
        int[] leftTopBlack = image.c();
        int[] rightBottomBlack = image.d();
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw m.a();
        }
        float moduleSize = a(leftTopBlack, image);
        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];
        int matrixWidth = Math.round(((((bottom - top) != (right - left)) ? ((bottom - top) + left) : right) - left + 1) / moduleSize);
        int matrixHeight = Math.round(((bottom - top) + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw m.a();
        }
        if (matrixHeight != matrixWidth) {
            throw m.a();
        }
        // Sampling starts half a module in, so each read hits a module centre rather than an edge.
        int nudge = (int) (moduleSize / 2.0f);
        int top2 = top + nudge;
        int left2 = nudge + left;
        com.google.zxing.b.b_2 bits = new com.google.zxing.b.b_2(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top2 + ((int) (y * moduleSize));
            for (int x = 0; x < matrixWidth; x++) {
                if (image.a(((int) (x * moduleSize)) + left2, iOffset)) {
                    bits.b(x, y);
                }
            }
        }
        return bits;
    }

    @Override // com.google.zxing.o
    public void a() {
    }

    @Override // com.google.zxing.o
    public q a(c_2 image, Map hints) throws d_2, h, m {
        e decoderResult;
        s[] points;
        // Only the key's presence matters; its value is ignored. Without it, the detector locates
        // the code and supplies the result points.
        if (hints == null || !hints.containsKey(e_2.PURE_BARCODE)) {
            g detectorResult = new c(image.c()).a(hints);
            e decoded = this.b.a(detectorResult.d(), hints);
            points = detectorResult.e();
            decoderResult = decoded;
        } else {
            decoderResult = this.b.a(a(image.c()), hints);
            // Pure mode locates no points, so the shared empty array is returned.
            points = a;
        }
        q result = new q(decoderResult.b(), decoderResult.a(), points, com.google.zxing.a_2.QR_CODE);
        List byteSegments = decoderResult.c();
        if (byteSegments != null) {
            result.a(r.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.d();
        if (ecLevel != null) {
            result.a(r.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }
}
