/*
 * Runs a phone-number and SMS-code login screen. A code request and a login both first check the
 * phone format and the agreement checkbox. A code request then starts a resend countdown whose
 * remaining time is saved through Config on every tick, so reopening the screen resumes it. A
 * successful login builds a User from the response, persists it, hands it to UserManager and then
 * binds the device to the account. Only when that bind succeeds is a LoginEvent posted and the
 * screen closed; otherwise the user is reset. mTimer is created in initView and is used afterwards
 * by the code button and by onDestroy.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.collection.model.bean.LoginBean;
import cn.belrivel.jiachangcai.collection.model.bean.VerifyCodeBean;
import cn.belrivel.jiachangcai.config.AppConfig;
import cn.belrivel.jiachangcai.support.Config;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.jiachangcai.support.event.LoginEvent;
import cn.belrivel.jiachangcai.track.TrackHelper;

import com.binaryfork.spanny.Spanny;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.User;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.StringUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.web.NormalWebActivity;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtVerifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.btGetVerifyCode)
    TextView mBtGetVerifyCode;
    @BindView(R.id.mTvCodeErrorTip)
    TextView mTvCodeErrorTip;
    @BindView(R.id.tv_user_contact)
    TextView mTvUserContact;
    @BindView(R.id.bt_login)
    TextView mBtLogin;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    /**
     * Both flags are set by the text watchers and combined in setLoginButtonEnableState; they
     * track non-empty input only, not a valid format.
     */
    private boolean isInputVerifyCode = false;
    private boolean isInputPhoneNum = false;
    /**
     * Resend countdown built once in initVerifyCountDown. Its duration is fixed at construction,
     * so every later start() reuses the length read from Config at that time.
     */
    private CountDownTimer mTimer;

    /**
     * The back arrow and the system back key report the same close event before leaving.
     */
    @OnClick(R.id.ivBack)
    void onFinish() {
        TrackHelper.track("login_close_click");
        finish();
    }

    @Override
    public void onBackPressed() {
        TrackHelper.track("login_close_click");
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; it lets onSuccessLogin receive LoginEvent.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.btGetVerifyCode)
    void onGetVerifyCode() {
        String phoneNum = this.mEtPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNum(phoneNum)) {
            ToastUtil.toast("手机号格式不正确");
        } else if (!checkBox.isChecked()) {
            ToastUtil.toast("请先勾选用户协议与隐私协议");
        } else {
            getVerifyCode(phoneNum);
            // The countdown starts as soon as the request is sent, without waiting for its result.
            // Its first tick disables the button even if the request later fails.
            this.mTimer.start();
        }
    }

    @OnClick(R.id.bt_login)
    void onLoginWithVerifyCode() {
        // Checks run in the order phone format, empty code, agreement checkbox, and only the first
        // failing one is shown.
        String phoneNum = this.mEtPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNum(phoneNum)) {
            ToastUtil.toast("手机号格式不正确");
            return;
        }
        String verifyCode = this.mEtVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.toast("验证码不能为空");
        } else if (!checkBox.isChecked()) {
            ToastUtil.toast("请先勾选用户协议与隐私协议");
        } else {
            loginWithVerifyCode(phoneNum, verifyCode);
        }
    }

    /**
     * mTimer must exist before the code button is pressed or onDestroy runs, and it is created
     * only here.
     */
    protected void initView(Bundle savedInstanceState) {
        this.initUserContactView();
        this.initEditText();
        this.initVerifyCountDown();
    }

    private void initEditText() {
        this.mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text counts, so a login button enabled here can still be rejected
                // by the format check in onLoginWithVerifyCode.
                LoginActivity.this.isInputVerifyCode = !TextUtils.isEmpty(editable.toString());
                LoginActivity.this.setLoginButtonEnableState();
            }
        });
        this.mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LoginActivity.this.isInputPhoneNum = !TextUtils.isEmpty(editable.toString());
                LoginActivity.this.setLoginButtonEnableState();
            }
        });
    }

    private void initVerifyCountDown() {
        // Remaining milliseconds left by an earlier countdown, saved by onTick and set to 0 by
        // onFinish.
        long loginVerifyResidueTime = Config.getLoginVerifyCodeCountDownResidueTime();
        this.mTimer = new CountDownTimer(loginVerifyResidueTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so with 41,500 ms left the button shows 41 through
                // the format_countdown_second pattern.
                LoginActivity.this.mBtGetVerifyCode.setText(String.format(LoginActivity.this.getString(R.string.format_countdown_second), millisUntilFinished / 1000));
                LoginActivity.this.mBtGetVerifyCode.setEnabled(false);
                // Saving on every tick lets a reopened screen resume from the last second shown
                // instead of allowing an early resend.
                Config.setLoginVerifyCodeCountDown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                LoginActivity.this.mBtGetVerifyCode.setText(R.string.get_again);
                LoginActivity.this.mBtGetVerifyCode.setEnabled(true);
                // Zero marks the countdown as finished for the next read of the residue time.
                Config.setLoginVerifyCodeCountDown(0);
            }
        };
        // Resume a countdown still running from an earlier request
        if (loginVerifyResidueTime < Config.DEFAULT_COUNT_DOWN_DURATION) {
            this.mTimer.start();
        }
    }

    /**
     * Login is clickable only while both fields hold text. It is re-evaluated after every edit of
     * either field.
     */
    private void setLoginButtonEnableState() {
        this.mBtLogin.setEnabled(this.isInputPhoneNum && this.isInputVerifyCode);
    }

    private void initUserContactView() {
        // One color is shared by the ForegroundColorSpan, each span's updateDrawState and
        // setLinkTextColor, so the three links render alike.
        int highLightColor = Color.parseColor("#FF4A90E2");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                NormalWebActivity.start(LoginActivity.this, "https://app.example/html/user_agreement.html");
            }

            // Replaces the default link paint so the text keeps the shared color and has no
            // underline.
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                NormalWebActivity.start(LoginActivity.this, AppConfig.getPrivacyProtocolUrl(LoginActivity.this));
            }

            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan thirdPartSdkSpan = new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                NormalWebActivity.start(LoginActivity.this, AppConfig.getThirdPartSdkListUrl(LoginActivity.this));
            }

            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }
        };
        // Three titles are joined by " | ". Each title carries the shared color and its own click
        // span, and the separators stay plain.
        Spanny spanny = (new Spanny())
                .append("《用户协议》", new Object[]{new ForegroundColorSpan(highLightColor), userAgreementSpan})
                .append(" | ")
                .append("《隐私协议》", new Object[]{new ForegroundColorSpan(highLightColor), privacySpan})
                .append(" | ")
                .append("《第三方SDK类服务商目录》", new Object[]{new ForegroundColorSpan(highLightColor), thirdPartSdkSpan});
        this.mTvUserContact.setLinkTextColor(highLightColor);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight hides the press background.
        this.mTvUserContact.setMovementMethod(LinkMovementMethod.getInstance());
        this.mTvUserContact.setHighlightColor(Color.TRANSPARENT);
        this.mTvUserContact.setText(spanny);
    }

    protected void initData() {
        TrackHelper.track("page_login_view");
    }

    protected int contentView() {
        return R.layout.act_login;
    }

    protected void initListener() {
    }

    private void getVerifyCode(String phoneNum) {
        // The Disposable from onStart is added to the activity's getDisposable() container.
        CollectionApi.getVerifyCode(phoneNum, new BaseSubscriber<VerifyCodeBean>(this, 0) {
            public void onStart(Disposable d) {
                LoginActivity.this.getDisposable().add(d);
            }

            public void onSuccess(VerifyCodeBean bean) {
                // State "1" means the code was sent and its message is shown. Any other state
                // shows the server message, or the network-error text when that message is empty.
                if ("1".equals(bean.getState())) {
                    ToastUtil.toast(bean.getMessage());
                } else {
                    ToastUtil.toast(TextUtils.isEmpty(bean.getMessage()) ? "网络错误" : bean.getMessage());
                }
            }

            public void onFailed(int code, String msg) {
                ToastUtil.toast(msg);
            }
        });
    }

    private void loginWithVerifyCode(final String phoneNum, String verifyCode) {
        CollectionApi.loginWithVerifyCode(phoneNum, verifyCode, new BaseSubscriber<LoginBean>(this, 0) {
            public void onStart(Disposable d) {
                LoginActivity.this.getDisposable().add(d);
            }

            public void onSuccess(LoginBean bean) {
                // A response counts as a login only when data is present and enabled is non-zero.
                // Anything else, including a null bean, goes to onFailed with code -1 and either
                // the server message or a generic failure text.
                if (bean != null && bean.getData() != null && bean.getData().getEnabled() != 0) {
                    User user = new User();
                    user.setSession(bean.getData().getSession());
                    user.setUserId(bean.getData().getId());
                    user.setImageId(bean.getData().getPic());
                    user.setNickname(bean.getData().getTitle());
                    // The stored mobile is StringUtil.encryPhoneNumber's form of the typed number,
                    // not the raw input.
                    user.setMobile(StringUtil.encryPhoneNumber(phoneNum));
                    // The user is persisted and made current before the device bind, so a failed
                    // bind has to undo this through resetUser.
                    user.insertOrReplace();
                    UserManager.getInstance().setUser(user);
                    LoginActivity.this.mTvCodeErrorTip.setVisibility(View.INVISIBLE);
                    LoginActivity.this.requestBindMachineIdWithAccount();
                } else {
                    this.onFailed(-1, bean == null ? "登录失败" : bean.getMessage());
                }
            }

            public void onFailed(int code, String msg) {
                // Failures show inline under the code field rather than as a toast; a later
                // successful login hides the tip again.
                LoginActivity.this.mTvCodeErrorTip.setVisibility(View.VISIBLE);
                LoginActivity.this.mTvCodeErrorTip.setText(msg);
            }
        });
    }

    private void requestBindMachineIdWithAccount() {
        CollectionApi.bindMachineIdWithAccount(new BaseSubscriber<BaseResponse>(this, 1) {
            public void onStart(Disposable d) {
                LoginActivity.this.getDisposable().add(d);
            }

            public void onSuccess(BaseResponse baseResponse) {
                // A non-"1" state goes down the failure path, which resets the user.
                if (!"1".equals(baseResponse.getState())) {
                    onFailed(-1, "");
                } else {
                    // Posting LoginEvent reaches every registered subscriber, including
                    // onSuccessLogin on this activity.
                    EventBus.getDefault().post(new LoginEvent());
                    ToastUtil.toast(R.string.login_success);
                    LoginActivity.this.finish();
                }
            }

            public void onFailed(int code, String msg) {
                ToastUtil.toast(R.string.login_failed);
                // This is the only place the user set up by loginWithVerifyCode is undone. The
                // screen stays open so the user can retry.
                UserManager.getInstance().resetUser();
            }
        });
    }

    /**
     * Delivered on the main thread. It closes this screen when any login succeeds, including one
     * posted by this activity itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessLogin(LoginEvent event) {
        this.finish();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the button and to Config after the screen is
        // gone.
        this.mTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the screen with no extras, using the caller's context as given.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

}
