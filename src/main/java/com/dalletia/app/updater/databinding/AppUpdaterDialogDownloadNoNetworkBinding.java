/*
 * Gives typed access to the views of the app_updater_dialog_download_no_network layout and holds
 * the BaseUpgradeVersionVM they are bound to. Those views are a title, a description, a retry text
 * view and a group. Instances come from the inflate overloads, which build a new view tree from
 * the layout, or from bind, which wraps a tree already inflated from it. The model is stored in
 * mViewModel for getViewModel to return, while setting it and applying it to the views is left to
 * the concrete subclass.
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

public abstract class AppUpdaterDialogDownloadNoNetworkBinding extends ViewDataBinding {

  /**
   * The field name is the same as in the disconnect-network binding, but here the subclass drives
   * the group's visibility from the downloadNoNetworkVisible LiveData.
   */
  @NonNull public final Group groupUpgradeDownloadComplete;

  @NonNull public final TextView tvDownloadNoNetworkDesc;

  @NonNull public final TextView tvDownloadNoNetworkRetry;

  @NonNull public final TextView tvDownloadNoNetworkTitle;

  /**
   * Null until the subclass's setViewModel stores a model, and getViewModel returns it as stored.
   */
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  protected AppUpdaterDialogDownloadNoNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownloadComplete, TextView tvDownloadNoNetworkDesc,
      TextView tvDownloadNoNetworkRetry, TextView tvDownloadNoNetworkTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
    this.tvDownloadNoNetworkDesc = tvDownloadNoNetworkDesc;
    this.tvDownloadNoNetworkRetry = tvDownloadNoNetworkRetry;
    this.tvDownloadNoNetworkTitle = tvDownloadNoNetworkTitle;
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument supplies layout parameters, and when attachToRoot is true it also becomes
    // the parent of the new tree.
    return ViewDataBinding.<AppUpdaterDialogDownloadNoNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_no_network, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<AppUpdaterDialogDownloadNoNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_no_network, null, false, component);
  }

  public static AppUpdaterDialogDownloadNoNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogDownloadNoNetworkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from the no-network layout for the lookup by layout id to
    // match before the cast.
    return (AppUpdaterDialogDownloadNoNetworkBinding)bind(component, view, R.layout.app_updater_dialog_download_no_network);
  }
}
