/*
 * A TextView that colors every match of a regular-expression keyword in its text. setText keeps
 * the plain string and displays a copy with color spans added. Changing the keyword or color
 * passes the stored string back through setText, so the highlighting is rebuilt.
 */
package com.belrivel.recipesearch.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignKeyWordTextView extends TextView {

    private String mOriginalText;
    private String mSignText;
    private int mSignTextColor = 0xFFFF6536;

    public SignKeyWordTextView(Context context) {
        super(context);
    }

    public SignKeyWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence originalText, BufferType type) {
        // Only the plain string is kept, so spans on incoming text are dropped; null becomes
        // empty.
        this.mOriginalText = originalText == null ? "" : originalText.toString();
        super.setText(matcherSignText(), type);
    }

    private SpannableStringBuilder matcherSignText() {
        if (TextUtils.isEmpty(this.mOriginalText)) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder(mOriginalText);

        if (TextUtils.isEmpty(this.mSignText)) {
            return spanStringBuilder;
        }

        try {
            // An invalid pattern throws here and is caught, so the text is shown without
            // highlighting.
            Pattern p = Pattern.compile(this.mSignText);
            Matcher m = p.matcher(this.mOriginalText);
            ForegroundColorSpan span = null;
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                span = new ForegroundColorSpan(this.mSignTextColor);
                spanStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanStringBuilder;
    }


    /**
     * 设置关键字文本内容
     *
     * @param signText 需要高亮的关键字（正则表达式）
     */
    public void setSignText(String signText) {
        this.mSignText = signText;
        // Reapplies the stored text. With text "beef stew" and keyword "e+", "ee" and "e" are
        // colored.
        setText(mOriginalText);
    }

    public void setSignTextColor(int color) {
        this.mSignTextColor = color;
        setText(mOriginalText);
    }

}
