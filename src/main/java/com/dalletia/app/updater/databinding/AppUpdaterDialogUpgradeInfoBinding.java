/*
 * Declares typed handles to the upgrade-info dialog layout: a Group, the cancel, confirm and
 * content texts, and a bindable view-model slot. Static inflate and bind entry points resolve
 * R.layout.app_updater_dialog_upgrade_info through ViewDataBinding, and they use DataBindingUtil's
 * default component when none is given. A concrete subclass passes the views to the constructor
 * and implements setViewModel.
 */
package com.dalletia.app.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public abstract class AppUpdaterDialogUpgradeInfoBinding extends ViewDataBinding {
  @NonNull
  public final Group groupUpgradeInfo;

  @NonNull
  public final TextView tvUpgradeInfoCancel;

  @NonNull
  public final TextView tvUpgradeInfoConfirm;

  @NonNull
  public final TextView tvUpgradeInfoContent;

  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * The view arguments arrive already cast by the subclass; _localFieldCount sets how many
   * observable slots the binding may register.
   */
  protected AppUpdaterDialogUpgradeInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeInfo, TextView tvUpgradeInfoCancel,
      TextView tvUpgradeInfoConfirm, TextView tvUpgradeInfoContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeInfo = groupUpgradeInfo;
    this.tvUpgradeInfoCancel = tvUpgradeInfoCancel;
    this.tvUpgradeInfoConfirm = tvUpgradeInfoConfirm;
    this.tvUpgradeInfoContent = tvUpgradeInfoContent;
  }

  /**
   * Left to the subclass, which decides how a new model marks views for a rebind.
   */
  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so a caller never has to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppUpdaterDialogUpgradeInfoBinding>inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_info, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the view detached and without layout params from
    // any parent.
    return ViewDataBinding.<AppUpdaterDialogUpgradeInfoBinding>inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_info, null, false, component);
  }

  public static AppUpdaterDialogUpgradeInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogUpgradeInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated from this layout and casts the result to this type.
    return (AppUpdaterDialogUpgradeInfoBinding)bind(component, view, R.layout.app_updater_dialog_upgrade_info);
  }
}
