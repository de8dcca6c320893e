package com.google.zxing.g;

import com.google.zxing.f_2;
import com.google.zxing.g.a.o;
import com.google.zxing.g.c.b;
import com.google.zxing.g.c.c;
import com.google.zxing.g.c.g;
import com.google.zxing.u;
import com.google.zxing.v;

import java.util.Map;

public final class b_2 implements u {
    /**
     * The output is never smaller than either the requested size or the code plus its quiet zone,
     * so multiple is at least 1. Example: 21 modules with a quiet zone of 4 is 29; at 100x100,
     * multiple is 3, the code spans 63 pixels and starts at (100-63)/2 = 18. Padding is centred on
     * the code alone, so the quiet zone is whatever space remains.
     */
    private static com.google.zxing.b.b_2 a(g code, int width, int height, int quietZone) {
        b input = code.a();
        // Thrown when the encoded code carries no matrix.
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.b();
        int inputHeight = input.a();
        int qrWidth = inputWidth + (quietZone * 2);
        int qrHeight = inputHeight + (quietZone * 2);
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        // Center the scaled code inside the output
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        com.google.zxing.b.b_2 output = new com.google.zxing.b.b_2(outputWidth, outputHeight);
        int inputY = 0;
        int outputY = topPadding;
        while (inputY < inputHeight) {
            int inputX = 0;
            int outputX = leftPadding;
            while (inputX < inputWidth) {
                if (input.a(inputX, inputY) == 1) {
                    output.a(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }

    @Override // com.google.zxing.u
    public com.google.zxing.b.b_2 a(String contents, com.google.zxing.a_2 format, int width, int height, Map hints) throws v {
        if (contents.length() == 0) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != com.google.zxing.a_2.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }
        // Zero is accepted; the output then takes the code's own size plus the quiet zone.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }
        // Defaults are a 4-module quiet zone and level L. Hint values are cast without checks.
        int quietZone = 4;
        o errorCorrectionLevel = o.L;
        if (hints != null) {
            o ecLevel = (o) hints.get(f_2.ERROR_CORRECTION);
            if (ecLevel != null) {
                errorCorrectionLevel = ecLevel;
            }
            Integer quietSize = (Integer) hints.get(f_2.MARGIN);
            if (quietSize != null) {
                quietZone = quietSize;
            }
        }
        return a(c.a(contents, errorCorrectionLevel, hints), width, height, quietZone);
    }
}
