package com.google.android.gms.a;

import java.io.UnsupportedEncodingException;

/**
 * Message with a repeated dd field 1 and optional fields 2 to 5. A null field counts as unset and
 * is neither written nor counted in c().
 */
public final class dc extends ea {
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
   * null check inside the dy.a lock stop two threads from each building their own. Sharing it is
   * harmless because an empty array holds nothing.
   */
  public static dc[] a()
  {
    if (f == null) {
      synchronized (dy.a)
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
  public dc a(dr in)
    throws dz, UnsupportedEncodingException
  {
    for (;;)
    {
      // Each tag is the field number times 8 plus a type code. For example, 10 = 1 × 8 + 2, 24 = 3
      // × 8 + 0, and 40 = 5 × 8 + 0.
      int i = in.a();
      switch (i)
      {
      default: 
        // stop at a field that cannot be skipped
        if (!ed.a(in, i)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 10: 
        // append the consecutive entries of the repeated field
        int j = ed.b(in, 10);
        i = this.a == null ? 0 : this.a.length;
        dd[] merged = new dd[i + j];
        if (i != 0) {
          System.arraycopy(this.a, 0, merged, 0, i);
        }
        // The in.a() between entries reads and drops the repeated tag. After the last entry, the
        // for loop's own in.a() reads the next tag instead.
        while (i < merged.length - 1)
        {
          merged[i] = new dd();
          in.a(merged[i]);
          in.a();
          i++;
        }
        merged[i] = new dd();
        in.a(merged[i]);
        this.a = merged;
        break;
      case 18: 
        this.b = in.g();
        break;
      case 24: 
        this.c = Long.valueOf(in.d());
        break;
      case 32: 
        this.d = Long.valueOf(in.d());
        break;
      case 40: 
        this.e = Integer.valueOf(in.e());
      }
    }
  }
  
  public void a(ds out)
    throws dt
  {
    if (this.a != null) {
      if (this.a.length > 0)
      {
        int i = 0;
        while (i < this.a.length)
        {
          dd item = this.a[i];
          if (item != null) {
            out.a(1, item);
          }
          i++;
        }
      }
    }
    if (this.b != null) {
      out.a(2, this.b);
    }
    if (this.c != null) {
      out.a(3, this.c.longValue());
    }
    if (this.d != null) {
      out.a(4, this.d.longValue());
    }
    if (this.e != null) {
      out.a(5, this.e.intValue());
    }
    super.a(out);
  }
  
  /**
   * Must add a term for exactly the fields a(ds) writes, with the same numbers and null checks, so
   * the two stay in step.
   */
  protected int c()
  {
    int i = super.c();
    if (this.a != null) {
      if (this.a.length > 0)
      {
        int j = 0;
        while (j < this.a.length)
        {
          dd item = this.a[j];
          if (item != null) {
            i += ds.c(1, item);
          }
          j++;
        }
      }
    }
    if (this.b != null) {
      i += ds.b(2, this.b);
    }
    if (this.c != null) {
      i += ds.c(3, this.c.longValue());
    }
    if (this.d != null) {
      i += ds.c(4, this.d.longValue());
    }
    if (this.e != null) {
      i += ds.b(5, this.e.intValue());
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
    this.A = -1;
    return this;
  }
  
  public ea b(dr in)
    throws dz, UnsupportedEncodingException
  {
    return a(in);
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
    if (!dy.a(this.a, other.a)) {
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
    int m = dy.a(this.a);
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
