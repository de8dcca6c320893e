// Stand-in: a generated protobuf-nano message whose fields no file shows; it keeps its encoded bytes whole.
package com.google.android.gms.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

public final class dg extends MessageNano {
  private static volatile dg[] b;
  public byte[] a = new byte[0];

  public static dg[] a() {
    if (b == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (b == null) {
          b = new dg[0];
        }
      }
    }
    return b;
  }

  protected int computeSerializedSize() {
    return super.computeSerializedSize() + a.length;
  }

  public void writeTo(CodedOutputByteBufferNano out) throws IOException {
    out.writeRawBytes(a);
    super.writeTo(out);
  }

  /** Keeps every byte up to the message's limit, then reads the end (tag 0). */
  public dg mergeFrom(CodedInputByteBufferNano in) throws IOException {
    a = in.readRawBytes(in.getBytesUntilLimit());
    in.readTag();
    return this;
  }

  public boolean equals(Object o) {
    return o == this || o instanceof dg && Arrays.equals(a, ((dg) o).a);
  }

  public int hashCode() {
    return 31 * (31 * 17 + getClass().getName().hashCode()) + Arrays.hashCode(a);
  }
}
