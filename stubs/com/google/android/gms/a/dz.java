// Stand-in: com.google.protobuf.nano.InvalidProtocolBufferNanoException (protobuf-javanano 3.1.0), extended to carry the cause.
package com.google.android.gms.a;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

public class dz extends InvalidProtocolBufferNanoException {
  private dz(IOException cause) {
    super(cause.getMessage());
    initCause(cause);
  }

  static dz a(IOException e) {
    return e instanceof dz ? (dz) e : new dz(e);
  }
}
