// Stand-in: adapter onto com.google.protobuf.nano.CodedInputByteBufferNano (protobuf-javanano 3.1.0).
package com.google.android.gms.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

public final class dr {
  final CodedInputByteBufferNano a;

  public dr(byte[] data) {
    a = CodedInputByteBufferNano.newInstance(data);
  }

  public int a() throws dz {
    try {
      return a.readTag();
    } catch (IOException e) {
      throw dz.a(e);
    }
  }

  /** Reads a length-delimited message into msg; own code because msg is no MessageNano. */
  public void a(ea msg) throws dz {
    try {
      int oldLimit = a.pushLimit(a.readRawVarint32());
      msg.b(this);
      a.checkLastTagWas(0);
      a.popLimit(oldLimit);
    } catch (IOException e) {
      throw dz.a(e);
    }
  }

  /** Reads the bytes left before the current message's limit. */
  public byte[] b() throws dz {
    try {
      return a.readRawBytes(a.getBytesUntilLimit());
    } catch (IOException e) {
      throw dz.a(e);
    }
  }

  public float c() throws dz {
    try {
      return a.readFloat();
    } catch (IOException e) {
      throw dz.a(e);
    }
  }

  public long d() throws dz {
    try {
      return a.readInt64();
    } catch (IOException e) {
      throw dz.a(e);
    }
  }

  public int e() throws dz {
    try {
      return a.readInt32();
    } catch (IOException e) {
      throw dz.a(e);
    }
  }

  public boolean f() throws dz {
    try {
      return a.readBool();
    } catch (IOException e) {
      throw dz.a(e);
    }
  }

  public String g() throws dz {
    try {
      return a.readString();
    } catch (IOException e) {
      throw dz.a(e);
    }
  }
}
