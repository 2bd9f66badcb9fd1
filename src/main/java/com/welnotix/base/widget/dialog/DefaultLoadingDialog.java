/*
 * A loading dialog that reuses LoadingDialog unchanged and gives this module its own type to
 * construct.
 */
package com.welnotix.base.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrivel.recipesearch.widget.dialog.LoadingDialog;

/**
 * 默认的加载中弹窗：与搜索库的 LoadingDialog 相同（点外面不消失，返回键可取消）
 */
public class DefaultLoadingDialog extends LoadingDialog {

    public DefaultLoadingDialog(@NonNull Context context) {
        super(context);
    }
}
