/*
 * Callback taking a progress count, its total, and a completion flag.
 */
package com.dalletia.network.mvvm.net;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
