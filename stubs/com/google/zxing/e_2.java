// Stand-in: adapter onto com.google.zxing.DecodeHintType (zxing core 3.5.4); constants map by name.
package com.google.zxing;

public enum e_2 {
    PURE_BARCODE
}
