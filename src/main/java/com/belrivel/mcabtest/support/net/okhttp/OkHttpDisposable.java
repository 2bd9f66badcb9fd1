/*
 * Handle for cancelling a pending request and checking whether it was cancelled.
 */
package com.belrivel.mcabtest.support.net.okhttp;

public interface OkHttpDisposable {
    void dispose();

    boolean isDisposed();
}
