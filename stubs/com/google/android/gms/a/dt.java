// Stand-in: CodedOutputByteBufferNano.OutOfSpaceException (protobuf-javanano 3.1.0), wrapping the real one.
package com.google.android.gms.a;

import java.io.IOException;

public class dt extends IOException {
  dt(IOException cause) {
    super(cause);
  }
}
