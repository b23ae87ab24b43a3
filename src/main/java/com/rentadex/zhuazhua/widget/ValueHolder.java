/*
 * Holds a ratio and an index, both starting at 0, readable only through getters.
 */
package com.rentadex.zhuazhua.widget;

public class ValueHolder
{
  private float ratio = 0.0F;

  private int index;

  public float getRatio()
  {
    return this.ratio;
  }

  public int getIndex()
  {
    return this.index;
  }
}
