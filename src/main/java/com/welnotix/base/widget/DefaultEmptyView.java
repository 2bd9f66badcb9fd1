/*
 * A centred vertical placeholder that shows an image above a hint text, for use when a list or
 * page has no content. The single init method reads each styled attribute once, falls back to
 * built-in defaults for any missing values, and then builds both child views in code before adding
 * the image first and the text second.
 */
package com.welnotix.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welnotix.base.R;
import com.welnotix.base.util.GlideUtil;

public class DefaultEmptyView extends LinearLayout
{
    private ImageView imageView;
    private TextView textView;

    public DefaultEmptyView(Context context)
    {
        // The constructors chain 1 to 2 to 3 arguments, passing null attrs and then style 0, so
        // init runs exactly once for every way the view is created.
        this(context, null);
    }

    public DefaultEmptyView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DefaultEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        final float density = getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefaultEmptyView);
        // The fallbacks are in dp and are multiplied by density, so on a 3.0-density screen the
        // image defaults to 345 by 288 px.
        final int imageWidth = (int) typedArray.getDimension(R.styleable.DefaultEmptyView_emptyImageWidth, 115 * density);
        final int imageHeight = (int) typedArray.getDimension(R.styleable.DefaultEmptyView_emptyImageHeight, 96 * density);
        final int imageMargin = (int) typedArray.getDimension(R.styleable.DefaultEmptyView_emptyImageRightMargin, 0);
        int imageRes = typedArray.getResourceId(R.styleable.DefaultEmptyView_emptyImageRes, R.drawable.icon_default_empty);
        // When the attribute is unset, the text colour defaults to opaque grey.
        int textColor = typedArray.getColor(R.styleable.DefaultEmptyView_emptyTextColor, 0xffa8a8a8);
        // The size is read as a plain float, not as a dimension, and setTextSize(float) treats it
        // as sp, so a value of 16 gives 16sp.
        float textSizeOfSp = typedArray.getFloat(R.styleable.DefaultEmptyView_emptyTextSize, 16);
        String hint = typedArray.getString(R.styleable.DefaultEmptyView_emptyTextHint);
        // Recycling releases the TypedArray, so every attribute read must come before this call.
        typedArray.recycle();

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams imageParams = new LayoutParams(imageWidth, imageHeight);
        // Only the right and bottom margins are set: the right one comes from the attribute
        // (default 0) and the bottom one is a fixed 24dp gap above the text.
        imageParams.setMargins(0, 0, imageMargin, (int) (24 * density));
        imageView.setLayoutParams(imageParams);
        setImageRes(imageRes);


        textView = new TextView(context);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(textSizeOfSp);
        // A missing or empty hint attribute both fall back to the default_empty string resource.
        setText(TextUtils.isEmpty(hint) ? getContext().getResources().getString(R.string.default_empty) : hint);

        addView(imageView);
        addView(textView);
    }

    private void setText(String text)
    {
        textView.setText(text);
    }

    private void setImageRes(int imageRes)
    {
        // The drawable resource goes through GlideUtil rather than setImageResource, so the image
        // is loaded by Glide into imageView.
        GlideUtil.displayNoPlaceErrorCache(getContext(), imageRes, imageView);
    }
}
