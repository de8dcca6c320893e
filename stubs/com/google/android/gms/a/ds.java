// Stand-in: adapter onto com.google.protobuf.nano.CodedOutputByteBufferNano (protobuf-javanano 3.1.0).
package com.google.android.gms.a;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ds {
  private final CodedOutputByteBufferNano a;

  public ds(byte[] buffer) {
    a = CodedOutputByteBufferNano.newInstance(buffer);
  }

  public void a(int field, int value) throws dt {
    try {
      a.writeInt32(field, value);
    } catch (IOException e) {
      throw new dt(e);
    }
  }

  public void a(int field, long value) throws dt {
    try {
      a.writeInt64(field, value);
    } catch (IOException e) {
      throw new dt(e);
    }
  }

  public void a(int field, float value) throws dt {
    try {
      a.writeFloat(field, value);
    } catch (IOException e) {
      throw new dt(e);
    }
  }

  public void a(int field, boolean value) throws dt {
    try {
      a.writeBool(field, value);
    } catch (IOException e) {
      throw new dt(e);
    }
  }

  public void a(int field, String value) throws dt {
    try {
      a.writeString(field, value);
    } catch (IOException e) {
      throw new dt(e);
    }
  }

  /** Writes msg length-delimited (wire type 2), with its cached size; own code because msg is no MessageNano. */
  public void a(int field, ea msg) throws dt {
    try {
      a.writeTag(field, 2);
      a.writeRawVarint32(msg.A < 0 ? msg.d() : msg.A);
    } catch (IOException e) {
      throw new dt(e);
    }
    msg.a(this);
  }

  public void a(byte[] bytes) throws dt {
    try {
      a.writeRawBytes(bytes);
    } catch (IOException e) {
      throw new dt(e);
    }
  }

  public static int b(int field, int value) {
    return CodedOutputByteBufferNano.computeInt32Size(field, value);
  }

  public static int b(int field, float value) {
    return CodedOutputByteBufferNano.computeFloatSize(field, value);
  }

  public static int b(int field, boolean value) {
    return CodedOutputByteBufferNano.computeBoolSize(field, value);
  }

  public static int b(int field, String value) {
    return CodedOutputByteBufferNano.computeStringSize(field, value);
  }

  public static int c(int field, long value) {
    return CodedOutputByteBufferNano.computeInt64Size(field, value);
  }

  public static int c(int field, ea msg) {
    int size = msg.d();
    return CodedOutputByteBufferNano.computeTagSize(field) + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
  }
}
