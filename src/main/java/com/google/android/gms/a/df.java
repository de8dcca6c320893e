/*
 * Holds one record of 26 fields, two repeated lists of nested dc and dg messages and 24 optional
 * scalars and strings, and converts it to and from the protobuf nano wire format. mergeFrom reads
 * tags until end of input, overwriting scalars and appending runs of repeated entries. writeTo
 * emits the non-null fields in number order, and computeSerializedSize must count exactly those
 * bytes. c_() is the single reset point, used by the constructor, and equals and hashCode cover
 * all 26 fields. Field letters do not follow field numbers everywhere, and numbers 15 and 27 are
 * unused, so match fields by the number in each call.
 */
package com.google.android.gms.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class df extends MessageNano {
  /**
   * Shared zero-length array behind a(). It is volatile so that a thread that reads it as non-null
   * also sees the array fully built.
   */
  private static volatile df[] B;
  public Boolean t;
  public Boolean z;
  public Long d;
  public Long e;
  public Long f;
  /**
   * This is field 7 on the wire, while g, declared below, is field 26. The letters do not track
   * field numbers.
   */
  public Long h;
  public Long q;
  public Long r;
  public Integer w;
  public Long v;
  public Long g;
  /**
   * Repeated field 2 of dc messages. mergeFrom builds a new array each time instead of writing
   * into this one, so the shared empty array set by c_() is never modified.
   */
  public dc[] b;
  public Integer a;
  public Integer m;
  /**
   * Repeated field 3 of dg messages, parsed, written and compared the same way as b.
   */
  public dg[] c;
  public String i;
  public String j;
  public String k;
  public String l;
  public String n;
  public String o;
  public String p;
  public String s;
  public String u;
  public String x;
  public String y;
  
  /**
   * Shared zero-length array, built once under the InternalNano.LAZY_INIT_LOCK lock with a volatile
   * double check. c_() takes dc's and dg's shared arrays in the same way.
   */
  public static df[] a() {
    if (B == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (B == null) {
          B = new df[0];
        }
      }
    }
    return B;
  }
  
  /**
   * A new instance starts reset, with both repeated fields empty and every other field null.
   */
  public df() {
    c_();
  }
  
  /**
   * Reads tags until readTag returns 0 at end of input or the default branch stops on a tag it
   * cannot skip. A scalar that appears twice keeps its last value, while repeated fields grow.
   */
  public df mergeFrom(CodedInputByteBufferNano in)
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
      // Each case label is the field number × 8 + the wire type: 8 is field 1 as a varint, and 18
      // is field 2 length-delimited.
      case 8: 
        this.a = Integer.valueOf(in.readInt32());
        break;
      case 18: 
      {
        // append the consecutive entries of the repeated field
        int j = WireFormatNano.getRepeatedFieldArrayLength(in, 18);
        i = this.b == null ? 0 : this.b.length;
        // Example: with b empty and two field 2 entries in a row, j = 2 and merged has two slots.
        // The loop fills slot 0 and drops the second tag, and the final read fills slot 1.
        dc[] merged = new dc[i + j];
        if (i != 0) {
          System.arraycopy(this.b, 0, merged, 0, i);
        }
        // The in.readTag() between entries reads and drops the repeated tag. After the last entry,
        // the for loop's own in.readTag() reads the following tag.
        while (i < merged.length - 1)
        {
          merged[i] = new dc();
          in.readMessage(merged[i]);
          in.readTag();
          i++;
        }
        merged[i] = new dc();
        in.readMessage(merged[i]);
        this.b = merged;
        break;
      }
      case 26: 
      {
        // Same append for field 3 into c. Two separate runs of field 3, with other fields between
        // them, each extend c in turn and keep their order.
        int j = WireFormatNano.getRepeatedFieldArrayLength(in, 26);
        i = this.c == null ? 0 : this.c.length;
        dg[] merged = new dg[i + j];
        if (i != 0) {
          System.arraycopy(this.c, 0, merged, 0, i);
        }
        while (i < merged.length - 1)
        {
          merged[i] = new dg();
          in.readMessage(merged[i]);
          in.readTag();
          i++;
        }
        merged[i] = new dg();
        in.readMessage(merged[i]);
        this.c = merged;
        break;
      }
      case 32: 
        this.d = Long.valueOf(in.readInt64());
        break;
      case 40: 
        this.e = Long.valueOf(in.readInt64());
        break;
      case 48: 
        this.f = Long.valueOf(in.readInt64());
        break;
      case 56: 
        this.h = Long.valueOf(in.readInt64());
        break;
      case 66: 
        this.i = in.readString();
        break;
      case 74: 
        this.j = in.readString();
        break;
      case 82: 
        this.k = in.readString();
        break;
      case 90: 
        this.l = in.readString();
        break;
      case 96: 
        this.m = Integer.valueOf(in.readInt32());
        break;
      case 106: 
        this.n = in.readString();
        break;
      case 114: 
        this.o = in.readString();
        break;
      // Field 16 is 16 × 8 + 2 = 130, which is past 127, so its tag takes two varint bytes. Field
      // 15 has no case, so a field 15 entry goes through the default branch and is skipped.
      case 130: 
        this.p = in.readString();
        break;
      case 136: 
        this.q = Long.valueOf(in.readInt64());
        break;
      case 144: 
        this.r = Long.valueOf(in.readInt64());
        break;
      case 154: 
        this.s = in.readString();
        break;
      case 160: 
        // Fields 20 and 28 are read with in.readBool() into Boolean. Fields 1, 12 and 23 are read
        // with in.readInt32() into Integer.
        this.t = Boolean.valueOf(in.readBool());
        break;
      case 170: 
        this.u = in.readString();
        break;
      case 176: 
        this.v = Long.valueOf(in.readInt64());
        break;
      case 184: 
        this.w = Integer.valueOf(in.readInt32());
        break;
      case 194: 
        this.x = in.readString();
        break;
      case 202: 
        this.y = in.readString();
        break;
      // Field 26 goes into g, not into a field named after its position. Field 27 has no case and
      // is skipped like field 15.
      case 208: 
        this.g = Long.valueOf(in.readInt64());
        break;
      // readBool yields true for any nonzero varint, so a stored 2 reads back as true and is
      // written out again as 1.
      case 224: 
        this.z = Boolean.valueOf(in.readBool());
      }
    }
  }
  
  /**
   * Writes in field number order, with super.writeTo(out) last. Field 16 directly follows 14, and
   * field 28 follows 26.
   */
  public void writeTo(CodedOutputByteBufferNano out)
    throws IOException
  {
    if (this.a != null) {
      out.writeInt32(1, this.a.intValue());
    }
    // Each non-null entry is written as its own field 2 record with a length prefix, so three
    // entries give three tags. Null entries are dropped and do not come back on a parse.
    if (this.b != null) {
      if (this.b.length > 0)
      {
        int i = 0;
        while (i < this.b.length)
        {
          dc item = this.b[i];
          if (item != null) {
            out.writeMessage(2, item);
          }
          i++;
        }
      }
    }
    if (this.c != null) {
      if (this.c.length > 0)
      {
        int i = 0;
        while (i < this.c.length)
        {
          dg item = this.c[i];
          if (item != null) {
            out.writeMessage(3, item);
          }
          i++;
        }
      }
    }
    if (this.d != null) {
      out.writeInt64(4, this.d.longValue());
    }
    if (this.e != null) {
      out.writeInt64(5, this.e.longValue());
    }
    if (this.f != null) {
      out.writeInt64(6, this.f.longValue());
    }
    if (this.h != null) {
      out.writeInt64(7, this.h.longValue());
    }
    if (this.i != null) {
      out.writeString(8, this.i);
    }
    if (this.j != null) {
      out.writeString(9, this.j);
    }
    if (this.k != null) {
      out.writeString(10, this.k);
    }
    if (this.l != null) {
      out.writeString(11, this.l);
    }
    // A negative int32 is written as a ten-byte varint because it is sign-extended to 64 bits, and
    // computeInt32Size counts it the same way.
    if (this.m != null) {
      out.writeInt32(12, this.m.intValue());
    }
    if (this.n != null) {
      out.writeString(13, this.n);
    }
    if (this.o != null) {
      out.writeString(14, this.o);
    }
    if (this.p != null) {
      out.writeString(16, this.p);
    }
    if (this.q != null) {
      out.writeInt64(17, this.q.longValue());
    }
    if (this.r != null) {
      out.writeInt64(18, this.r.longValue());
    }
    if (this.s != null) {
      out.writeString(19, this.s);
    }
    if (this.t != null) {
      out.writeBool(20, this.t.booleanValue());
    }
    if (this.u != null) {
      out.writeString(21, this.u);
    }
    if (this.v != null) {
      out.writeInt64(22, this.v.longValue());
    }
    if (this.w != null) {
      out.writeInt32(23, this.w.intValue());
    }
    if (this.x != null) {
      out.writeString(24, this.x);
    }
    if (this.y != null) {
      out.writeString(25, this.y);
    }
    // g goes out as field 26, the number that case 208 in mergeFrom reads it back from.
    if (this.g != null) {
      out.writeInt64(26, this.g.longValue());
    }
    if (this.z != null) {
      out.writeBool(28, this.z.booleanValue());
    }
    super.writeTo(out);
  }
  
  /**
   * Two objects are equal when all 26 fields match, with a null field matching only null. The
   * checks run in letter order rather than field number order, which does not change the result.
   */
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof df)) {
      return false;
    }
    df other = (df)o;
    if (this.a == null)
    {
      if (other.a != null) {
        return false;
      }
    }
    else if (!this.a.equals(other.a)) {
      return false;
    }
    // Repeated fields go through InternalNano.equals, which compares contents, so two distinct
    // arrays holding equal entries can match.
    if (!InternalNano.equals(this.b, other.b)) {
      return false;
    }
    if (!InternalNano.equals(this.c, other.c)) {
      return false;
    }
    if (this.d == null)
    {
      if (other.d != null) {
        return false;
      }
    }
    else if (!this.d.equals(other.d)) {
      return false;
    }
    if (this.e == null)
    {
      if (other.e != null) {
        return false;
      }
    }
    else if (!this.e.equals(other.e)) {
      return false;
    }
    if (this.f == null)
    {
      if (other.f != null) {
        return false;
      }
    }
    else if (!this.f.equals(other.f)) {
      return false;
    }
    if (this.g == null)
    {
      if (other.g != null) {
        return false;
      }
    }
    else if (!this.g.equals(other.g)) {
      return false;
    }
    if (this.h == null)
    {
      if (other.h != null) {
        return false;
      }
    }
    else if (!this.h.equals(other.h)) {
      return false;
    }
    if (this.i == null)
    {
      if (other.i != null) {
        return false;
      }
    }
    else if (!this.i.equals(other.i)) {
      return false;
    }
    if (this.j == null)
    {
      if (other.j != null) {
        return false;
      }
    }
    else if (!this.j.equals(other.j)) {
      return false;
    }
    if (this.k == null)
    {
      if (other.k != null) {
        return false;
      }
    }
    else if (!this.k.equals(other.k)) {
      return false;
    }
    if (this.l == null)
    {
      if (other.l != null) {
        return false;
      }
    }
    else if (!this.l.equals(other.l)) {
      return false;
    }
    if (this.m == null)
    {
      if (other.m != null) {
        return false;
      }
    }
    else if (!this.m.equals(other.m)) {
      return false;
    }
    if (this.n == null)
    {
      if (other.n != null) {
        return false;
      }
    }
    else if (!this.n.equals(other.n)) {
      return false;
    }
    if (this.o == null)
    {
      if (other.o != null) {
        return false;
      }
    }
    else if (!this.o.equals(other.o)) {
      return false;
    }
    if (this.p == null)
    {
      if (other.p != null) {
        return false;
      }
    }
    else if (!this.p.equals(other.p)) {
      return false;
    }
    if (this.q == null)
    {
      if (other.q != null) {
        return false;
      }
    }
    else if (!this.q.equals(other.q)) {
      return false;
    }
    if (this.r == null)
    {
      if (other.r != null) {
        return false;
      }
    }
    else if (!this.r.equals(other.r)) {
      return false;
    }
    if (this.s == null)
    {
      if (other.s != null) {
        return false;
      }
    }
    else if (!this.s.equals(other.s)) {
      return false;
    }
    if (this.t == null)
    {
      if (other.t != null) {
        return false;
      }
    }
    else if (!this.t.equals(other.t)) {
      return false;
    }
    if (this.u == null)
    {
      if (other.u != null) {
        return false;
      }
    }
    else if (!this.u.equals(other.u)) {
      return false;
    }
    if (this.v == null)
    {
      if (other.v != null) {
        return false;
      }
    }
    else if (!this.v.equals(other.v)) {
      return false;
    }
    if (this.w == null)
    {
      if (other.w != null) {
        return false;
      }
    }
    else if (!this.w.equals(other.w)) {
      return false;
    }
    if (this.x == null)
    {
      if (other.x != null) {
        return false;
      }
    }
    else if (!this.x.equals(other.x)) {
      return false;
    }
    if (this.y == null)
    {
      if (other.y != null) {
        return false;
      }
    }
    else if (!this.y.equals(other.y)) {
      return false;
    }
    if (this.z == null)
    {
      if (other.z != null) {
        return false;
      }
    }
    else if (!this.z.equals(other.z)) {
      return false;
    }
    
    return true;
  }
  
  /**
   * Starts at 17. For the class name and then each field, in the order equals checks them, it
   * multiplies by 31 and adds that hash, with 0 for null. Covering the same fields as equals keeps
   * equal objects at equal hashes, and reordering the lines changes only the values.
   */
  public int hashCode()
  {
    int i = 17;
    int j = getClass().getName().hashCode();
    i = 31 * i + j;
    int k = this.a == null ? 0 : this.a.hashCode();
    i = 31 * i + k;
    // Array hashes come from InternalNano.hashCode, the counterpart of the InternalNano.equals
    // call in equals.
    int m = InternalNano.hashCode(this.b);
    i = 31 * i + m;
    int n = InternalNano.hashCode(this.c);
    i = 31 * i + n;
    int i1 = this.d == null ? 0 : this.d.hashCode();
    i = 31 * i + i1;
    int i2 = this.e == null ? 0 : this.e.hashCode();
    i = 31 * i + i2;
    int i3 = this.f == null ? 0 : this.f.hashCode();
    i = 31 * i + i3;
    int i4 = this.g == null ? 0 : this.g.hashCode();
    i = 31 * i + i4;
    int i5 = this.h == null ? 0 : this.h.hashCode();
    i = 31 * i + i5;
    int i6 = this.i == null ? 0 : this.i.hashCode();
    i = 31 * i + i6;
    int i7 = this.j == null ? 0 : this.j.hashCode();
    i = 31 * i + i7;
    int i8 = this.k == null ? 0 : this.k.hashCode();
    i = 31 * i + i8;
    int i9 = this.l == null ? 0 : this.l.hashCode();
    i = 31 * i + i9;
    int i10 = this.m == null ? 0 : this.m.hashCode();
    i = 31 * i + i10;
    int i11 = this.n == null ? 0 : this.n.hashCode();
    i = 31 * i + i11;
    int i12 = this.o == null ? 0 : this.o.hashCode();
    i = 31 * i + i12;
    int i13 = this.p == null ? 0 : this.p.hashCode();
    i = 31 * i + i13;
    int i14 = this.q == null ? 0 : this.q.hashCode();
    i = 31 * i + i14;
    int i15 = this.r == null ? 0 : this.r.hashCode();
    i = 31 * i + i15;
    int i16 = this.s == null ? 0 : this.s.hashCode();
    i = 31 * i + i16;
    int i17 = this.t == null ? 0 : this.t.hashCode();
    i = 31 * i + i17;
    int i18 = this.u == null ? 0 : this.u.hashCode();
    i = 31 * i + i18;
    int i19 = this.v == null ? 0 : this.v.hashCode();
    i = 31 * i + i19;
    int i20 = this.w == null ? 0 : this.w.hashCode();
    i = 31 * i + i20;
    int i21 = this.x == null ? 0 : this.x.hashCode();
    i = 31 * i + i21;
    int i22 = this.y == null ? 0 : this.y.hashCode();
    i = 31 * i + i22;
    int i23 = this.z == null ? 0 : this.z.hashCode();
    i = 31 * i + i23;
    
    return i;
  }
  
  /**
   * Mirrors writeTo: same fields, same numbers and same null checks. Repeated entries are counted
   * one by one, with nulls skipped. Starts from super.computeSerializedSize() because writeTo ends
   * with super.writeTo(out).
   */
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    // Example: a = 1 adds 1 tag byte and 1 value byte, 2 in all. a = -1 adds 1 + 10 = 11 because
    // negative int32 values are sign-extended.
    if (this.a != null) {
      i += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
    }
    if (this.b != null) {
      if (this.b.length > 0)
      {
        int j = 0;
        while (j < this.b.length)
        {
          dc item = this.b[j];
          if (item != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(2, item);
          }
          j++;
        }
      }
    }
    // c is sized entry by entry like b, with each entry adding its tag, its length prefix and its
    // own serialized size.
    if (this.c != null) {
      if (this.c.length > 0)
      {
        int k = 0;
        while (k < this.c.length)
        {
          dg item = this.c[k];
          if (item != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(3, item);
          }
          k++;
        }
      }
    }
    if (this.d != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(4, this.d.longValue());
    }
    if (this.e != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(5, this.e.longValue());
    }
    if (this.f != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(6, this.f.longValue());
    }
    if (this.h != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(7, this.h.longValue());
    }
    if (this.i != null) {
      i += CodedOutputByteBufferNano.computeStringSize(8, this.i);
    }
    if (this.j != null) {
      i += CodedOutputByteBufferNano.computeStringSize(9, this.j);
    }
    if (this.k != null) {
      i += CodedOutputByteBufferNano.computeStringSize(10, this.k);
    }
    if (this.l != null) {
      i += CodedOutputByteBufferNano.computeStringSize(11, this.l);
    }
    if (this.m != null) {
      i += CodedOutputByteBufferNano.computeInt32Size(12, this.m.intValue());
    }
    if (this.n != null) {
      i += CodedOutputByteBufferNano.computeStringSize(13, this.n);
    }
    if (this.o != null) {
      i += CodedOutputByteBufferNano.computeStringSize(14, this.o);
    }
    // Field 16's tag takes two bytes, so p = "ab" adds 2 + 1 length byte + 2 = 5.
    if (this.p != null) {
      i += CodedOutputByteBufferNano.computeStringSize(16, this.p);
    }
    if (this.q != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(17, this.q.longValue());
    }
    if (this.r != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(18, this.r.longValue());
    }
    if (this.s != null) {
      i += CodedOutputByteBufferNano.computeStringSize(19, this.s);
    }
    // A bool costs its tag plus one value byte. Field 20's tag is 160, which needs two varint
    // bytes, so t adds 3 whenever it is non-null, false included.
    if (this.t != null) {
      i += CodedOutputByteBufferNano.computeBoolSize(20, this.t.booleanValue());
    }
    if (this.u != null) {
      i += CodedOutputByteBufferNano.computeStringSize(21, this.u);
    }
    if (this.v != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(22, this.v.longValue());
    }
    if (this.w != null) {
      i += CodedOutputByteBufferNano.computeInt32Size(23, this.w.intValue());
    }
    if (this.x != null) {
      i += CodedOutputByteBufferNano.computeStringSize(24, this.x);
    }
    if (this.y != null) {
      i += CodedOutputByteBufferNano.computeStringSize(25, this.y);
    }
    if (this.g != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(26, this.g.longValue());
    }
    if (this.z != null) {
      i += CodedOutputByteBufferNano.computeBoolSize(28, this.z.booleanValue());
    }
    return i;
  }
  
  /**
   * Sets scalars to null, and sets repeated fields 2 and 3 to the shared empty arrays, so a later
   * append in mergeFrom starts from length 0.
   */
  public df c_()
  {
    // Any field added to this message must also be added here and in mergeFrom, writeTo,
    // computeSerializedSize, equals and hashCode, or those paths will disagree.
    this.a = null;
    this.b = dc.a();
    this.c = dg.a();
    this.d = null;
    this.g = null;
    this.f = null;
    this.e = null;
    this.h = null;
    this.i = null;
    this.j = null;
    this.k = null;
    this.l = null;
    this.m = null;
    this.n = null;
    this.o = null;
    this.p = null;
    this.q = null;
    this.r = null;
    this.s = null;
    this.t = null;
    this.u = null;
    this.v = null;
    this.w = null;
    this.x = null;
    this.y = null;
    this.z = null;
    // Clearing the cached size makes the next size query call computeSerializedSize again rather
    // than reuse a value from before the reset.
    this.cachedSize = -1;
    return this;
  }
}
