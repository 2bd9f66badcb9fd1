/*
 * Fans each download event out to the listeners held by WeakReferenceManager, while itself
 * implementing the same listener interface so a download task can report to one object. It keeps a
 * downloading flag, set by progress events and cleared by finish, readable through isDownloading.
 * For the weak-network and no-network queries it folds the listeners' answers into one stop
 * decision, where any true answer wins, and resets the field after each query.
 */
package com.dalletia.app.updater.service;

import com.dalletia.app.updater.base.Observer;
import com.dalletia.app.updater.base.WeakReferenceManager;

/**
 * Download Manager
 */
public class DownloadManager extends WeakReferenceManager<DownloadStateListener> implements DownloadStateListener {

    /**
     * Collect the listeners' stop answers during one query and are false again once the query
     * returns.
     */
    private boolean isWeakNetworkStopSelf;// 当弱网络的情况下是否停止任务
    private boolean isNoNetworkStopSelf;//  当网络中断的情况下是否停止任务
    private boolean isDownloading;// Is downloading
    /**
     * Created lazily by getInstance under a class lock.
     */
    private static DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onFinish(String path, int successNum, int failedNum) {
        // The flag is cleared before listeners are told, so isDownloading already reads false
        // inside their onFinish.
        updateDownloadState(false);
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener listener) {
                listener.onFinish(path, successNum, failedNum);
            }
        });
    }

    @Override
    public void onDownloading(final long downloadSize, final long totalSize) {
        // Every progress event sets the flag, so it turns true on the first one.
        updateDownloadState(true);
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener listener) {
                listener.onDownloading(downloadSize, totalSize);
            }
        });
    }

    @Override
    public void onDownloadSpeed(final long speed) {
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener listener) {
                listener.onDownloadSpeed(speed);
            }
        });
    }

    @Override
    public boolean onDownloadWeakNetworkState(final int downloadWeakNetworkCount) {
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener listener) {
                boolean state = listener.onDownloadWeakNetworkState(downloadWeakNetworkCount);
                // Once any listener answers true, later false answers cannot undo it; for example,
                // answers false, true, false give true.
                if (!isWeakNetworkStopSelf) {
                    isWeakNetworkStopSelf = state;
                }
            }
        });
        boolean state = isWeakNetworkStopSelf;
        // Reset so the next query starts from false instead of inheriting this round's stop
        // request.
        isWeakNetworkStopSelf = false;
        return state;
    }

    @Override
    public boolean onDownloadNoNetworkState(final int downloadNoNetworkCount) {
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener listener) {
                boolean state = listener.onDownloadNoNetworkState(downloadNoNetworkCount);
                if (!isNoNetworkStopSelf) {
                    isNoNetworkStopSelf = state;
                }
            }
        });
        boolean state = isNoNetworkStopSelf;
        isNoNetworkStopSelf = false;
        return state;
    }

    private void updateDownloadState(boolean isDownloadingNow) {
        // Same outcome as assigning the argument directly: the flag ends equal to
        // isDownloadingNow.
        if (isDownloading && !isDownloadingNow) {
            isDownloading = false;
        } else if (!isDownloading && isDownloadingNow) {
            isDownloading = true;
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
