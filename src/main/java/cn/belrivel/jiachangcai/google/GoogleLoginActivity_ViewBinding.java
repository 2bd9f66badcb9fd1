/*
 * Connects the activity's annotated fields and the two agreement-link click handlers to views
 * found under a layout root, and undoes those links in unbind. All binding happens in the
 * constructor, so the fields are set once it returns. After the single allowed unbind, the
 * target's view fields are null.
 */
package cn.belrivel.jiachangcai.google;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

public class GoogleLoginActivity_ViewBinding implements Unbinder {
    private GoogleLoginActivity target;

    private View userXyView;
    private View ysXyView;

    @UiThread
    public GoogleLoginActivity_ViewBinding(GoogleLoginActivity target) {
        // With no root given, the search runs from the activity's window decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoogleLoginActivity_ViewBinding(final GoogleLoginActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in the layout. The checkbox is also cast to its
        // type.
        target.mFaceBookLogin = Utils.findRequiredView(source, R.id.ll_facebook_login, "field 'mFaceBookLogin'");
        target.mGoogleLogin = Utils.findRequiredView(source, R.id.ll_google_login, "field 'mGoogleLogin'");
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox_xy, "field 'checkBox'", AppCompatCheckBox.class);
        target.mClose = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose'");
        target.mTvUnLogin = Utils.findRequiredView(source, R.id.tv_un_login, "field 'mTvUnLogin'");
        View view;
        view = Utils.findRequiredView(source, R.id.tv_user_xy, "method 'onUserXy'");
        // The link view is kept so unbind can detach its listener.
        userXyView = view;
        // Link clicks go through a debouncing listener that forwards to the activity's handler
        // methods.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserXy();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ys_xy, "method 'onYsXy'");
        ysXyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYsXy();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoogleLoginActivity target = this.target;
        // A null target means unbind already ran, so a second call is rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFaceBookLogin = null;
        target.mGoogleLogin = null;
        target.checkBox = null;
        target.mClose = null;
        target.mTvUnLogin = null;

        userXyView.setOnClickListener(null);
        userXyView = null;
        ysXyView.setOnClickListener(null);
        ysXyView = null;
    }
}
