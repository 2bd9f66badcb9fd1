/*
 * Base activity for MVP screens. In onCreate it applies optional status-bar styling, sets the
 * layout, binds views with ButterKnife, creates the presenter and attaches this activity as its
 * view, then calls initView and initData. onDestroy tears these down in roughly reverse order. It
 * also implements the BaseView calls a presenter uses: a lazily created loading dialog, toast
 * messages and opening a screen by class name.
 */
package com.welnotix.base.mvp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.base.util.ScreenUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.dialog.DefaultLoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * @Description: MVP 的 Activity 基类：创建 Presenter 并绑定 View，销毁时解绑
 */
public abstract class AbstractBaseActivity<V extends BaseView, P extends AbstractBasePresenter<V>>
        extends AppCompatActivity implements BaseView {

    /**
     * 半透明状态栏的颜色
     */
    private static final int HALF_TRANSPARENT_COLOR = Color.argb(0x33, 0, 0, 0);

    /**
     * This is null if createPresenter returns null, and the calls in this class check for that.
     */
    protected P mPresenter;
    private Unbinder unbinder;
    private DefaultLoadingDialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status-bar styling is applied before the layout is set. The half-transparent tint is
        // applied only when the transparent status bar is also enabled.
        if (isTransparentStatusBar()) {
            ScreenUtil.translucentStatusBar(this);
            if (isSetHalfTransparentStatusBar()) {
                ScreenUtil.setTranslucentStatusBarBackground(this, HALF_TRANSPARENT_COLOR);
            }
        }
        setContentView(getContentViewId());
        // Binding needs the inflated layout, so it must follow setContentView.
        unbinder = ButterKnife.bind(this);
        // The presenter is attached after binding so it can call back into views. The unchecked
        // cast requires the subclass to implement its own V type.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onCreate((V) this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so its window is not left attached once the activity is
        // gone.
        dismissLoadingView();
        if (mPresenter != null) {
            // The presenter detaches before views are unbound, so it stops calling into them
            // first.
            mPresenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getContentViewId();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 是否透明状态栏（布局延伸到状态栏下面）
     */
    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * 透明状态栏时是否给状态栏加一层半透明黑色
     */
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    public void showLoadingView() {
        // A finishing activity is about to tear down its windows, so showing a dialog is skipped.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new DefaultLoadingDialog(this);
        }
        // The dialog is created once and kept in a field, so repeated calls while it is shown do
        // nothing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.toast(message);
    }

    /**
     * 按类名打开本应用的页面
     */
    @Override
    public void jumpTo(String path) {
        Intent intent = new Intent();
        // path must be a fully qualified activity class name inside this app's package. Otherwise
        // startActivity throws ActivityNotFoundException.
        intent.setClassName(this, path);
        startActivity(intent);
    }
}
