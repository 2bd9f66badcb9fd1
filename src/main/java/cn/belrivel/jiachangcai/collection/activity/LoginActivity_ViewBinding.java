/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its layout, and
 * undoes that on unbind. The constructor looks up each view by id and casts it to the field's
 * type. It wires the code button, login button and back arrow to onGetVerifyCode,
 * onLoginWithVerifyCode and onFinish through debouncing listeners. Those three views are kept so
 * unbind can clear their listeners after nulling the activity's fields.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View btGetVerifyCodeView;

    private View btLoginView;

    private View ivBackView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A required view missing from the layout throws, and the quoted text names the field in
        // the error message.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.mEtVerifyCode, "field 'mEtVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btGetVerifyCode, "field 'mBtGetVerifyCode' and method 'onGetVerifyCode'");
        target.mBtGetVerifyCode = Utils.castView(view, R.id.btGetVerifyCode, "field 'mBtGetVerifyCode'", TextView.class);
        btGetVerifyCodeView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap sends one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetVerifyCode();
            }
        });
        target.mTvCodeErrorTip = Utils.findRequiredViewAsType(source, R.id.mTvCodeErrorTip, "field 'mTvCodeErrorTip'", TextView.class);
        target.mTvUserContact = Utils.findRequiredViewAsType(source, R.id.tv_user_contact, "field 'mTvUserContact'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onLoginWithVerifyCode'");
        target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", TextView.class);
        btLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginWithVerifyCode();
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onFinish'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinish();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mEtVerifyCode = null;
        target.mBtGetVerifyCode = null;
        target.mTvCodeErrorTip = null;
        target.mTvUserContact = null;
        target.mBtLogin = null;
        target.checkBox = null;

        // Clearing the listeners drops the anonymous classes' references to the activity.
        btGetVerifyCodeView.setOnClickListener(null);
        btGetVerifyCodeView = null;
        btLoginView.setOnClickListener(null);
        btLoginView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
