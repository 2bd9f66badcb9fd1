/*
 * Cancel handle; HttpTask implements it with an atomic flag.
 */
package com.brisafen.http.net.disposables;

/**
 * 取消请求
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
