// Stand-in: com.google.zxing.Writer (zxing core 3.5.4).
package com.google.zxing;

import com.google.zxing.b.b_2;

import java.util.Map;

public interface u {
    b_2 a(String contents, a_2 format, int width, int height, Map hints) throws v;
}
