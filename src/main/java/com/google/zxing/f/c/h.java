/*
 * Encodes text as a PDF417 symbol and returns it as a BitMatrix sized toward the requested area.
 * encode reads the optional compactness, compaction and row/column limits from the hints into a
 * PDF417 encoder. bitMatrixFromEncoder then builds the symbol at a base scale and turns it a
 * quarter turn when its orientation does not fit the area. It picks the largest whole-number scale
 * that fits, and bitMatrixFromBitArray copies the result into a matrix with a fixed margin.
 */
package com.google.zxing.f.c;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.util.Map;

public final class h implements Writer {
    /**
     * Builds the symbol with error correction level 2 and first renders it at 2 pixels per module
     * across and 8 down, a 1:4 module shape that every scale keeps. The fitting scale is the
     * smaller of the two quotients: a 100-wide, 60-tall base in a 400×300 area gives min(4, 5) =
     * 4, so the symbol is rendered again at 8 and 32. A scale of 0 or 1 keeps the base rendering,
     * so the output can be larger than the area.
     */
    private static BitMatrix bitMatrixFromEncoder(PDF417 encoder, String contents, int width, int height) throws WriterException {
        byte[][] scaledMatrix;
        encoder.generateBarcodeLogic(contents, 2);
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(2, 8);
        boolean rotated = false;
        boolean portrait = originalScale[0].length < originalScale.length;
        // Rotate when the symbol's orientation does not match the requested area
        if (portrait ^ (height > width)) {
            originalScale = rotateArray(originalScale);
            rotated = true;
        }
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        if (scaleX >= scaleY) {
            scaleX = scaleY;
        }
        if (scaleX > 1) {
            // The encoder's matrix is never rotated, so a rotated layout must be rotated again
            // after rescaling.
            scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scaleX * 2, scaleX * 4 * 2);
            if (rotated) {
                scaledMatrix = rotateArray(scaledMatrix);
            }
        } else {
            scaledMatrix = originalScale;
        }
        return bitMatrixFromBitArray(scaledMatrix);
    }

    /**
     * Rows are placed bottom-up. The first input row lands at y = height - 31 and each later row
     * one higher, so a 10-row input fills y = 30..39 of a 70-row output.
     */
    private static BitMatrix bitMatrixFromBitArray(byte[][] input) {
        // 30-module margin on every side of the symbol
        int width = input[0].length + 60;
        int height = input.length + 60;
        BitMatrix output = new BitMatrix(width, height);
        output.clear();
        int ySym = height - 31;
        for (byte[] inputRow : input) {
            for (int inputX = 0; inputX < input[0].length; inputX++) {
                if (inputRow[inputX] == 1) {
                    output.set(inputX + 30, ySym);
                }
            }
            ySym--;
        }
        return output;
    }

    /**
     * Turns the matrix a quarter turn clockwise: a 2×3 input gives a 3×2 output, and the input's
     * top-left cell ends at the top-right. Every row is read with the length of row 0.
     */
    private static byte[][] rotateArray(byte[][] matrix) {
        byte[][] newMatrix = new byte[matrix[0].length][matrix.length];
        for (int row = 0; row < matrix.length; row++) {
            for (int col = 0; col < matrix[0].length; col++) {
                newMatrix[col][(matrix.length - row) - 1] = matrix[row][col];
            }
        }
        return newMatrix;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        PDF417 encoder = new PDF417();
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                encoder.setCompact(((Boolean) hints.get(EncodeHintType.PDF417_COMPACT)).booleanValue());
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction((Compaction) hints.get(EncodeHintType.PDF417_COMPACTION));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                Dimensions dim = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dim.getMaxCols(), dim.getMinCols(), dim.getMaxRows(), dim.getMinRows());
            }
        }
        return bitMatrixFromEncoder(encoder, contents, width, height);
    }
}
