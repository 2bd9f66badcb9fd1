/*
 * Abstract binding for the loading dialog layout. It exposes the circular progress bar and the
 * message text view, and holds the ProgressBarVM that feeds the message. Instances come from
 * inflate or bind. The concrete class supplies setViewModel and the binding logic.
 */
package com.dalletia.base.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalletia.base.view.R;
import com.dalletia.base.view.net.dialog.model.ProgressBarVM;

/**
 * Binding for the loading dialog layout: a circular progress bar and the message below it.
 */
public abstract class DialogProgressBarCircleBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgressMessage;

  @Bindable
  protected ProgressBarVM mViewModel;

  /**
   * Takes the views already located in the layout, plus the number of observed fields, from the
   * concrete class.
   */
  protected DialogProgressBarCircleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, TextView tvProgressMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvProgressMessage = tvProgressMessage;
  }

  public abstract void setViewModel(@Nullable ProgressBarVM viewModel);

  @Nullable
  public ProgressBarVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogProgressBarCircleBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Inflates the progress dialog layout with the default binding component; attachToRoot has
    // LayoutInflater's meaning.
    return ViewDataBinding.<DialogProgressBarCircleBinding>inflateInternal(inflater, R.layout.dialog_progress_bar_circle, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DialogProgressBarCircleBinding bind(@NonNull final View view) {
    // Binds an already-inflated view; the cast holds because the mapper returns this type for this
    // layout.
    return (DialogProgressBarCircleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_progress_bar_circle);
  }
}
