/*
 * A bar that inflates its own layout into itself, shows a title set from code, and finishes the
 * hosting Activity when the back view is tapped.
 */
package com.welnotix.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnotix.base.R;

/**
 * 标题栏：左边返回（关闭所在页面），中间标题
 */
public class TitleBar extends RelativeLayout {

    private final TextView titleView;

    public TitleBar(Context context) {
        // Delegates so that inflation and the back handler live in one constructor.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views directly under this RelativeLayout, which is
        // why the findViewById calls on this view that follow succeed.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        titleView = findViewById(R.id.tvTitleBarTitle);
        findViewById(R.id.tvTitleBarBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If getContext returns a wrapper instead of the Activity itself, the tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
