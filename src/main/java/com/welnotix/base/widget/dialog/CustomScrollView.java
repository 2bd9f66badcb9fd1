/*
 * Scroll view that reports each scroll-position change to one optional listener, passing only the
 * new horizontal and vertical offsets.
 */
package com.welnotix.base.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private OnCustomScrollChangedListener onCustomScrollChangedListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own scroll handling is done before the listener
        // sees the new offsets; the old offsets are not passed on.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCustomScrollChangedListener != null) {
            onCustomScrollChangedListener.onScrolled(l, t);
        }
    }

    public void setOnCustomScrollChangedListener(OnCustomScrollChangedListener onCustomScrollChangedListener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.onCustomScrollChangedListener = onCustomScrollChangedListener;
    }

    public interface OnCustomScrollChangedListener {
        void onScrolled(int l, int t);
    }
}
