/*
 * Request whose body is a prebuilt JSON string passed to the constructor; it reports no parameter
 * map and silently drops any added parameter.
 */
package com.brisafen.http.net.request;

import java.util.Map;

public final class JsonRequest extends BaseRequest<JsonRequest> {

    private String json;

    public JsonRequest(String url, String json) {
        super(url);
        this.json = json;
    }

    @Override
    public String getJson() {
        return json;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    /**
     * JSON 请求不接收单独的参数，直接忽略
     */
    @Override
    public JsonRequest addParam(String key, Object value) {
        return this;
    }
}
