// Stand-in: adapter onto com.google.zxing.pdf417.encoder.PDF417 (zxing core 3.5.4).
package com.google.zxing.f.c;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;
import com.google.zxing.v;

public final class e {
    private final PDF417 b = new PDF417();

    public void a(String msg, int errorCorrectionLevel) throws v {
        try {
            b.generateBarcodeLogic(msg, errorCorrectionLevel);
        } catch (WriterException ex) {
            throw new v(ex);
        }
    }

    public a a() {
        return new a(b.getBarcodeMatrix());
    }

    public void a(boolean compact) {
        b.setCompact(compact);
    }

    public void a(c compaction) {
        b.setCompaction(Compaction.valueOf(compaction.name()));
    }

    public void a(int maxCols, int minCols, int maxRows, int minRows) {
        b.setDimensions(maxCols, minCols, maxRows, minRows);
    }
}
