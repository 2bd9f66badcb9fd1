/*
 * A RecyclerView that pauses Glide image requests while the user drags and resumes them when
 * scrolling stops. It also keeps a running total of the scroll offsets and reports it to an
 * optional listener after every scroll step.
 */
package com.welnotix.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.base.util.GlideUtil;

public class ImagesRecyclerView extends RecyclerView
{
    private OnRecyclerScrollChangedListener onRecyclerScrollChangedListener;
    /**
     * Both totals start at 0 and add up every dx and dy since creation; for example, dy values of
     * 30 and then -10 leave scrollY at 20, and nothing here resets them.
     */
    private int scrollY = 0;//滑动的距离
    private int scrollX = 0;

    public ImagesRecyclerView(Context context)
    {
        super(context);
    }

    public ImagesRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ImagesRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollStateChanged(int state)
    {
        super.onScrollStateChanged(state);
        // SCROLL_STATE_SETTLING matches neither branch, so a fling that follows a drag keeps
        // requests paused until the list becomes idle.
        if (SCROLL_STATE_IDLE == state)
        {
            GlideUtil.resumeOrPauseRequest(getContext(), true);
        }
        else if (SCROLL_STATE_DRAGGING == state)
        {
            GlideUtil.resumeOrPauseRequest(getContext(), false);
        }
    }

    @Override
    public void onScrolled(int dx, int dy)
    {
        super.onScrolled(dx, dy);
        scrollY += dy;
        scrollX += dx;
        if (null != onRecyclerScrollChangedListener)
        {
            // The listener receives the cumulative offsets, not the step deltas passed to
            // onScrolled.
            onRecyclerScrollChangedListener.onScrolled(scrollX, scrollY);
        }
    }

    public void setOnRecyclerScrollChangedListener(OnRecyclerScrollChangedListener onRecyclerScrollChangedListener)
    {
        this.onRecyclerScrollChangedListener = onRecyclerScrollChangedListener;
    }

    public interface OnRecyclerScrollChangedListener
    {
        void onScrolled(int scrollX, int scrollY);
    }
}
