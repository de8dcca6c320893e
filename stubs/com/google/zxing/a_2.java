// Stand-in: adapter onto com.google.zxing.BarcodeFormat (zxing core 3.5.4); constants map by name.
package com.google.zxing;

public enum a_2 {
    QR_CODE,
    PDF_417
}
