/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package com.dalletia.language.adapter;

public interface CancelAdapter {
}
