// Stand-in for NoHttp (com.yanzhenjie.nohttp, not served): the proxy setting of a Request, all that com.belrivel.control uses.
package com.yanzhenjie.nohttp.rest;

import java.net.Proxy;

/**
 * A request's proxy: Proxy.NO_PROXY connects directly, null leaves it to the system's proxy
 * settings. No NoHttp request is sent here, so nothing reads the setting back.
 */
public abstract class Request<T> {

    public Request<T> setProxy(Proxy proxy) {
        return this;
    }
}
