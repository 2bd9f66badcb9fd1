/*
 * Dialog base class that builds its content once in onCreate. It removes the title, sets the
 * layout from contentView(), then calls initView and initListener in that order.
 */
package com.welnotix.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Dialog 基类：第一次显示时 contentView -> initView -> initListener
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView());
        initView();
        initListener();
    }

    @LayoutRes
    protected abstract int contentView();

    protected abstract void initView();

    /**
     * Optional hook. Views bound in initView are available when it runs.
     */
    protected void initListener() {
    }
}
