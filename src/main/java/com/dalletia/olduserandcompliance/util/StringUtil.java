/*
 * Makes every occurrence of the two agreement markers in a text tappable, recolored and not
 * underlined. Each tap calls the matching ClickCallBack method.
 */
package com.dalletia.olduserandcompliance.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 把协议文案中的《用户协议》《隐私政策》变成可点击的文字
 */
public class StringUtil {

    public static final String USER_PROTOCOL = "《用户协议》";
    public static final String PRIVACY_PROTOCOL = "《隐私政策》";

    /**
     * With a null callBack the markers are still styled, but taps do nothing.
     */
    public static void makeText(TextView textView, String content, final ClickCallBack callBack) {
        SpannableString spannable = new SpannableString(content);
        setSpan(spannable, content, USER_PROTOCOL, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (callBack != null) {
                    callBack.onUserProtocolClick();
                }
            }
        });
        setSpan(spannable, content, PRIVACY_PROTOCOL, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (callBack != null) {
                    callBack.onPrivacyProtocolClick();
                }
            }
        });
        textView.setText(spannable);
        // LinkMovementMethod is what lets ClickableSpans receive taps; the transparent highlight
        // hides the tint a tapped link would otherwise show.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void setSpan(SpannableString spannable, String content, String marker, final ClickableSpan click) {
        // Searching resumes at the end of each match. A marker of length 6 found at index 2 gets a
        // span over 2 to 8, and the next search starts at 8. Text without the marker gets no span.
        int start = content.indexOf(marker);
        while (start >= 0) {
            // A new wrapper is needed for each occurrence, because setting the same span object
            // again on a Spannable moves it rather than adding a second one.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    click.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#FF3F8CFF"));
                    ds.setUnderlineText(false);
                }
            }, start, start + marker.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = content.indexOf(marker, start + marker.length());
        }
    }

    public interface ClickCallBack {
        void onUserProtocolClick();

        void onPrivacyProtocolClick();
    }
}
