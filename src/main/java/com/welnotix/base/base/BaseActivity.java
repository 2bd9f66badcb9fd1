/*
 * Base for activities that runs a fixed setup order in onCreate and frees per-screen resources in
 * onDestroy. Before any layout is inflated, it rewrites display density so that a 375 dp design
 * width fills the screen, and it can also make the status bar translucent. Subclasses supply a
 * layout id and three init hooks, which run as initView, initListener, initData once ButterKnife
 * has bound the views. A CompositeDisposable and a loading dialog are created lazily for each
 * instance, and both are torn down when the activity is destroyed.
 */
package com.welnotix.base.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.base.util.ScreenUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.dialog.DefaultLoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Activity 基类：onCreate 中依次 contentView -> ButterKnife 绑定 -> initView -> initListener -> initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 屏幕适配的设计稿宽度(dp)
     */
    private static final float DESIGN_WIDTH_DP = 375f;

    /**
     * Set only when a layout was inflated; null means there is nothing to unbind.
     */
    private Unbinder unbinder;
    private CompositeDisposable compositeDisposable;
    private DefaultLoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density must be rewritten before inflation, because dp dimensions in the layout are
        // converted to pixels using the metrics in force at inflate time.
        adaptScreen();
        if (translucentStatusBar()) {
            ScreenUtil.translucentStatusBar(this);
        }
        // A contentView() of 0 skips inflation and binding, so the subclass must set its own
        // content in initView.
        if (contentView() != 0) {
            setContentView(LayoutInflater.from(this).inflate(contentView(), null));
            unbinder = ButterKnife.bind(this);
        }
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The metrics are shared with the application object, so another screen may have changed
        // them while this one was hidden; reapplying on resume restores this screen's setting.
        adaptScreen();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        dismissLoadingDialog();
        if (compositeDisposable != null) {
            // Cancels every subscription added through getDisposable so no result reaches this
            // destroyed activity; a later getDisposable call would hand out a fresh container.
            compositeDisposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int contentView();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 是否可以滑动返回
     */
    public boolean canSwipeBack() {
        return true;
    }

    /**
     * 是否按设计稿宽度适配屏幕密度
     */
    protected boolean enableScreenAdapter() {
        // Returning false makes adaptScreen restore the system density for this screen, including
        // the application-wide metrics.
        return true;
    }

    /**
     * 是否让布局延伸到状态栏下面（透明状态栏）
     */
    protected boolean translucentStatusBar() {
        return false;
    }

    /**
     * 开启时按设计稿宽度设置密度，关闭时恢复系统密度（密度是整个应用共用的，每个页面显示时都要设一次）
     */
    private void adaptScreen() {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics current = getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen gives 1080 / 375 = 2.88, so 375 dp spans the full width;
        // when adaptation is disabled, the system density is used unchanged.
        float density = enableScreenAdapter() ? current.widthPixels / DESIGN_WIDTH_DP : system.density;
        // Keeps the user's font scale: the system ratio scaledDensity/density is carried over,
        // e.g. 1.15 × 2.88 ≈ 3.31.
        float scaledDensity = density * (system.scaledDensity / system.density);
        // Both the activity's and the application's metrics are changed, so views inflated from
        // either context measure the same way.
        DisplayMetrics[] metricsList = {current, getApplication().getResources().getDisplayMetrics()};
        for (DisplayMetrics metrics : metricsList) {
            metrics.density = density;
            metrics.scaledDensity = scaledDensity;
            // DENSITY_DEFAULT is 160, so density 2.88 gives 460.8, truncated to 460.
            metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        }
    }

    public CompositeDisposable getDisposable() {
        // Recreated after disposal, because a disposed CompositeDisposable immediately disposes
        // anything added to it.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public void showLoadingDialog() {
        // A dialog cannot attach a window to a finishing activity, so the call is skipped.
        if (isFinishing()) {
            return;
        }
        // One dialog is reused per activity, and it is only shown when not already visible.
        if (loadingDialog == null) {
            loadingDialog = new DefaultLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void toast(@StringRes int resId) {
        ToastUtil.toast(resId);
    }
}
