/*
 * Callback told, as a boolean, whether an update check found an update.
 */
package com.dalletia.app.updater.listener;

/**
 * 检查是否需要升级的回调
 */
public interface OnCheckUpdateCallback {

    void onCheckUpdate(boolean isUpdate);
}
