/*
 * Generic envelope that Gson fills from an update response: an int code, a message and a payload
 * of type T.
 */
package com.dalletia.app.updater.http;

import com.google.gson.annotations.SerializedName;

/**
 * 更新接口的统一返回：code 为 0 表示成功
 */
public class ServerResponse<T> {
    private int code;
    /**
     * Gson accepts either a message or a msg key here.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
