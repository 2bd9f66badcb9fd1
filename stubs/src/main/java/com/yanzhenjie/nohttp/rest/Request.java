// Stand-in for NoHttp (com.yanzhenjie.nohttp, not served): the proxy setting of a Request, all that com.belrivel.control uses.
package com.yanzhenjie.nohttp.rest;

import java.net.Proxy;

/** A request's proxy: Proxy.NO_PROXY connects directly, null leaves it to the system's proxy settings. */
public abstract class Request<T> {
    private Proxy mProxy;

    public Request<T> setProxy(Proxy proxy) {
        mProxy = proxy;
        return this;
    }

    public Proxy getProxy() {
        return mProxy;
    }
}
