// Stand-in: com.google.zxing.Reader (zxing core 3.5.4).
package com.google.zxing;

import java.util.Map;

public interface o {
    void a();

    q a(c_2 image, Map hints) throws d_2, h, m;
}
