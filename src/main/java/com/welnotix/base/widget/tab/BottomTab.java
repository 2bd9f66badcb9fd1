/*
 * An immutable description of one bottom tab: a selected and a default icon resource, a title, and
 * a payload of any type.
 */
package com.welnotix.base.widget.tab;

import androidx.annotation.DrawableRes;

/**
 * 底部导航的一项：选中/未选中图标、标题和附带的数据（如对应的 Fragment）
 */
public class BottomTab<T> {

    private final int selectedIconRes;
    private final int defaultIconRes;
    private final String title;
    private final T data;

    public BottomTab(@DrawableRes int selectedIconRes, @DrawableRes int defaultIconRes, String title, T data) {
        this.selectedIconRes = selectedIconRes;
        this.defaultIconRes = defaultIconRes;
        this.title = title;
        this.data = data;
    }

    /**
     * Package-private: only BottomTabLayout.ViewHolder reads the icons, to swap between the
     * selected and default one.
     */
    int getSelectedIconRes() {
        return selectedIconRes;
    }

    int getDefaultIconRes() {
        return defaultIconRes;
    }

    public String getTitle() {
        return title;
    }

    public T getData() {
        return data;
    }
}
