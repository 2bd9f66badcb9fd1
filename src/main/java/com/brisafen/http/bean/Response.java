/*
 * Raw reply bytes plus a charset name, decoded to text on demand.
 */
package com.brisafen.http.bean;

import java.io.UnsupportedEncodingException;

/**
 * 请求返回的数据
 */
public class Response {

    private byte[] data;
    private String charset;

    private Response(byte[] data, String charset) {
        this.data = data;
        this.charset = charset;
    }

    public static Response create(byte[] data, String charset) {
        // Nulls become an empty array and UTF-8, so getString never sees null data.
        return new Response(data == null ? new byte[0] : data, charset == null ? "UTF-8" : charset);
    }

    public String getString() {
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            return new String(data);
        }
    }
}
