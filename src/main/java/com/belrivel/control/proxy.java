/*
 * The common interface for managers that hold a proxy switch and accept items to apply it to.
 */
package com.belrivel.control;

public interface proxy<T> {
    void changeProxy(boolean status);
    void add(T t);
}
