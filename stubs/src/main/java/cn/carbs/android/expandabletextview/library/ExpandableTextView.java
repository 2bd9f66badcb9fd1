// Stand-in for ExpandableTextView (cn.carbs.android, not served): ExpandableTextView.
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows its text shrunk to a few lines; a tap expands it to the whole text and shrinks it again. */
public class ExpandableTextView extends TextView {
    private static final int MAX_LINES_ON_SHRINK = 2;
    private boolean mExpanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        // Fixed at two; the library reads etv_MaxLinesOnShrink.
        setMaxLines(MAX_LINES_ON_SHRINK);
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        mExpanded = !mExpanded;
        setMaxLines(mExpanded ? Integer.MAX_VALUE : MAX_LINES_ON_SHRINK);
    }
}
