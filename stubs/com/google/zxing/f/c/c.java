// Stand-in: adapter onto com.google.zxing.pdf417.encoder.Compaction (zxing core 3.5.4); constants map by name.
package com.google.zxing.f.c;

public enum c {
    AUTO,
    TEXT,
    BYTE,
    NUMERIC
}
