/*
 * Declares the binding type for the download-progress dialog layout. It exposes the layout's four
 * views as final fields filled once by the constructor: a Group, a ProgressBar, and two TextViews
 * for the progress and speed text. Instances come from the static inflate or bind factories, which
 * all resolve through ViewDataBinding with R.layout.app_updater_dialog_download; the shorter
 * overloads supply DataBindingUtil's default component. The view model is a BaseUpgradeVersionVM,
 * given through the abstract setViewModel.
 */
package com.dalletia.app.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public abstract class AppUpdaterDialogDownloadBinding extends ViewDataBinding {
  @NonNull
  public final Group groupUpgradeDownload;

  @NonNull
  public final ProgressBar progressUpgradeDownloadBar;

  @NonNull
  public final TextView tvUpgradeDownloadProgress;

  @NonNull
  public final TextView tvUpgradeDownloadSpeed;

  /**
   * Written by setViewModel in the subclass. It is bindable so a viewModel change can be reported
   * with notifyPropertyChanged, and it is null until a model is set.
   */
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  protected AppUpdaterDialogDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownload, ProgressBar progressUpgradeDownloadBar,
      TextView tvUpgradeDownloadProgress, TextView tvUpgradeDownloadSpeed) {
    // The superclass must be set up before the view fields. The local field count tells it how
    // many observable slots to reserve for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownload = groupUpgradeDownload;
    this.progressUpgradeDownloadBar = progressUpgradeDownloadBar;
    this.tvUpgradeDownloadProgress = tvUpgradeDownloadProgress;
    this.tvUpgradeDownloadSpeed = tvUpgradeDownloadSpeed;
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogDownloadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    return ViewDataBinding.<AppUpdaterDialogDownloadBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates without a parent, so no parent layout parameters are applied to the returned root.
    return ViewDataBinding.<AppUpdaterDialogDownloadBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download, null, false, component);
  }

  public static AppUpdaterDialogDownloadBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogDownloadBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Uses the layout id to choose which binding class wraps the already-inflated view.
    return (AppUpdaterDialogDownloadBinding)bind(component, view, R.layout.app_updater_dialog_download);
  }
}
