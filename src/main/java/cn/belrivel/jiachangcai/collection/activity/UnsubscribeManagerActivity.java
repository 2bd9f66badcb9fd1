/*
 * Shows a screen built from act_unsubscribe_manager, with its title bar placed under a transparent
 * status bar. View binding fills the fields. Of the handlers, only the back arrow acts, closing
 * the screen; the unsubscribe tap and the init hooks do nothing. translucentStatusBar returns true
 * to the base activity's hook. onPostCreate then colors the status bar transparent and pushes the
 * title bar down by the status bar's height so that it is not covered.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;

import com.githang.statusbar.StatusBarCompat;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.util.ContextCompatUtil;
import com.welnotix.base.util.ScreenUtil;

public class UnsubscribeManagerActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.space)
    Space mSpace;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.riv_avatar)
    RoundedImageView mRivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_pay_type_label)
    TextView mTvPayTypeLabel;
    @BindView(R.id.tv_renew)
    TextView mTvRenew;
    @BindView(R.id.tv_renew_label)
    TextView mTvRenewLabel;
    @BindView(R.id.tv_renew_money)
    TextView mTvRenewMoney;
    @BindView(R.id.tv_renew_money_label)
    TextView mTvRenewMoneyLabel;
    @BindView(R.id.tv_renew_time)
    TextView mTvRenewTime;
    @BindView(R.id.tv_renew_time_label)
    TextView mTvRenewTimeLabel;
    @BindView(R.id.tv_unsubscribe)
    TextView mTvUnsubscribe;
    @BindView(R.id.top_bg)
    View mTopBg;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @OnClick(R.id.tv_unsubscribe)
    void onUnSubcribe(){

    }

    @OnClick(R.id.ivBack)
    void onFinish(){
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int contentView() {
        return R.layout.act_unsubscribe_manager;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean translucentStatusBar() {
        // Works together with onPostCreate, which offsets the title bar by the status bar's
        // height.
        return true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, ContextCompatUtil.getColor(R.color.transparent));
        // This height is measured for the translucent case and becomes the title bar's top margin.
        int statusBarHeight = ScreenUtil.getStatusBarHeightWithTranslucentStatus(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRlTitleBar.getLayoutParams();
        // The params object is changed in place, which takes effect because onPostCreate runs
        // before the window's first layout pass.
        layoutParams.topMargin = statusBarHeight;
    }
}
