/*
 * Holds two integer ids for data binding: zero for all properties, one for data.
 */
package com.quatero.briantracy;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;
}
