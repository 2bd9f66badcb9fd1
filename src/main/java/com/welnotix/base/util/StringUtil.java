/*
 * Turns numbers and strings into display text: course levels become localized labels, counts
 * become compact "k" text or are capped, text is parsed with a zero fallback, and eleven-character
 * phone numbers are checked and masked. In setCustomKeyWordClickSpan, each KeyWordClick gives a
 * pattern, a color and a listener. Every match in the text gets a CustomKeyWordClickSpan built
 * from them, which colors the match and forwards its clicks.
 */
package com.welnotix.base.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.welnotix.base.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /*
     * 根据课程难度获取课程难度的描述
     */
    public static String getCourseHardLevel(int level){
        // The checks run from the top, so 4 and above give advanced, 3 gives advanced-normal, 2
        // gives beginner, and 1, 0 or any negative level gives zero-based.
        if (level>3){
            return ContextCompatUtil.getText(R.string.level_advanced);
        }else if (level > 2){
            return ContextCompatUtil.getText(R.string.level_advanced_normal);
        }else if (level > 1){
            return ContextCompatUtil.getText(R.string.level_beginner);
        }else {
            return ContextCompatUtil.getText(R.string.level_zero_based);
        }
    }

    /*
    * 根据数值获取千化后的数值文本(用于数量比较大的数值类型)
    * */
    public static String getNum(int num) {

        // Integer division gives whole thousands, so values under 1000 come back as they are, e.g.
        // 999 gives "999".
        int thousand = num / 1000;
        if (thousand == 0) {
            return String.valueOf(num);
        }

        // Only the hundreds digit is kept, and it is truncated, not rounded: 1250 gives "1.2k",
        // while 1050 has hundred 0 and gives "1k".
        int hundred = num % 1000 / 100;
        if (hundred == 0) {
            return thousand + "k";
        }

        return thousand + "." + hundred + "k";

    }

    /*
    * 获取999以内的数值,超出999以999+代替(用于数量不大的数值类型)
    * */
    public static String getNumLessThan999(int num) {
        String msgCount = String.valueOf(num);
        if (num > 999) {
            msgCount = "999+";
        }
        return msgCount;
    }

    /*
    * 字符串转换为整形数字
    * */
    public static int getInteger(String str) {
        int num=0;
        try {
            // Null, blank, non-numeric or out-of-range text throws inside parseInt and yields 0,
            // so a real "0" and a failure look the same.
            num = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return num;
    }

    /**
     * 判断该字符串是否为手机号
     */
    public static boolean isPhoneNum(String phoneNumber) {
        // Only null, emptiness and a length of exactly 11 are checked; the characters are not
        // inspected.
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11;
    }

    /**
     * 加密电话号码
     */
    public static String encryPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phoneNumber.length(); i++) {
            // Indices 3 to 6 inclusive are replaced, hiding four characters: "12345678901" becomes
            // "123****8901".
            if (i >= 3 && i <= 6) {
                builder.append("*");
            } else {
                builder.append(phoneNumber.charAt(i));
            }
        }
        return builder.toString();
    }


    /**
     * 设置tv点击关键词可点击,并可设置点击展示的颜色及点击监听器
     */
    public static void setCustomKeyWordClickSpan(TextView tv, String content, KeyWordClick... keyWordClicks) {
        if (content == null || keyWordClicks == null || tv == null) {
            return;
        }

        if (content == null) {
            content = "";
        }

        SpannableString spannableString = new SpannableString(content);
        for (KeyWordClick keyWordClick : keyWordClicks) {
            if (keyWordClick.getKeyWord() != null) {
                // The keyword is compiled as a regular expression, so characters such as '.', '+'
                // or '(' keep their regex meaning.
                Pattern pattern = Pattern.compile(keyWordClick.getKeyWord());
                Matcher matcher = pattern.matcher(spannableString);
                // Every occurrence gets its own span, and all of them share one color and one
                // listener.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new CustomKeyWordClickSpan(
                            keyWordClick.getHighLightColor(), keyWordClick.getClickListener()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//excl表示前后都不包括
                }
            }
        }
        tv.setClickable(true);
        // A ClickableSpan only receives touches when the TextView uses LinkMovementMethod; without
        // it the text is colored but taps do nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableString);
    }

    public static class KeyWordClick {
        private final String mKeyWord;
        private final int mHighLightColor;
        private final View.OnClickListener mClickListener;

        public KeyWordClick(String keyWord, @ColorInt int highLightColor, View.OnClickListener clickListener) {
            this.mKeyWord = keyWord;
            this.mHighLightColor = highLightColor;
            this.mClickListener = clickListener;
        }

        public String getKeyWord() {
            return mKeyWord;
        }

        public int getHighLightColor() {
            return mHighLightColor;
        }

        public View.OnClickListener getClickListener() {
            return mClickListener;
        }
    }

    private static class CustomKeyWordClickSpan extends ClickableSpan {

        private boolean mUnderLine = false; //不显示下划线
        private final int mHighLightColor;
        private View.OnClickListener mClickListener;

        public CustomKeyWordClickSpan(@ColorInt int highLightColor, @NonNull View.OnClickListener listener) {
            this.mHighLightColor = highLightColor;
            this.mClickListener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (null != mClickListener) {
                mClickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // This replaces ClickableSpan's default link color and underline for the matched range
            // only.
            ds.setColor(mHighLightColor);    //设置文本颜色
            // 去掉下划线
            ds.setUnderlineText(mUnderLine);
        }
    }
}
