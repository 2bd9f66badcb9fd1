/*
 * A FrameLayout that inflates a fixed compliance title layout as its only child, sized to fill the
 * frame in both directions, from either constructor.
 */
package com.dalletia.olduserandcompliance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ADComplianceTitleView extends FrameLayout {
    private View mComplineText;
    public ADComplianceTitleView(@NonNull Context context) {
        super(context);
        addView(context);
    }

    public ADComplianceTitleView(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        addView(context);
    }
    public void addView(Context context){
        // Inflated without a parent, so the XML root's layout params are dropped and match-parent
        // params are set here instead.
        mComplineText = LayoutInflater.from(context).inflate(R.layout.ad_compliance_title_view,null);
        mComplineText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Clearing first keeps exactly one child if this method is called again.
        removeAllViews();
        addView(mComplineText);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度直接以 WRAP_CONTENT 的值作为测量参数传入
        super.onMeasure(widthMeasureSpec, LayoutParams.WRAP_CONTENT);
    }
}
