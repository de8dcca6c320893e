// Stand-in: adapter onto com.google.zxing.EncodeHintType (zxing core 3.5.4); constants map by name.
package com.google.zxing;

public enum f_2 {
    ERROR_CORRECTION,
    MARGIN,
    PDF417_COMPACT,
    PDF417_COMPACTION,
    PDF417_DIMENSIONS
}
