/*
 * A horizontal bar of equal-width items built from BottomTab objects. addTab inflates an item,
 * wraps it in a ViewHolder whose position is its list index, and routes the item's clicks to
 * setSelected. setSelected asks the listener first. If the change is allowed, it marks exactly one
 * holder selected. No item is selected until the first successful call.
 */
package com.welnotix.base.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnotix.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每个 BottomTab 一项，点击或 setSelected(int) 切换选中项并通知监听
 */
public class BottomTabLayout extends LinearLayout {

    private final List<ViewHolder> holders = new ArrayList<>();
    /**
     * -1 means no tab has been selected yet.
     */
    private int selectedPosition = -1;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(BottomTab<?> tab) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_tab_item, this, false);
        // The holder's position is the list size before adding, so it equals the holder's index
        // because holders are only ever appended.
        final ViewHolder holder = new ViewHolder(itemView, tab, holders.size());
        holders.add(holder);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(holder.position);
            }
        });
        // Width 0 with weight 1 splits the bar evenly. With three tabs, each takes a third of the
        // width.
        addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 选中某一项；有监听时先问监听，返回 false 时不切换
     */
    public void setSelected(int position) {
        // Out-of-range positions and re-selecting the current tab return early, before the
        // listener is consulted.
        if (position < 0 || position >= holders.size() || position == selectedPosition) {
            return;
        }
        // On the very first selection, previous is null and previousPosition is -1.
        ViewHolder previous = selectedPosition >= 0 ? holders.get(selectedPosition) : null;
        // A listener that returns false vetoes the change, and selectedPosition and every item's
        // look stay as they were.
        if (onItemSelectedListener != null && !onItemSelectedListener.onItemSelected(
                position, selectedPosition, holders.get(position), previous)) {
            return;
        }
        // Every holder is reset, not just the old and the new one. For example, selecting 2 after
        // 0 leaves 0 and 1 unselected and 2 selected.
        selectedPosition = position;
        for (ViewHolder holder : holders) {
            holder.setSelected(holder.position == position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Called before the switch happens. Return true to let it go ahead.
     */
    public interface OnItemSelectedListener {
        boolean onItemSelected(int position, int previousPosition, ViewHolder currentViewHolder,
                ViewHolder previousViewHolder);
    }

    public static class ViewHolder {

        public final View itemView;
        private final ImageView iconView;
        private final TextView titleView;
        private final BottomTab<?> tab;
        private final int position;

        ViewHolder(View itemView, BottomTab<?> tab, int position) {
            this.itemView = itemView;
            this.tab = tab;
            this.position = position;
            iconView = itemView.findViewById(R.id.ivBottomTabIcon);
            titleView = itemView.findViewById(R.id.tvBottomTabTitle);
            titleView.setText(tab.getTitle());
            // A new item starts unselected, with the default icon.
            setSelected(false);
        }

        void setSelected(boolean selected) {
            // The view's selected state drives any state-based drawables or colors in the item.
            // The icon is swapped explicitly on the next line.
            itemView.setSelected(selected);
            iconView.setImageResource(selected ? tab.getSelectedIconRes() : tab.getDefaultIconRes());
        }
    }
}
