/*
 * Lets a subclass's onSingleClick run at most once per 500 ms for each listener instance. Clicks
 * inside that window are dropped, not queued.
 */
package com.welnotix.base.listener;

import android.view.View;

/**
 * 防重复点击：同一个监听 500ms 内只响应一次
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes. With clicks at 1000 ms and 1300
        // ms, the second is dropped.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
