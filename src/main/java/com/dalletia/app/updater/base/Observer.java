/*
 * Single-method callback that WeakReferenceManager.dispatch calls once for each listener still
 * reachable.
 */
package com.dalletia.app.updater.base;

public interface Observer<T> {
    void onChanged(T t);
}
