// Stand-in: base of protobuf-nano messages (MessageNano, protobuf-javanano 3.1.0), read through dr and written through ds.
package com.google.android.gms.a;

import java.io.IOException;

public abstract class ea {
  protected volatile int A = -1;

  protected int c() {
    return 0;
  }

  public void a(ds out) throws dt {
  }

  public abstract ea b(dr in) throws IOException;

  /** Computes the encoded size and caches it in A. */
  public int d() {
    A = c();
    return A;
  }

  public static byte[] a(ea msg) {
    byte[] bytes = new byte[msg.d()];
    try {
      msg.a(new ds(bytes));
    } catch (dt e) {
      throw new IllegalStateException(e);
    }
    return bytes;
  }

  public static <T extends ea> T a(T msg, byte[] data) throws dz {
    dr in = new dr(data);
    try {
      msg.b(in);
      in.a.checkLastTagWas(0);
    } catch (IOException e) {
      throw dz.a(e);
    }
    return msg;
  }
}
