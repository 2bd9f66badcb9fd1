/*
 * Declares the binding type for the update-version activity layout. Callers get an instance from
 * the static inflate or bind factories. Each factory resolves through ViewDataBinding with
 * R.layout.app_updater_activity_update_version. The caller then passes an UpdateVersionVM to
 * setViewModel. The inflate overloads differ only in whether the result is attached to a parent
 * and whether a component is given; the shorter forms fill in DataBindingUtil's default component.
 */
package com.dalletia.app.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.ui.UpdateVersionVM;

public abstract class AppUpdaterActivityUpdateVersionBinding extends ViewDataBinding {
  /**
   * Holds the view model last passed to setViewModel. It is marked bindable so property-change
   * notifications for viewModel can refer to it. getViewModel only reads it and returns null until
   * a model is set.
   */
  @Bindable
  protected UpdateVersionVM mViewModel;

  protected AppUpdaterActivityUpdateVersionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable UpdateVersionVM viewModel);

  @Nullable
  public UpdateVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterActivityUpdateVersionBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterActivityUpdateVersionBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
      final boolean attachToRoot, @Nullable final Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<AppUpdaterActivityUpdateVersionBinding>inflateInternal(inflater, R.layout.app_updater_activity_update_version, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterActivityUpdateVersionBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterActivityUpdateVersionBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final Object component) {
    return ViewDataBinding.<AppUpdaterActivityUpdateVersionBinding>inflateInternal(inflater, R.layout.app_updater_activity_update_version, null, false, component);
  }

  public static AppUpdaterActivityUpdateVersionBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterActivityUpdateVersionBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The layout id selects which binding class wraps the already-inflated view; the result is
    // cast to this type.
    return (AppUpdaterActivityUpdateVersionBinding)bind(component, view, R.layout.app_updater_activity_update_version);
  }
}
