/*
 * Request whose parameters are sent as a form key-value map.
 */
package com.brisafen.http.net.request;

/**
 * 请求参数为 Map<String, Object>的请求
 */
public final class FormRequest extends BaseRequest<FormRequest> {
    public FormRequest(String url) {
        super(url);
    }
}
