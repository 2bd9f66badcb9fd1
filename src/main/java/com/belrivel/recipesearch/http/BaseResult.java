/*
 * Holds a decoded reply: a state code, a message and a typed payload; BaseSubscriber reads state
 * to decide success or failure.
 */
package com.belrivel.recipesearch.http;

/**
 * 接口返回：state 为 "0" 或 "200" 表示成功
 */
public class BaseResult<T> {

    private String state;
    private String message;
    private T data;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
