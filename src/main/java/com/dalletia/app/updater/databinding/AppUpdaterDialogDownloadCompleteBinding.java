/*
 * Declares the binding type for the download-complete dialog layout. It exposes a Group and the
 * fast-install TextView as final fields set once in the constructor. All inflate and bind
 * factories resolve through ViewDataBinding with R.layout.app_updater_dialog_download_complete;
 * the shorter overloads fill in DataBindingUtil's default component. The view model, a
 * BaseUpgradeVersionVM, is set through the abstract setViewModel and read back by getViewModel.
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

public abstract class AppUpdaterDialogDownloadCompleteBinding extends ViewDataBinding {
  @NonNull
  public final Group groupUpgradeDownloadComplete;

  @NonNull
  public final TextView tvDownloadCompleteFastInstall;

  /**
   * Bindable field written by the subclass's setViewModel. getViewModel returns null until a model
   * is set.
   */
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  protected AppUpdaterDialogDownloadCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownloadComplete,
      TextView tvDownloadCompleteFastInstall) {
    // The superclass is set up first. The local field count is the number of observable sources
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
    this.tvDownloadCompleteFastInstall = tvDownloadCompleteFastInstall;
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogDownloadCompleteBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadCompleteBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot, @Nullable final Object component) {
    // attachToRoot true adds the inflated view to root. False keeps it detached and uses root only
    // for layout parameters.
    return ViewDataBinding.<AppUpdaterDialogDownloadCompleteBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_complete, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadCompleteBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadCompleteBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final Object component) {
    return ViewDataBinding.<AppUpdaterDialogDownloadCompleteBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_complete, null, false, component);
  }

  public static AppUpdaterDialogDownloadCompleteBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogDownloadCompleteBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The layout id selects the binding class for an already-inflated view, and the result is cast
    // to this type.
    return (AppUpdaterDialogDownloadCompleteBinding)bind(component, view, R.layout.app_updater_dialog_download_complete);
  }
}
