/*
 * Holds a debug switch fixed at construction. getAppUpdaterBean returns the update info last saved
 * through SPUtilsImpl or, when nothing is saved, a bean built from fixed literals.
 */
package com.dalletia.app.updater.bean;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.utils.impl.SPUtilsImpl;

/**
 * 调试模式：不请求服务器，直接用上次保存的更新信息（没有时用一条调试信息）弹出升级窗口
 */
public class DebugModeBean {
    private final boolean isOpen;

    public DebugModeBean(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isDebug() {
        return isOpen;
    }

    public AppUpdaterBean getAppUpdaterBean() {
        AppUpdaterBean bean = SPUtilsImpl.getAppUpdaterBean();
        return bean != null ? bean : new AppUpdaterBean("debug", "0", "debug", "", "", "debug");
    }
}
