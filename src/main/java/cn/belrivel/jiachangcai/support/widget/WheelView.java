/*
 * Draws the current item in black at the center, with up to three rows of gray neighbours above
 * and below, and a label to its right. Touch drags collect an offset that shifts every row; each
 * whole item height dragged moves the current item one step, and on release the offset snaps to
 * the nearest item. Each change of the current item goes through setCurrentItem, which wraps or
 * refuses out-of-range indices and tells the change listeners; scroll listeners hear when a drag
 * starts and ends.
 */
package cn.belrivel.jiachangcai.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.belrivel.jiachangcai.support.adapter.WheelAdapter;

/**
 * A picker that shows a few items of its adapter around the current one, with a label beside the
 * current item. Dragging up or down moves the current item by one for each item height dragged;
 * in cyclic mode it wraps around at both ends.
 */
public class WheelView extends View {

    /**
     * Sets the measured height to five item heights.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private String label;
    private boolean cyclic;
    private int currentItem;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twice the text size; at 18sp on a density-2 screen that is 36px text and 72px rows.
     */
    private final int itemHeight;

    private float lastTouchY;
    /**
     * Drawing shift of the rows in pixels, kept within one item height while dragging and reset to
     * 0 on release.
     */
    private float scrollOffset;
    private boolean isScrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (textSize * 2);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Jumps to the first item without calling the change listeners.
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Outside the range, a non-cyclic wheel ignores the call, while a cyclic one wraps the
        // index.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps negatives too; with 10 items, -1 becomes 9 and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Listeners are told only when the item really changes.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String getItemText(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        // Returns null for indices past the ends in non-cyclic mode so onDraw leaves those rows
        // empty.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the parent sets a size, the width is three item heights.
        int width = resolveSize(itemHeight * 3, widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f + scrollOffset;
        // Moves the baseline so the text's vertical middle sits on the row's center.
        float textOffset = -(itemPaint.descent() + itemPaint.ascent()) / 2;
        // Three rows on each side, one more than the two visible, so a row sliding in during a
        // drag is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + textOffset;
            canvas.drawText(text, centerX, y, i == 0 ? currentPaint : itemPaint);
        }
        if (label != null) {
            // Places the label just right of a two-character-wide current item, plus 8 pixels, and
            // keeps it fixed while the rows scroll.
            float x = centerX + currentPaint.measureText("00") / 2 + currentPaint.measureText(label) / 2 + 8;
            canvas.drawText(label, x, getHeight() / 2f + textOffset, currentPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is not handled and goes on to other views.
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Keeps listeners from hearing a second start while a drag is still marked as
                // running.
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // With 72px rows, dragging down 150px leaves an offset of 150; the loops below
                // step twice to 6 and call moveBy(-1) twice.
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Each item height dragged down shows the previous item, dragged up the next one.
                while (scrollOffset >= itemHeight) {
                    scrollOffset -= itemHeight;
                    moveBy(-1);
                }
                while (scrollOffset <= -itemHeight) {
                    scrollOffset += itemHeight;
                    moveBy(1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest item.
                if (scrollOffset > itemHeight / 2f) {
                    // With 72px rows, an offset above 36 on release moves one item back and below
                    // -36 one item forward; smaller offsets keep the item.
                    moveBy(-1);
                } else if (scrollOffset < -itemHeight / 2f) {
                    moveBy(1);
                }
                scrollOffset = 0;
                invalidate();
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Non-cyclic wheels are clamped to the ends, so pushing past the last item calls
     * setCurrentItem with the same index and no listener fires; cyclic wheels pass the index on
     * for setCurrentItem to wrap.
     */
    private void moveBy(int delta) {
        int target = currentItem + delta;
        int count = getItemsCount();
        if (!cyclic) {
            target = Math.max(0, Math.min(count - 1, target));
        }
        setCurrentItem(target);
    }
}
