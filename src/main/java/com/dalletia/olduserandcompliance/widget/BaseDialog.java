/*
 * Subclasses call setView() before using getView(), since mContentView is null until then.
 * initView() is where a subclass binds its views.
 */
package com.dalletia.olduserandcompliance.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

import com.dalletia.olduserandcompliance.R;

/**
 * 合规弹框基类：setView 填充布局后可链式设置 gravity/width/height，首次 show 时调用 initView
 */
public abstract class BaseDialog extends Dialog {

    protected View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BaseDialog(Activity activity) {
        super(activity, R.style.ad_compliance_dialog);
    }

    public BaseDialog setView(@LayoutRes int layoutRes) {
        // Inflating with a null parent drops the layout root's own layout params, so the window
        // size comes from width() and height().
        mContentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        setContentView(mContentView);
        return this;
    }

    public BaseDialog gravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    public BaseDialog width(int width) {
        // Both stored sizes are applied together, so calling width(MATCH_PARENT) alone keeps the
        // height at WRAP_CONTENT.
        mWidth = width;
        return layout();
    }

    public BaseDialog height(int height) {
        mHeight = height;
        return layout();
    }

    private BaseDialog layout() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(mWidth, mHeight);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Before setView() mContentView is null, and this lookup throws.
        return (T) mContentView.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected abstract void initView();
}
