/*
 * Frame layout that calls a listener on each touch-down anywhere inside it before normal dispatch,
 * so it is told of the tap even when a child consumes it.
 */
package com.belrivel.recipesearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 分发触摸事件前先通知监听者（用于点击任意处收起键盘），事件照常分发
 */
public class DispatchTouchFrameLayout extends FrameLayout {

    private OnCustomTouchListener onCustomTouchListener;

    public DispatchTouchFrameLayout(Context context) {
        super(context);
    }

    public DispatchTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomTouchListener(OnCustomTouchListener onCustomTouchListener) {
        this.onCustomTouchListener = onCustomTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers, so one gesture notifies at most once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && onCustomTouchListener != null) {
            onCustomTouchListener.onCustomTouch();
        }
        // The event always goes on unchanged; the listener cannot consume it.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnCustomTouchListener {
        void onCustomTouch();
    }
}
