/*
 * Gives typed access to the views of the app_updater_dialog_download_on layout and holds the
 * BaseUpgradeVersionVM they are bound to. Those views are a group plus preview title and preview
 * content text views. Instances come from the inflate overloads, which create a fresh view tree
 * from the layout resource, or from bind, which wraps a tree already inflated from it. The view
 * fields are fixed at construction. The model sits in mViewModel, is read through getViewModel and
 * is stored through a subclass's setViewModel.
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

public abstract class AppUpdaterDialogDownloadOnBinding extends ViewDataBinding {

  @NonNull public final Group groupUpgradeDownloadOn;

  @NonNull public final TextView tvDownloadOnPreviewContent;

  @NonNull public final TextView tvDownloadOnPreviewTitle;

  /**
   * Null until a subclass's setViewModel stores a model.
   */
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * The views arrive already resolved from the inflated tree, and _localFieldCount tells the base
   * class how many observable values to track.
   */
  protected AppUpdaterDialogDownloadOnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownloadOn, TextView tvDownloadOnPreviewContent,
      TextView tvDownloadOnPreviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownloadOn = groupUpgradeDownloadOn;
    this.tvDownloadOnPreviewContent = tvDownloadOnPreviewContent;
    this.tvDownloadOnPreviewTitle = tvDownloadOnPreviewTitle;
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogDownloadOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the app-wide default binding component and hands off to the overload that takes
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppUpdaterDialogDownloadOnBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_on, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view for the caller to place.
    return ViewDataBinding.<AppUpdaterDialogDownloadOnBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_on, null, false, component);
  }

  public static AppUpdaterDialogDownloadOnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogDownloadOnBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the download-on layout, which the lookup by
    // layout id also requires.
    return (AppUpdaterDialogDownloadOnBinding)bind(component, view, R.layout.app_updater_dialog_download_on);
  }
}
