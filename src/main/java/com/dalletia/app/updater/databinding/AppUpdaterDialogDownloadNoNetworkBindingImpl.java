/*
 * Keeps the no-network dialog views in step with a BaseUpgradeVersionVM. Three events set a bit in
 * mDirtyFlags and request a rebind: a new view model, a change of its downloadNoNetworkVisible
 * LiveData, or a full invalidation. executeBindings takes and clears the bits under the object
 * lock and re-reads the LiveData to drive the group's visibility. On a full invalidation it also
 * attaches the retry click listener. A retry click goes through _internalCallbackOnClick to
 * whichever view model is set at that moment.
 */
package com.dalletia.app.updater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;

public class AppUpdaterDialogDownloadNoNetworkBindingImpl extends AppUpdaterDialogDownloadNoNetworkBinding implements com.dalletia.app.updater.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * The only click listener, with source id 1, attached to the retry text view.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  /**
   * Bit 0x1 marks a changed LiveData, 0x2 a new view model and 0x4 a full invalidation. The -1
   * start is replaced by 0x4 in the constructor.
   */
  private long mDirtyFlags = -1L;

  public AppUpdaterDialogDownloadNoNetworkBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // Four views in tag order: 0 title, 1 description, 2 retry, 3 group, as the next constructor
    // casts them.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
  }
  private AppUpdaterDialogDownloadNoNetworkBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    // The 1 reserves one observable slot, index 0, for the visibility LiveData.
    super(bindingComponent, roots[0], 1
        , (androidx.constraintlayout.widget.Group) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[0]
        );
    this.groupUpgradeDownloadComplete.setTag(null);
    this.tvDownloadNoNetworkDesc.setTag(null);
    this.tvDownloadNoNetworkRetry.setTag(null);
    this.tvDownloadNoNetworkTitle.setTag(null);
    // Tags the root view with this binding so the binding can be found from the view later.
    setRootTag(roots);
    // listeners
    mCallback3 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 1);
    // Called last so the listener already exists when the first executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags with 0x4. The 0x7 mask below still re-reads the LiveData, and the retry
      // listener is attached as well.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.dalletia.app.updater.dialog.BaseUpgradeVersionVM) variable);
    }
    else {
      // Unknown variable ids are reported as not set rather than raising an error.
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dalletia.app.updater.dialog.BaseUpgradeVersionVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field, so every other local id returns false.
        return onChangeViewModelDownloadNoNetworkVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDownloadNoNetworkVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloadNoNetworkVisible, int fieldId) {
    // Only a whole-value change marks bit 0x1, and returning true lets the base class schedule a
    // rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing inside the lock means a change that arrives mid-binding sets new bits and is
      // handled on the next pass.
      mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelDownloadNoNetworkVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloadNoNetworkVisible = null;
    com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
              // read viewModel.downloadNoNetworkVisible
              viewModelDownloadNoNetworkVisible = viewModel.getDownloadNoNetworkVisible();
            }
        // Moves the slot-0 observation onto the current model's LiveData. When that LiveData is
        // null, nothing is observed.
        updateLiveDataRegistration(0, viewModelDownloadNoNetworkVisible);


            if (viewModelDownloadNoNetworkVisible != null) {
              // read viewModel.downloadNoNetworkVisible.getValue()
              viewModelDownloadNoNetworkVisibleGetValue = viewModelDownloadNoNetworkVisible.getValue();
            }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // A missing model, LiveData or value leaves the argument null.
      com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadNoNetworkVisibleGetValue);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Attached only on a full invalidation, because the listener does not depend on the view
      // model.
      this.tvDownloadNoNetworkRetry.setOnClickListener(mCallback3);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // sourceId is not checked because only one listener exists. The model is read at click time,
    // so a click before any model is set is dropped.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.downloadNoNetworkRetryOnClick(callbackArg_0);
    }
  }
}
