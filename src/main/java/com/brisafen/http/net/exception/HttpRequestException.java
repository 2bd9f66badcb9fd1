/*
 * Failure with a code: the HTTP status for a non-2xx reply, or -1 from HttpClient's retry loop on
 * I/O errors.
 */
package com.brisafen.http.net.exception;

/**
 * 请求失败，code 为 http 状态码，网络异常时为 -1
 */
public class HttpRequestException extends Exception {

    private int code;

    public HttpRequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
