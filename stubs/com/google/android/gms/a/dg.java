// Stand-in: a generated protobuf-nano message whose fields no file shows; it keeps its encoded bytes whole.
package com.google.android.gms.a;

import java.util.Arrays;

public final class dg extends ea {
  private static volatile dg[] b;
  public byte[] a = new byte[0];

  public static dg[] a() {
    if (b == null) {
      synchronized (dy.a) {
        if (b == null) {
          b = new dg[0];
        }
      }
    }
    return b;
  }

  protected int c() {
    return super.c() + a.length;
  }

  public void a(ds out) throws dt {
    out.a(a);
    super.a(out);
  }

  /** Keeps every byte up to the message's limit, then reads the end (tag 0). */
  public dg b(dr in) throws dz {
    a = in.b();
    in.a();
    return this;
  }

  public boolean equals(Object o) {
    return o == this || o instanceof dg && Arrays.equals(a, ((dg) o).a);
  }

  public int hashCode() {
    return 31 * (31 * 17 + getClass().getName().hashCode()) + Arrays.hashCode(a);
  }
}
