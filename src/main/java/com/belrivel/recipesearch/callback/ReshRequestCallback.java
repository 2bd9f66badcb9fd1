/*
 * A single hook that receives a parameter string and returns the one to use.
 */
package com.belrivel.recipesearch.callback;

/**
 * 请求参数回调：接入方可在请求发出前改写关键词等文字参数
 */
public interface ReshRequestCallback {

    String onRequest(String param);
}
