/*
 * Tracks every OkHttpClient registered through add and rewrites each client's private proxy field
 * by reflection. changeProxy(true) forces Proxy.NO_PROXY and clears mStatus, while
 * changeProxy(false) sets the field to null and mStatus to true. Clients added after the first
 * changeProxy call get the current setting at once; clients added earlier keep theirs until the
 * next change.
 */
package com.belrivel.control;

import java.lang.reflect.Field;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class ProxyManger implements proxy<OkHttpClient> {
    private static ProxyManger instance;

    public static ProxyManger getInstance() {
        if (instance == null) {
            synchronized (ProxyManger.class) {
                if (instance == null) {
                    instance = new ProxyManger();
                }
            }
        }
        return instance;
    }

    private List<OkHttpClient> mOkHttpClientList = new ArrayList<>();
    private boolean mStatus;
    /**
     * Stays false until changeProxy first runs, so clients added before any toggle keep the proxy
     * they were built with.
     */
    private boolean mProxyChanged;

    @Override
    public void changeProxy(boolean open) {
        mProxyChanged = true;
        if (open){
            mStatus = false;
            for (OkHttpClient client:
                    mOkHttpClientList) {
                try {
                    // A reflection failure is only printed, and the loop moves on to the next
                    // client.
                    Field proxyField = client.getClass().getDeclaredField("proxy");
                    proxyField.setAccessible(true);

                    proxyField.set(client, Proxy.NO_PROXY);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        }else{
            mStatus = true;
            for (OkHttpClient client:
                    mOkHttpClientList) {
                try {
                    Field proxyField = client.getClass().getDeclaredField("proxy");
                    proxyField.setAccessible(true);

                    proxyField.set(client, null);


                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void add(OkHttpClient client) {
        mOkHttpClientList.add(client);
        if (mProxyChanged) {
            try {
                Field proxyField = client.getClass().getDeclaredField("proxy");
                proxyField.setAccessible(true);
                // mStatus true maps to null and false maps to Proxy.NO_PROXY, the same pairing
                // changeProxy uses.
                proxyField.set(client, mStatus ? null : Proxy.NO_PROXY);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean proxyStatus(){
        // Returns true when no client is registered or when the first client's proxy() is null;
        // later clients are not checked.
        return mOkHttpClientList.size() <= 0 || mOkHttpClientList.get(0).proxy() == null;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }
}
