// Stand-in: adapter onto com.google.protobuf.nano.InternalNano (protobuf-javanano 3.1.0).
package com.google.android.gms.a;

import com.google.protobuf.nano.InternalNano;

public final class dy {
  public static final Object a = InternalNano.LAZY_INIT_LOCK;

  public static boolean a(Object[] a1, Object[] a2) {
    return InternalNano.equals(a1, a2);
  }

  public static int a(Object[] array) {
    return InternalNano.hashCode(array);
  }
}
