/*
 * Wraps a TypedArray and passes hashing, text-array lookup, recycling and string form straight to
 * it.
 */
package com.rentadex.zhuazhua.widget;

import android.content.res.TypedArray;

public class ArrayAttributes
{
  private TypedArray attributes;

  public ArrayAttributes(TypedArray typedArray)
  {
    this.attributes = typedArray;
  }

  public int hashCode()
  {
    return this.attributes.hashCode();
  }

  public CharSequence[] getTextArray(int index)
  {
    CharSequence[] result = null;
    // A negative index returns null without reading the array.
    if (index >= 0)
      result = this.attributes.getTextArray(index);
    return result;
  }

  /**
   * After this the wrapped TypedArray must not be read again.
   */
  public void recycle()
  {
    this.attributes.recycle();
  }

  public String toString()
  {
    return this.attributes.toString();
  }
}
