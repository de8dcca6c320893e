package com.google.android.gms.a;

import java.io.UnsupportedEncodingException;

/**
 * Holds only the repeated df field 1.
 */
public final class de extends ea {
  public df[] a;
  
  public de() {
    a();
  }

  /**
   * Only tag 10 (1 × 8 + 2) is handled. Reading again appends new entries after any that are
   * already held.
   */
  public de a(dr in)
    throws dz, UnsupportedEncodingException
  {
    for (;;)
    {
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
        df[] merged = new df[i + j];
        if (i != 0) {
          System.arraycopy(this.a, 0, merged, 0, i);
        }
        // The in.a() between entries reads and drops the repeated tag. The tag after the last
        // entry is left for the for loop's in.a().
        while (i < merged.length - 1)
        {
          merged[i] = new df();
          in.a(merged[i]);
          in.a();
          i++;
        }
        merged[i] = new df();
        in.a(merged[i]);
        this.a = merged;
      }
    }
  }
  
  public void a(ds out)
    throws dt
  {
    // Null entries are skipped here and in c(), so they are never written.
    if (this.a != null) {
      if (this.a.length > 0)
      {
        int i = 0;
        while (i < this.a.length)
        {
          df item = this.a[i];
          if (item != null) {
            out.a(1, item);
          }
          i++;
        }
      }
    }
    super.a(out);
  }
  
  protected int c()
  {
    int i = super.c();
    if (this.a != null) {
      if (this.a.length > 0)
      {
        int j = 0;
        while (j < this.a.length)
        {
          df item = this.a[j];
          if (item != null) {
            i += ds.c(1, item);
          }
          j++;
        }
      }
    }
    return i;
  }
  
  /**
   * Field 1 starts as the shared empty array from df.a(), so it is never null after a reset.
   */
  public de a()
  {
    this.a = df.a();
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
    if (!(o instanceof de)) {
      return false;
    }
    de other = (de)o;
    if (!dy.a(this.a, other.a)) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    int i = 17;
    int j = getClass().getName().hashCode();
    i = 31 * i + j;
    int k = dy.a(this.a);
    i = 31 * i + k;
    return i;
  }
}
