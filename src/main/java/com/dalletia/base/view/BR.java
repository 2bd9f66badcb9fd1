package com.dalletia.base.view;

/**
 * Data-binding variable ids of this module.
 */
public class BR {
  /**
   * 0 stands for "all properties changed". These ids must match the keys in DataBinderMapperImpl.
   */
  public static final int _all = 0;

  public static final int viewModel = 1;
}
