/*
 * Keeps one flag that decides the proxy set on each NoHttp request passed to add. Requests get
 * Proxy.NO_PROXY while the flag is false, and null after changeProxy(true).
 */
package com.belrivel.control;

import com.yanzhenjie.nohttp.rest.Request;

import java.net.Proxy;

public class NoHttpManger implements proxy<Request> {

    private static NoHttpManger instance;

    public static NoHttpManger getInstance() {
        if (instance == null) {
            synchronized (NoHttpManger.class) {
                if (instance == null) {
                    instance = new NoHttpManger();
                }
            }
        }
        return instance;
    }

    private boolean proxyStatus = false;

    @Override
    public void changeProxy(boolean status) {
        // This only affects requests passed to add afterwards; requests already set keep their
        // proxy.
        proxyStatus = status;
    }


    @Override
    public  void add(Request request){
        if(!proxyStatus){
            request.setProxy(Proxy.NO_PROXY);
        }else {
            request.setProxy(null);
        }
    }
}
