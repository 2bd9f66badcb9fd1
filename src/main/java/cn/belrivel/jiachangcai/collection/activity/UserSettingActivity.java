/*
 * Settings screen whose three rows open the about screen, the SDK notification settings and the
 * permission list. One shared listener dispatches on the clicked view's id, while the back icon
 * finishes the activity. initView attaches all listeners, so the bound fields must already be
 * filled when it runs.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.belrivel.jiachangcai.PermissionListActivity;
import cn.belrivel.jiachangcai.R;

import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;
import com.welnotix.base.base.BaseActivity;

public class UserSettingActivity extends BaseActivity {

    @BindView(R.id.aboutus_ll)
    LinearLayout aboutUsll;

    @BindView(R.id.megs_ll)
    LinearLayout msgsll;

    @BindView(R.id.llPermission)
    LinearLayout llPermission;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * One instance serves all three rows, and the switch on v.getId() picks the destination. The
     * default branch ignores any other id, so attaching this listener to a further view does
     * nothing until a matching case is added.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.aboutus_ll:
                    AboutActivity.start(UserSettingActivity.this);
                    break;
                case R.id.megs_ll:
                    // 跳转到SDK通知页面
                    NotificationConfigActivity.startNotificationConfigActivity(UserSettingActivity.this);
                    break;
                case R.id.llPermission:
                    PermissionListActivity.start(v.getContext());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        aboutUsll.setOnClickListener(onClickListener);
        msgsll.setOnClickListener(onClickListener);
        llPermission.setOnClickListener(onClickListener);
        // The back icon gets its own listener instead of a case in the shared switch, and it only
        // closes this screen.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int contentView() {
        return R.layout.activity_user_setting;
    }
}
