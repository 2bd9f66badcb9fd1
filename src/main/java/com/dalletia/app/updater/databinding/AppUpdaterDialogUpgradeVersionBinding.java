/*
 * Abstract binding for the upgrade-version dialog layout, holding its seven views, the bound view
 * model and static factories. Every inflate overload goes through ViewDataBinding.inflateInternal
 * with R.layout.app_updater_dialog_upgrade_version, and every bind overload goes through
 * ViewDataBinding.bind, casting the result to this type. The overloads without a component
 * argument pass DataBindingUtil's default component. Subclasses implement setViewModel and store
 * the value in mViewModel.
 */
package com.dalletia.app.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public abstract class AppUpdaterDialogUpgradeVersionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivTop;
    @NonNull
    public final ConstraintLayout layoutDialog;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final View vBottomBg;
    @NonNull
    public final View vBottomBgMargin;
    @NonNull
    public final View vPadding;

    @Bindable
    protected BaseUpgradeVersionVM mViewModel;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks, and it is passed
     * straight to ViewDataBinding.
     */
    protected AppUpdaterDialogUpgradeVersionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivTop, ConstraintLayout layoutDialog, TextView tvTitle, TextView tvVersion, View vBottomBg, View vBottomBgMargin, View vPadding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTop = ivTop;
        this.layoutDialog = layoutDialog;
        this.tvTitle = tvTitle;
        this.tvVersion = tvVersion;
        this.vBottomBg = vBottomBg;
        this.vBottomBgMargin = vBottomBgMargin;
        this.vPadding = vPadding;
    }

    public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

    @Nullable
    public BaseUpgradeVersionVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed through unchanged, so with attachToRoot false the
        // parent is only used for layout parameters.
        return (AppUpdaterDialogUpgradeVersionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_version, root, attachToRoot, component);
    }

    @NonNull
    public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller places the root view
        // itself.
        return (AppUpdaterDialogUpgradeVersionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_version, null, false, component);
    }

    public static AppUpdaterDialogUpgradeVersionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppUpdaterDialogUpgradeVersionBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that already exists, which must have come from this layout, without
        // inflating a new one.
        return (AppUpdaterDialogUpgradeVersionBinding)ViewDataBinding.bind(component, view, R.layout.app_updater_dialog_upgrade_version);
    }
}
