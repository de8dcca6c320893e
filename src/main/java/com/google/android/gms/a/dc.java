package com.google.android.gms.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with a repeated dd field 1 and optional fields 2 to 5. A null field counts as unset and
 * is neither written nor counted in computeSerializedSize().
 */
public final class dc extends MessageNano {
  private static volatile dc[] f;
  public dd[] a;
  public Integer e;
  public Long c;
  public Long d;
  public String b;
  
  public dc() {
    a_();
  }
  
  /**
   * Returns one shared zero-length array, created at most once. The volatile field and the second
   * null check inside the InternalNano.LAZY_INIT_LOCK lock stop two threads from each building
   * their own. Sharing it is harmless because an empty array holds nothing.
   */
  public static dc[] a()
  {
    if (f == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (f == null) {
          f = new dc[0];
        }
      }
    }
    return f;
  }
  
  /**
   * Reads tags until it gets 0 or one that cannot be skipped. Reading into an object that already
   * has values appends to field 1, but overwrites fields 2 to 5 with the last value read.
   */
  public dc mergeFrom(CodedInputByteBufferNano in)
    throws IOException
  {
    for (;;)
    {
      // Each tag is the field number times 8 plus a type code. For example, 10 = 1 × 8 + 2, 24 = 3
      // × 8 + 0, and 40 = 5 × 8 + 0.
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
        // append the consecutive entries of the repeated field
        int j = WireFormatNano.getRepeatedFieldArrayLength(in, 10);
        i = this.a == null ? 0 : this.a.length;
        dd[] merged = new dd[i + j];
        if (i != 0) {
          System.arraycopy(this.a, 0, merged, 0, i);
        }
        // The in.readTag() between entries reads and drops the repeated tag. After the last entry,
        // the for loop's own in.readTag() reads the next tag instead.
        while (i < merged.length - 1)
        {
          merged[i] = new dd();
          in.readMessage(merged[i]);
          in.readTag();
          i++;
        }
        merged[i] = new dd();
        in.readMessage(merged[i]);
        this.a = merged;
        break;
      case 18: 
        this.b = in.readString();
        break;
      case 24: 
        this.c = Long.valueOf(in.readInt64());
        break;
      case 32: 
        this.d = Long.valueOf(in.readInt64());
        break;
      case 40: 
        this.e = Integer.valueOf(in.readInt32());
      }
    }
  }
  
  public void writeTo(CodedOutputByteBufferNano out)
    throws IOException
  {
    if (this.a != null) {
      if (this.a.length > 0)
      {
        int i = 0;
        while (i < this.a.length)
        {
          dd item = this.a[i];
          if (item != null) {
            out.writeMessage(1, item);
          }
          i++;
        }
      }
    }
    if (this.b != null) {
      out.writeString(2, this.b);
    }
    if (this.c != null) {
      out.writeInt64(3, this.c.longValue());
    }
    if (this.d != null) {
      out.writeInt64(4, this.d.longValue());
    }
    if (this.e != null) {
      out.writeInt32(5, this.e.intValue());
    }
    super.writeTo(out);
  }
  
  /**
   * Must add a term for exactly the fields writeTo writes, with the same numbers and null checks,
   * so the two stay in step.
   */
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (this.a != null) {
      if (this.a.length > 0)
      {
        int j = 0;
        while (j < this.a.length)
        {
          dd item = this.a[j];
          if (item != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(1, item);
          }
          j++;
        }
      }
    }
    if (this.b != null) {
      i += CodedOutputByteBufferNano.computeStringSize(2, this.b);
    }
    if (this.c != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
    }
    if (this.d != null) {
      i += CodedOutputByteBufferNano.computeInt64Size(4, this.d.longValue());
    }
    if (this.e != null) {
      i += CodedOutputByteBufferNano.computeInt32Size(5, this.e.intValue());
    }
    return i;
  }
  
  /**
   * Resets every field to unset. Field 1 gets the shared empty array rather than null.
   */
  public dc a_()
  {
    this.a = dd.a();
    this.b = null;
    this.c = null;
    this.d = null;
    this.e = null;
    this.cachedSize = -1;
    return this;
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof dc)) {
      return false;
    }
    dc other = (dc)o;
    if (!InternalNano.equals(this.a, other.a)) {
      return false;
    }
    if (this.b == null) {
      if (other.b != null) {
        return false;
      }
    } else if (!this.b.equals(other.b)) {
      return false;
    }
    if (this.c == null) {
      if (other.c != null) {
        return false;
      }
    } else if (!this.c.equals(other.c)) {
      return false;
    }
    if (this.d == null) {
      if (other.d != null) {
        return false;
      }
    } else if (!this.d.equals(other.d)) {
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
    return true;
  }
  
  /**
   * The class name is mixed in first. Each null field adds 0. A field added to equals must be
   * added here too.
   */
  public int hashCode()
  {
    int i = 17;
    int k = getClass().getName().hashCode();
    i = 31 * i + k;
    int m = InternalNano.hashCode(this.a);
    i = 31 * i + m;
    int n = this.b == null ? 0 : this.b.hashCode();
    i = 31 * i + n;
    int i1 = this.c == null ? 0 : this.c.hashCode();
    i = 31 * i + i1;
    int i2 = this.d == null ? 0 : this.d.hashCode();
    i = 31 * i + i2;
    int i3 = this.e == null ? 0 : this.e.hashCode();
    i = 31 * i + i3;
    return i;
  }
}
