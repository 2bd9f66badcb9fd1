/*
 * A text view that keeps a checked flag in step with the View's selected state, so selector
 * drawables and text colors follow the checked value.
 */
package com.welnotix.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图标(compound drawable)加文字的按钮，带选中状态；选中时 View 处于 selected 状态，
 * 图标和文字颜色用 selector 区分
 */
public class ImageTextView extends AppCompatTextView {

    private boolean checked;

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Calling setSelected directly changes the look without touching checked, so the two can drift
     * apart unless this method is used.
     */
    public void setCheck(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }
}
