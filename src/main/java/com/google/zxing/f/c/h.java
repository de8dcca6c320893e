package com.google.zxing.f.c;

import com.google.zxing.b.b_2;
import com.google.zxing.f_2;
import com.google.zxing.u;
import com.google.zxing.v;

import java.lang.reflect.Array;
import java.util.Map;

/**
 * Writes PDF_417 only, as a matrix with a 30-module margin on every side.
 */
public final class h implements u {
    private static b_2 a(e encoder, String contents, int width, int height) throws v {
        byte[][] scaledMatrix;
        encoder.a(contents, 2);
        // The two scale arguments keep a 1:4 ratio, and the scaled call below keeps it too: a
        // scale of 3 passes 6 and 24.
        byte[][] originalScale = encoder.a().a(2, 8);
        boolean rotated = false;
        boolean portrait = originalScale[0].length < originalScale.length;
        // Rotate when the symbol's orientation does not match the requested area
        if (portrait ^ (height > width)) {
            originalScale = b(originalScale);
            rotated = true;
        }
        // Integer division picks the largest whole scale that fits both sides. An area smaller
        // than the symbol gives 0 or 1, and then the unscaled matrix is used.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        if (scaleX >= scaleY) {
            scaleX = scaleY;
        }
        if (scaleX > 1) {
            scaledMatrix = encoder.a().a(scaleX * 2, scaleX * 4 * 2);
            // The rescaled matrix comes back unrotated, so it is rotated again to match the
            // orientation chosen above.
            if (rotated) {
                scaledMatrix = b(scaledMatrix);
            }
        } else {
            scaledMatrix = originalScale;
        }
        return a(scaledMatrix);
    }

    /**
     * Rows are placed bottom-up. The first input row lands at y = height - 31 and each later row
     * one higher, so a 10-row input fills y = 30..39 of a 70-row output.
     */
    private static b_2 a(byte[][] input) {
        // 30-module margin on every side of the symbol
        int width = input[0].length + 60;
        int height = input.length + 60;
        b_2 output = new b_2(width, height);
        output.a();
        int ySym = height - 31;
        for (byte[] inputRow : input) {
            for (int inputX = 0; inputX < input[0].length; inputX++) {
                if (inputRow[inputX] == 1) {
                    output.b(inputX + 30, ySym);
                }
            }
            ySym--;
        }
        return output;
    }

    /**
     * Rotates a rectangular, non-empty matrix 90° clockwise, so a 3x5 input gives 5x3. Input row r
     * becomes output column rows-1-r.
     */
    private static byte[][] b(byte[][] matrix) {
        byte[][] newMatrix = (byte[][]) Array.newInstance(byte.class, matrix[0].length, matrix.length);
        for (int row = 0; row < matrix.length; row++) {
            for (int col = 0; col < matrix[0].length; col++) {
                newMatrix[col][(matrix.length - row) - 1] = matrix[row][col];
            }
        }
        return newMatrix;
    }

    @Override // com.google.zxing.u
    public b_2 a(String contents, com.google.zxing.a_2 format, int width, int height, Map hints) throws v {
        if (format != com.google.zxing.a_2.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        e encoder = new e();
        // Hint values are cast without checks, so a wrong type throws ClassCastException. Hints
        // that are absent leave the encoder's defaults in place.
        if (hints != null) {
            if (hints.containsKey(f_2.PDF417_COMPACT)) {
                encoder.a(((Boolean) hints.get(f_2.PDF417_COMPACT)).booleanValue());
            }
            if (hints.containsKey(f_2.PDF417_COMPACTION)) {
                encoder.a((c) hints.get(f_2.PDF417_COMPACTION));
            }
            if (hints.containsKey(f_2.PDF417_DIMENSIONS)) {
                d dim = (d) hints.get(f_2.PDF417_DIMENSIONS);
                encoder.a(dim.b(), dim.a(), dim.d(), dim.c());
            }
        }
        return a(encoder, contents, width, height);
    }
}
