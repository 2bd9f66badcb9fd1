/*
 * Lets callers supply their own upgrade dialog: its layout, filling that view from the
 * AppUpdaterBean, and the ViewModel and fragment display tied to UpdateVersionActivity. The
 * ViewModel method is generic, so the implementer picks the BaseUpgradeVersionVM subtype it
 * returns.
 */
package com.dalletia.app.updater.listener;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.ui.UpdateVersionActivity;

public interface UpgradeDialogDealWithCustomCallback {
    @LayoutRes
    int dealWithCustomLayoutRes();

    /**
     * 设置自定义的一些属性
     */
    void dealWithCustomViewCreate(View view, AppUpdaterBean appUpdaterBean);

    /**
     * 获取自定义的ViewModel
     */
    <T extends BaseUpgradeVersionVM> T dealWithCustomCreateViewModel(UpdateVersionActivity fragmentActivity);

    void dealWithCustomShowFragment(UpdateVersionActivity fragmentActivity);
}
