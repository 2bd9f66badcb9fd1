/*
 * Binds the views of UnsubscribeManagerActivity's layout into the activity's fields and wires two
 * click handlers: the back icon calls onFinish and the unsubscribe text calls onUnSubcribe. The
 * constructor does all lookups through ButterKnife's Utils, searching from a root view that
 * defaults to the window's decor view. The binding holds the target until unbind, which clears
 * every field it set and detaches both listeners. Calls must go construct, then unbind once; a
 * second unbind throws.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class UnsubscribeManagerActivity_ViewBinding implements Unbinder
{
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private UnsubscribeManagerActivity target;

    /**
     * Kept only so unbind can remove the back icon's click listener. The same view also sits in
     * target.mIvBack.
     */
    private View mIvBackView;

    private View mTvUnsubscribeView;

    @UiThread
    public UnsubscribeManagerActivity_ViewBinding(UnsubscribeManagerActivity target)
    {
        // Uses the decor view as the search root, so the activity's content view must already be
        // set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnsubscribeManagerActivity_ViewBinding(final UnsubscribeManagerActivity target, View source)
    {
        this.target = target;

        // mTopBg is stored as a plain View with no type cast. Each required lookup throws when the
        // id is absent, and the quoted text names the field in that error.
        target.mTopBg = Utils.findRequiredView(source, R.id.top_bg, "field 'mTopBg'");
        View view;
        // Looked up once as a raw View so it can be cast for the field and also keep its own
        // listener reference.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onFinish'");
        target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        mIvBackView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself
        // on the main thread. A quick double tap therefore reaches onFinish only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onFinish();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
        target.mRivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'mRivAvatar'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
        target.mTvRenewLabel = Utils.findRequiredViewAsType(source, R.id.tv_renew_label, "field 'mTvRenewLabel'", TextView.class);
        target.mTvRenew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'mTvRenew'", TextView.class);
        target.mTvRenewTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_renew_time_label, "field 'mTvRenewTimeLabel'", TextView.class);
        target.mTvRenewTime = Utils.findRequiredViewAsType(source, R.id.tv_renew_time, "field 'mTvRenewTime'", TextView.class);
        target.mTvRenewMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_renew_money_label, "field 'mTvRenewMoneyLabel'", TextView.class);
        target.mTvRenewMoney = Utils.findRequiredViewAsType(source, R.id.tv_renew_money, "field 'mTvRenewMoney'", TextView.class);
        target.mTvPayTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_label, "field 'mTvPayTypeLabel'", TextView.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
        // Same pattern as the back icon: the raw view is kept for listener removal and the cast
        // TextView goes into the field.
        view = Utils.findRequiredView(source, R.id.tv_unsubscribe, "field 'mTvUnsubscribe' and method 'onUnSubcribe'");
        target.mTvUnsubscribe = Utils.castView(view, R.id.tv_unsubscribe, "field 'mTvUnsubscribe'", TextView.class);
        mTvUnsubscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onUnSubcribe();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UnsubscribeManagerActivity target = this.target;
        // Guards against a second unbind. target is nulled right after, so any later call lands
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBg = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRlTitleBar = null;
        target.mRivAvatar = null;
        target.mTvName = null;
        target.mTvDesc = null;
        target.mSpace = null;
        target.mTvRenewLabel = null;
        target.mTvRenew = null;
        target.mTvRenewTimeLabel = null;
        target.mTvRenewTime = null;
        target.mTvRenewMoneyLabel = null;
        target.mTvRenewMoney = null;
        target.mTvPayTypeLabel = null;
        target.mTvPayType = null;
        target.mTvUnsubscribe = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the activity.
        mIvBackView.setOnClickListener(null);
        mIvBackView = null;
        mTvUnsubscribeView.setOnClickListener(null);
        mTvUnsubscribeView = null;
    }
}
