/*
 * Integer ids for bindable names, turned back into text by DataBinderMapperImpl.
 */
package com.dalletia.app.updater;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
