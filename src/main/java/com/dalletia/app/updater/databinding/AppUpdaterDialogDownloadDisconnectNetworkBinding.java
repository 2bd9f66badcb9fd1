/*
 * Gives typed access to the views of the app_updater_dialog_download_disconnect_network layout and
 * holds the BaseUpgradeVersionVM they are bound to. Callers get an instance from one of the
 * inflate overloads, which build a new view tree from the layout resource, or from bind, which
 * wraps a tree already inflated from it. The view fields are filled once by the constructor and
 * are final after that. The model is kept in mViewModel and read back through getViewModel, while
 * setViewModel is left to the concrete subclass, which also applies the model to the views.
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

public abstract class AppUpdaterDialogDownloadDisconnectNetworkBinding extends ViewDataBinding {

  /**
   * The concrete subclass passes this group to the group-visibility binder, and the visibility
   * value comes from the view model's downloadDisconnectNetworkVisible LiveData.
   */
  @NonNull public final Group groupUpgradeDownloadComplete;

  @NonNull public final TextView tvDownloadDisconnectNetworkCancel;

  @NonNull public final TextView tvDownloadDisconnectNetworkDesc;

  @NonNull public final TextView tvDownloadDisconnectNetworkSetting;

  @NonNull public final TextView tvDownloadDisconnectNetworkTitle;

  /**
   * Protected so the subclass can store it in setViewModel, and null until a model has been set.
   */
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * The views arrive already looked up from the inflated tree, and _localFieldCount tells the base
   * class how many observable values the subclass watches.
   */
  protected AppUpdaterDialogDownloadDisconnectNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownloadComplete,
      TextView tvDownloadDisconnectNetworkCancel, TextView tvDownloadDisconnectNetworkDesc,
      TextView tvDownloadDisconnectNetworkSetting, TextView tvDownloadDisconnectNetworkTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
    this.tvDownloadDisconnectNetworkCancel = tvDownloadDisconnectNetworkCancel;
    this.tvDownloadDisconnectNetworkDesc = tvDownloadDisconnectNetworkDesc;
    this.tvDownloadDisconnectNetworkSetting = tvDownloadDisconnectNetworkSetting;
    this.tvDownloadDisconnectNetworkTitle = tvDownloadDisconnectNetworkTitle;
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogDownloadDisconnectNetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the app-wide default binding component and hands off to the overload that takes
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadDisconnectNetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AppUpdaterDialogDownloadDisconnectNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_disconnect_network, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadDisconnectNetworkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadDisconnectNetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root view is detached and the
    // caller must place it in a container or window.
    return ViewDataBinding.<AppUpdaterDialogDownloadDisconnectNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_disconnect_network, null, false, component);
  }

  public static AppUpdaterDialogDownloadDisconnectNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogDownloadDisconnectNetworkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout, because the base bind matches it by
    // layout id before the result is cast to this type.
    return (AppUpdaterDialogDownloadDisconnectNetworkBinding)bind(component, view, R.layout.app_updater_dialog_download_disconnect_network);
  }
}
