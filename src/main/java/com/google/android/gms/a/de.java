/*
 * Wraps one repeated field of df messages for the protobuf nano wire format. mergeFrom appends
 * every run of field 1 entries to the existing array, so parsing two buffers into one object joins
 * their lists. writeTo and computeSerializedSize walk the same array and must agree. a() resets
 * the list to df's shared empty array, and the constructor calls it.
 */
package com.google.android.gms.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class de extends MessageNano {
  public df[] a;
  
  public de() {
    a();
  }

  /**
   * Only field 1 is kept. Every other tag goes to the default branch, and the loop ends when
   * readTag returns 0 at end of input.
   */
  public de mergeFrom(CodedInputByteBufferNano in)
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
        // append the consecutive entries of the repeated field
        int j = WireFormatNano.getRepeatedFieldArrayLength(in, 10);
        i = this.a == null ? 0 : this.a.length;
        // Example: with 2 entries already held and 3 field 1 tags in a row, j is 3 and merged has
        // 5 slots. The loop fills slots 2 and 3, and the final read fills slot 4.
        df[] merged = new df[i + j];
        if (i != 0) {
          System.arraycopy(this.a, 0, merged, 0, i);
        }
        // The in.readTag() between entries reads and drops the repeated tag. The tag after the
        // last entry is left for the for loop's in.readTag().
        while (i < merged.length - 1)
        {
          merged[i] = new df();
          in.readMessage(merged[i]);
          in.readTag();
          i++;
        }
        merged[i] = new df();
        in.readMessage(merged[i]);
        this.a = merged;
      }
    }
  }
  
  public void writeTo(CodedOutputByteBufferNano out)
    throws IOException
  {
    // Null entries are skipped here and in computeSerializedSize(), so they are never written.
    if (this.a != null) {
      if (this.a.length > 0)
      {
        int i = 0;
        while (i < this.a.length)
        {
          df item = this.a[i];
          if (item != null) {
            out.writeMessage(1, item);
          }
          i++;
        }
      }
    }
    super.writeTo(out);
  }
  
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (this.a != null) {
      if (this.a.length > 0)
      {
        int j = 0;
        while (j < this.a.length)
        {
          df item = this.a[j];
          if (item != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(1, item);
          }
          j++;
        }
      }
    }
    return i;
  }
  
  public de a()
  {
    this.a = df.a();
    this.cachedSize = -1;
    return this;
  }
  
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof de)) {
      return false;
    }
    de other = (de)o;
    // Contents are compared through InternalNano.equals, and hashCode uses InternalNano.hashCode
    // on the same array, so equal objects hash alike.
    if (!InternalNano.equals(this.a, other.a)) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    int i = 17;
    int j = getClass().getName().hashCode();
    i = 31 * i + j;
    int k = InternalNano.hashCode(this.a);
    i = 31 * i + k;
    return i;
  }
}
