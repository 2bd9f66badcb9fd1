/*
 * Inflates a title bar with a background view, a back button and three share buttons. The
 * background starts transparent, and setStatusChanged ties its opacity to how far a RecyclerView
 * has scrolled, unless setOnlyAlphaStatus has been called. Four flags decide what is visible: the
 * share buttons are shown only when showHideOtherWithoutBack allows it and their own enable flag
 * is set. Each setter stores its flag and then reapplies all of them through updateOtherViews.
 * Share clicks are passed to the ShareClickListener if one is set.
 */
package cn.belrivel.jiachangcai.support.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.R;

/**
 * Title bar over a scrolling list: its background fades in as the list scrolls past a given
 * height. It holds a back button, which finishes the activity, and three share buttons.
 */
public class AlphaNormalStatusTitleBar extends FrameLayout {

    private final View mBackground;
    private final View mShareMore;
    private final View mShareWxFriend;
    private final View mShareWxMoment;

    /**
     * The three enable flags and mShowOther start true, so all share buttons show until a setter
     * turns one off.
     */
    private boolean mEnableShareMore = true;
    private boolean mEnableShareToWxFriend = true;
    private boolean mEnableShareToWxMoment = true;
    private boolean mShowOther = true;
    /**
     * Once true it is never set back to false here, so the scroll listener stops changing the
     * opacity for good.
     */
    private boolean mOnlyAlphaStatus;

    private ShareClickListener mShareClickListener;

    public AlphaNormalStatusTitleBar(Context context) {
        this(context, null);
    }

    public AlphaNormalStatusTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_alpha_normal_status_title_bar, this, true);
        mBackground = findViewById(R.id.v_title_bar_bg);
        mShareMore = findViewById(R.id.tv_title_bar_share_more);
        mShareWxFriend = findViewById(R.id.tv_title_bar_share_wx_friend);
        mShareWxMoment = findViewById(R.id.tv_title_bar_share_wx_moment);
        // Starts transparent so the bar shows nothing behind its buttons while the list is at the
        // top.
        mBackground.setAlpha(0f);

        findViewById(R.id.tv_title_bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the view was inflated with a context that is not an Activity,
                // such as a wrapped context.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mShareMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are dropped.
                if (mShareClickListener != null) {
                    mShareClickListener.onMoreShareClick();
                }
            }
        });
        mShareWxFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareClickListener != null) {
                    mShareClickListener.onWxFriendShareClick();
                }
            }
        });
        mShareWxMoment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareClickListener != null) {
                    mShareClickListener.onWxMomentShareClick();
                }
            }
        });
        // Applies the initial flags so the views match them from the start.
        updateOtherViews();
    }

    public void setShareClickListener(ShareClickListener listener) {
        mShareClickListener = listener;
    }

    public void setEnableShareMore(boolean enable) {
        mEnableShareMore = enable;
        updateOtherViews();
    }

    public void setEnableShareToWxFriend(boolean enable) {
        mEnableShareToWxFriend = enable;
        updateOtherViews();
    }

    public void setEnableShareToWxMoment(boolean enable) {
        mEnableShareToWxMoment = enable;
        updateOtherViews();
    }

    /**
     * Shows or hides everything but the back button; a disabled share button stays hidden.
     */
    public void showHideOtherWithoutBack(boolean show) {
        mShowOther = show;
        // The scroll listener keeps updating the background's alpha while it is hidden, so when
        // shown again it appears at the alpha of the current scroll.
        updateOtherViews();
    }

    /**
     * Keeps the background transparent from now on, whatever the list's scroll.
     */
    public void setOnlyAlphaStatus() {
        mOnlyAlphaStatus = true;
        // Resets any opacity already reached by scrolling.
        mBackground.setAlpha(0f);
    }

    /**
     * The background's opacity follows the list's scroll: transparent at the top, opaque from
     * height pixels on.
     */
    public void setStatusChanged(RecyclerView recyclerView, final int height) {
        // Each call adds one more listener to the list and none is removed here.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A height of zero or less would make the division below give infinity or NaN, so
                // the opacity is left as it is.
                if (mOnlyAlphaStatus || height <= 0) {
                    return;
                }
                // Uses the total scroll offset, not dy; with height 300, an offset of 150 gives
                // 0.5 and an offset of 600 gives min(1, 2) = 1.
                float alpha = Math.min(1f, recyclerView.computeVerticalScrollOffset() / (float) height);
                mBackground.setAlpha(alpha);
            }
        });
    }

    private void updateOtherViews() {
        // INVISIBLE keeps the background's space in the layout, while the share buttons use GONE
        // and give theirs up.
        mBackground.setVisibility(mShowOther ? VISIBLE : INVISIBLE);
        mShareMore.setVisibility(mShowOther && mEnableShareMore ? VISIBLE : GONE);
        mShareWxFriend.setVisibility(mShowOther && mEnableShareToWxFriend ? VISIBLE : GONE);
        mShareWxMoment.setVisibility(mShowOther && mEnableShareToWxMoment ? VISIBLE : GONE);
    }

    public interface ShareClickListener {
        void onMoreShareClick();

        void onWxFriendShareClick();

        void onWxMomentShareClick();
    }
}
