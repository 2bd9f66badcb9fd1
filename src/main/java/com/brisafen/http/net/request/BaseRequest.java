/*
 * Describes a request for HttpClient: URL, optional parameter map, and overridable JSON body and
 * file hooks. The self-type parameter T lets each setter return the subclass so calls chain.
 */
package com.brisafen.http.net.request;

import com.brisafen.http.bean.FilePair;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类
 */
public abstract class BaseRequest<T extends BaseRequest<T>> {

    private String url;
    private String requestMethod = "GET";
    private Map<String, Object> params;

    public BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public T setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setParams(Map<String, Object> params) {
        this.params = params;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParam(String key, Object value) {
        if (params == null) {
            // Created lazily as a HashMap, so query order need not follow insertion order.
            params = new HashMap<>();
        }
        params.put(key, value);
        return (T) this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * 非空时以 json 作为请求体
     */
    public String getJson() {
        // Subclasses return non-null to send a JSON body on POST; the default keeps form encoding.
        return null;
    }

    public Map<String, FilePair> getFilePairs() {
        return null;
    }
}
