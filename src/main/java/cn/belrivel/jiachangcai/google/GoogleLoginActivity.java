/*
 * Shows a login screen with Facebook and Google sign-in, gated by an agreement checkbox whose
 * state is copied into a field. Once the box is ticked, a provider click starts that provider's
 * flow through the login helper. The returned token goes to the presenter, which calls the server
 * and hands the result back to onLoginSuccess. That method saves the user in the local database
 * and the user manager, posts a login event and closes the screen.
 */
package cn.belrivel.jiachangcai.google;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.collection.model.bean.LoginBean;
import cn.belrivel.jiachangcai.config.AppConfig;
import cn.belrivel.jiachangcai.support.event.LoginEvent;
import cn.belrivel.xcsufeedback.utils.ToastUtil;
import cn.gartatix.loginadapter.OnLoginResultListener;
import cn.gartatix.loginadapter.support.LoginHelper;
import cn.gartatix.loginadapter.support.ThirdLoginMessage;

import com.dalletia.olduserandcompliance.princy.WebViewActivity;
import com.welnotix.base.entity.User;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.mvp.AbstractBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class GoogleLoginActivity extends AbstractBaseActivity<GoogleLoginContract.View, GoogleLoginPresenter> implements GoogleLoginContract.View, View.OnClickListener {

    @BindView(R.id.checkbox_xy)
    AppCompatCheckBox checkBox;
    @BindView(R.id.ll_facebook_login)
    View mFaceBookLogin;
    @BindView(R.id.ll_google_login)
    View mGoogleLogin;
    @BindView(R.id.iv_close)
    View mClose;
    @BindView(R.id.tv_un_login)
    View mTvUnLogin;

    /**
     * Copies the checkbox state, and onClick reads this field rather than the view. It starts
     * false, so the box starts unticked.
     */
    private boolean isCurrentCheckXY = false;

    @Override
    protected void initView() {
        mFaceBookLogin.setOnClickListener(this);
        mGoogleLogin.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mTvUnLogin.setOnClickListener(this);
        // The listener is attached before setChecked so the flag and the box stay in step, and
        // setChecked then applies the flag's value to the box.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCurrentCheckXY = isChecked;
        });
        checkBox.setChecked(isCurrentCheckXY);
    }

    @Override
    protected void initData() {

    }
    @Override
    protected GoogleLoginPresenter createPresenter() {
        return new GoogleLoginPresenter();
    }

    @OnClick(R.id.tv_user_xy)
    void onUserXy() {
        WebViewActivity.start(this, AppConfig.USER_PRIVACY_URL, "");
    }

    @OnClick(R.id.tv_ys_xy)
    void onYsXy() {
        WebViewActivity.start(this, AppConfig.getPrivacyProtocolUrl(this), "");
    }

    @Override
    public void onClick(View v) {
        // Close and skip-login end the screen even without agreement, and every other click needs
        // the box ticked first.
        if (v.getId() == R.id.iv_close || v.getId() == R.id.tv_un_login) {
            finish();
            return;
        }
        if (!isCurrentCheckXY) {
            ToastUtil.show("请先勾选同意《用户协议》与《隐私协议》");
            return;
        }
        if (v.getId() == R.id.ll_facebook_login) {
            // The Facebook flow passes both a token and a user id, while the Google branch passes
            // only the token. Errors are only logged and a cancel does nothing, so the screen
            // stays open in both cases.
            LoginHelper.getInstance().getLoginManger(this, "facebook").login(new OnLoginResultListener() {
                @Override
                public void onSuccess(ThirdLoginMessage result) {
                    mPresenter.loginFaceBook(result.getToken(), result.getUserId());
                }

                @Override
                public void onError(String message) {
                    Log.d("BaseThirdPartLog", String.valueOf(message));
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (v.getId() == R.id.ll_google_login) {
            LoginHelper.getInstance().getLoginManger(this, "google").login(new OnLoginResultListener() {
                @Override
                public void onSuccess(ThirdLoginMessage result) {
                    mPresenter.loginGoogle(result.getToken());
                }

                @Override
                public void onError(String message) {
                    Log.d("BaseThirdPartLog", String.valueOf(message));
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onLoginSuccess(String login, LoginBean loginBean) {
        // If the response has no data, nothing is saved and the screen stays open.
        LoginBean.DataBean data = loginBean.getData();
        if (data == null) {
            return;
        }
        //保存数据到数据库
        User user = new User();
        // Maps server fields onto the local user: the numeric id and picture become strings, the
        // title becomes the nickname and the username is stored as the mobile.
        user.setSession(data.getSession());
        user.setUserId(String.valueOf(data.getId()));
        user.setImageId(String.valueOf(data.getPic()));
        user.setNickname(data.getTitle());
        user.setMobile(data.getUsername());
        // Saving the user and setting it on the manager both come before the event is posted, so
        // any LoginEvent subscriber runs after both.
        user.insertOrReplace();
        UserManager.getInstance().setUser(user);
        EventBus.getDefault().post(new LoginEvent());
        com.welnotix.base.util.ToastUtil.toast(R.string.login_success);
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_google_login;
    }

    /**
     * Asks for a fully transparent status bar and not the half-transparent one.
     */
    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }
}
