package com.welnotix.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

import com.welnotix.base.R;

/**
 * 默认的加载中弹窗：点外面不消失，返回键可取消
 */
public class DefaultLoadingDialog extends Dialog {

    public DefaultLoadingDialog(@NonNull Context context) {
        super(context, R.style.BaseLoadingDialogStyle);
        setContentView(R.layout.layout_default_loading);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0f);
        }
    }
}
