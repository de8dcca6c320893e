// Stand-in: adapter onto com.google.zxing.ResultMetadataType (zxing core 3.5.4); constants map by name.
package com.google.zxing;

public enum r {
    BYTE_SEGMENTS,
    ERROR_CORRECTION_LEVEL
}
