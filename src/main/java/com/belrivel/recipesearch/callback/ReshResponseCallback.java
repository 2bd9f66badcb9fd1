package com.belrivel.recipesearch.callback;

/**
 * 返回数据回调，由接入方设置
 */
public interface ReshResponseCallback {
}
