/*
 * Base for fragments that mirrors the activity base. onCreateView inflates contentView(), can pad
 * the root by the status bar height, binds ButterKnife, then calls initView and initListener;
 * onViewCreated then calls initData and sets dataLoaded. onDestroyView sets destroyView, dismisses
 * the loading dialog, disposes subscriptions and unbinds, so view-scoped work ends with the view
 * while the fragment instance may live on. The host Activity is cached between onAttach and
 * onDetach and is used for the dialog and for measuring the status bar.
 */
package com.welnotix.base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.welnotix.base.util.ScreenUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.dialog.DefaultLoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Fragment 基类：onCreateView 中 contentView -> ButterKnife 绑定 -> initView -> initListener，
 * onViewCreated 中 initData，之后 dataLoaded 为 true
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Non-null only between onAttach and onDetach; code running outside that window must check for
     * null.
     */
    protected Activity activity;
    /**
     * initData 是否已经执行过
     */
    protected boolean dataLoaded;
    /**
     * Reset to false on each onCreateView, so it describes only the current view.
     */
    private boolean destroyView;
    private Unbinder unbinder;
    private CompositeDisposable compositeDisposable;
    private DefaultLoadingDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        destroyView = false;
        // Passing the container with attachToRoot false lets the root's layout params resolve
        // against the parent, while the fragment manager adds the view itself.
        View rootView = inflater.inflate(contentView(), container, false);
        if (isAddStatusBarHeightPaddingToRootView()) {
            // Extra top padding is added to the existing padding, e.g. 16 px from the layout plus
            // a 72 px status bar gives 88 px; the other sides are kept as they are.
            rootView.setPadding(rootView.getPaddingLeft(),
                    rootView.getPaddingTop() + ScreenUtil.getStatusBarHeightWithTranslucentStatus(activity),
                    rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
        // Binding happens on every view creation, so a recreated view gets a fresh Unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        initView(savedInstanceState);
        initListener();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // dataLoaded is never reset, so it stays true after the view is destroyed; initData still
        // runs again for each new view.
        initData();
        dataLoaded = true;
    }

    @Override
    public void onDestroyView() {
        destroyView = true;
        dismissLoadingDialog();
        if (compositeDisposable != null) {
            // Disposed with the view rather than the fragment, since pending results would target
            // views that no longer exist; getDisposable builds a new container for the next view.
            compositeDisposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the old activity.
        activity = null;
    }

    @LayoutRes
    protected abstract int contentView();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 根布局是否加上状态栏高度的顶部内边距（页面使用透明状态栏时）
     */
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return false;
    }

    /**
     * 视图是否已经销毁，销毁后不再回调网络结果
     */
    public boolean isDestroyView() {
        return destroyView;
    }

    public CompositeDisposable getDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public void showLoadingDialog() {
        // Skipped when detached or when the host is finishing, because a dialog needs a live
        // window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // The dialog is built on the host activity and reused for later calls.
            loadingDialog = new DefaultLoadingDialog(activity);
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
