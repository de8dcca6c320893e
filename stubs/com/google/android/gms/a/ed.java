// Stand-in: adapter onto com.google.protobuf.nano.WireFormatNano (protobuf-javanano 3.1.0).
package com.google.android.gms.a;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ed {
  public static boolean a(dr in, int tag) throws dz {
    try {
      return WireFormatNano.parseUnknownField(in.a, tag);
    } catch (IOException e) {
      throw dz.a(e);
    }
  }

  public static int b(dr in, int tag) throws dz {
    try {
      return WireFormatNano.getRepeatedFieldArrayLength(in.a, tag);
    } catch (IOException e) {
      throw dz.a(e);
    }
  }
}
