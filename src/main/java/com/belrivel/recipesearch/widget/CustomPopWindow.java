/*
 * Wraps a PopupWindow built from an inflated layout. The builder inflates the layout in setView,
 * and create makes a focusable, wrap-content window with a transparent background that closes on
 * outside touches; the wrapper then shows it below an anchor or dismisses it.
 */
package com.belrivel.recipesearch.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 可点外部关闭的 PopupWindow，内容由布局资源指定
 */
public class CustomPopWindow {

    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        // Returns itself so calls can chain.
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {

        private final Context context;
        private View contentView;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(int layoutRes) {
            // Inflated with no parent, so layout params on the layout's root are not applied;
            // setView must come before create, which uses contentView as it stands.
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public CustomPopWindow create() {
            // The last argument makes the window focusable, so it takes key input such as back.
            PopupWindow popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Color 0 is fully transparent; outside touches then dismiss the window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            return new CustomPopWindow(popupWindow);
        }
    }
}
