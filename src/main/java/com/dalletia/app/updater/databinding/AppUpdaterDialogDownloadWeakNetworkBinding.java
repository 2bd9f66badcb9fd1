/*
 * Declares typed handles to the views of the weak-network download dialog layout, together with
 * the bindable view-model slot and the static entry points that produce a binding. Each inflate
 * overload without a component passes DataBindingUtil's default component, and every inflate
 * overload ends in ViewDataBinding.inflateInternal with
 * R.layout.app_updater_dialog_download_weak_network; the bind overloads do the same for a view
 * that is already inflated. A concrete subclass fills the final view fields through the
 * constructor and supplies setViewModel.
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

public abstract class AppUpdaterDialogDownloadWeakNetworkBinding extends ViewDataBinding {
  @NonNull
  public final Group groupUpgradeDownloadComplete;

  @NonNull
  public final TextView tvDownloadWeakNetworkCancel;

  @NonNull
  public final TextView tvDownloadWeakNetworkDesc;

  @NonNull
  public final TextView tvDownloadWeakNetworkSetting;

  @NonNull
  public final TextView tvDownloadWeakNetworkTitle;

  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots that the binding may register; the subclass
   * passes 1.
   */
  protected AppUpdaterDialogDownloadWeakNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownloadComplete, TextView tvDownloadWeakNetworkCancel,
      TextView tvDownloadWeakNetworkDesc, TextView tvDownloadWeakNetworkSetting,
      TextView tvDownloadWeakNetworkTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
    this.tvDownloadWeakNetworkCancel = tvDownloadWeakNetworkCancel;
    this.tvDownloadWeakNetworkDesc = tvDownloadWeakNetworkDesc;
    this.tvDownloadWeakNetworkSetting = tvDownloadWeakNetworkSetting;
    this.tvDownloadWeakNetworkTitle = tvDownloadWeakNetworkTitle;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, rather than updating
   * views at once.
   */
  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be the parent that the inflated view is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppUpdaterDialogDownloadWeakNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_weak_network, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back unattached and without layout params
    // from any parent.
    return ViewDataBinding.<AppUpdaterDialogDownloadWeakNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_weak_network, null, false, component);
  }

  public static AppUpdaterDialogDownloadWeakNetworkBinding bind(@NonNull View view) {
    // Attaches to a view that has already been inflated from this layout instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogDownloadWeakNetworkBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AppUpdaterDialogDownloadWeakNetworkBinding)bind(component, view, R.layout.app_updater_dialog_download_weak_network);
  }
}
