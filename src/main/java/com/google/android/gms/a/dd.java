/*
 * Holds one message with two optional strings, a long and a float, each null until set, and moves
 * it to and from the protobuf nano wire format. mergeFrom reads tags until end of input and
 * overwrites each known field. writeTo emits the non-null fields, and computeSerializedSize must
 * total the same fields so that length prefixes match what writeTo writes. b_() resets every field
 * and clears the size cache, and the constructor calls it. equals and hashCode cover the same four
 * fields.
 */
package com.google.android.gms.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class dd extends MessageNano {
  public String a;
  public String b;
  public Long c;
  public Float d;
  
  public dd() {
   b_();
  }

  private static volatile dd[] e;
  /**
   * Returns the shared empty array. The second null check under the lock stops two racing callers
   * from each assigning their own.
   */
  public static dd[] a()
  {
    if (e == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (e == null) {
          e = new dd[0];
        }
      }
    }
    return e;
  }
  
  /**
   * Works the same way as dc.mergeFrom: a later value for a field overwrites an earlier one. Tag 37
   * is field 4 (4 × 8 + 5), which uses a different type code from the string and long tags.
   */
  public dd mergeFrom(CodedInputByteBufferNano in)
    throws IOException
  {
    for (;;)
    {
      int i = in.readTag();
      switch (i)
      {
      default: 
        // stop at a field that cannot be skipped
        if (!WireFormatNano.parseUnknownField(in, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 10: 
        this.a = in.readString();
        break;
      case 18: 
        this.b = in.readString();
        break;
      case 24: 
        this.c = Long.valueOf(in.readInt64());
        break;
      case 37: 
        this.d = Float.valueOf(in.readFloat());
      }
    }
  }
  
  /**
   * Writes fields 1 to 4 in number order, then calls super.writeTo(out). computeSerializedSize()
   * must add a term for each of the same fields.
   */
  public void writeTo(CodedOutputByteBufferNano out)
    throws IOException
  {
    if (this.a != null) {
      out.writeString(1, this.a);
    }
    if (this.b != null) {
      out.writeString(2, this.b);
    }
    if (this.c != null) {
      out.writeInt64(3, this.c.longValue());
    }
    if (this.d != null) {
      out.writeFloat(4, this.d.floatValue());
    }
    super.writeTo(out);
  }
  
  /**
   * Returns this so calls can be chained. A cachedSize of -1 marks the size as not yet computed,
   * so the next size query calls computeSerializedSize again.
   */
  public dd b_()
  {
    this.a = null;
    this.b = null;
    this.c = null;
    this.d = null;
    this.cachedSize = -1;
    return this;
  }
  
  /**
   * Example: a = "abc" alone adds 1 tag byte + 1 length byte + 3 = 5. d is a fixed four-byte
   * float, so it adds 1 + 4 = 5 whatever its value.
   */
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (this.a != null) {
      i += CodedOutputByteBufferNano.computeStringSize(1, this.a);
    }
    if (this.b != null) {
      i += CodedOutputByteBufferNano.computeStringSize(2, this.b);
    }
    if (this.c != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
    }
    if (this.d != null) {
      i += CodedOutputByteBufferNano.computeFloatSize(4, this.d.floatValue());
    }
    return i;
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof dd)) {
      return false;
    }
    dd other = (dd)o;
    if (this.a == null)
    {
      if (other.a != null) {
        return false;
      }
    }
    else if (!this.a.equals(other.a)) {
      return false;
    }
    if (this.b == null)
    {
      if (other.b != null) {
        return false;
      }
    }
    else if (!this.b.equals(other.b)) {
      return false;
    }
    if (this.c == null)
    {
      if (other.c != null) {
        return false;
      }
    }
    else if (!this.c.equals(other.c)) {
      return false;
    }
    // Float.equals compares bit patterns, so two NaN values count as equal while 0.0f and -0.0f do
    // not.
    if (this.d == null)
    {
      if (other.d != null) {
        return false;
      }
    }
    else if (!this.d.equals(other.d)) {
      return false;
    }
    return true;
  }
  
  /**
   * Multiplies by 31 and adds the class name's hash, then each field's hash, with 0 for null. This
   * keeps it in step with equals, which treats two nulls as equal.
   */
  public int hashCode()
  {
    int i = 17;
    int j = getClass().getName().hashCode();
    i = 31 * i + j;
    int k = this.a == null ? 0 : this.a.hashCode();
    i = 31 * i + k;
    int m = this.b == null ? 0 : this.b.hashCode();
    i = 31 * i + m;
    int n = this.c == null ? 0 : this.c.hashCode();
    i = 31 * i + n;
    int i1 = this.d == null ? 0 : this.d.hashCode();
    i = 31 * i + i1;
    return i;
  }
}
