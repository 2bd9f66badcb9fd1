/*
 * Keeps the disconnect-network dialog views in step with a BaseUpgradeVersionVM by tracking
 * pending work in a bitmask. Three events set a bit in mDirtyFlags and request a rebind: a new
 * view model, a change of its downloadDisconnectNetworkVisible LiveData, or a full invalidation.
 * executeBindings then takes and clears the bits under the object lock and applies only the
 * updates those bits call for. The cancel and setting text views get click listeners that call
 * _internalCallbackOnClick with a source id, and that method forwards the click to whichever view
 * model is set at that moment.
 */
package com.dalletia.app.updater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;

public class AppUpdaterDialogDownloadDisconnectNetworkBindingImpl extends AppUpdaterDialogDownloadDisconnectNetworkBinding implements com.dalletia.app.updater.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // With no included layouts and no id-only views, mapBindings finds all five views by their
    // binding tags.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Click listener with source id 2, attached to the setting text view.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback5;
  /**
   * Click listener with source id 1, attached to the cancel text view.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback4;

  /**
   * Bit 0x1 marks a changed visibility LiveData, 0x2 a new view model and 0x4 a full invalidation.
   * The starting value of -1 sets every bit, but the constructor's invalidateAll replaces it with
   * 0x4.
   */
  private long mDirtyFlags = -1L;

  public AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // mapBindings returns five views in binding tag order: 0 title, 1 description, 2 cancel, 3
    // setting, 4 group, matching the casts in the next constructor.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
  }
  private AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    // The 1 reserves a single observable slot, index 0, for the visibility LiveData registered in
    // executeBindings.
    super(bindingComponent, roots[0], 1
        , (androidx.constraintlayout.widget.Group) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[0]
        );
    // Clears the binding tags that mapBindings used to find these views.
    this.groupUpgradeDownloadComplete.setTag(null);
    this.tvDownloadDisconnectNetworkCancel.setTag(null);
    this.tvDownloadDisconnectNetworkDesc.setTag(null);
    this.tvDownloadDisconnectNetworkSetting.setTag(null);
    this.tvDownloadDisconnectNetworkTitle.setTag(null);
    setRootTag(roots);
    // listeners
    mCallback5 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 2);
    mCallback4 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 1);
    // Runs after both listeners exist, so the first executeBindings can attach them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, which drops any other pending bits. 0x4 alone is enough because
      // the 0x7 mask still re-reads the LiveData, and it is the only bit that attaches the
      // listeners.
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
    // Any other variable id returns false, so the caller learns that this layout does not use it.
    if (BR.viewModel == variableId) {
      setViewModel((com.dalletia.app.updater.dialog.BaseUpgradeVersionVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.dalletia.app.updater.dialog.BaseUpgradeVersionVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Sets only the view-model bit, and notifyPropertyChanged tells observers of the @Bindable
      // viewModel property about the change.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDownloadDisconnectNetworkVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelDownloadDisconnectNetworkVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloadDisconnectNetworkVisible, int fieldId) {
    // Only a whole-value change marks bit 0x1, and returning true lets the base class schedule a
    // rebind. Any other field id is ignored.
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
      // Because the flags are swapped out under the lock, a change that arrives during binding
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelDownloadDisconnectNetworkVisibleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloadDisconnectNetworkVisible = null;
    com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;

    // Each of the three bits can change which LiveData and value apply, so all of them lead to a
    // re-read. Example: setViewModel sets 0x2, and since 0x2 & 0x7 = 0x2 is nonzero, the new
    // model's LiveData is read.
    if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
              // read viewModel.downloadDisconnectNetworkVisible
              viewModelDownloadDisconnectNetworkVisible = viewModel.getDownloadDisconnectNetworkVisible();
            }
        // Moves slot 0 onto the current model's LiveData, replacing the observation of any earlier
        // one. A null argument leaves the slot unobserved.
        updateLiveDataRegistration(0, viewModelDownloadDisconnectNetworkVisible);


            if (viewModelDownloadDisconnectNetworkVisible != null) {
              // read viewModel.downloadDisconnectNetworkVisible.getValue()
              viewModelDownloadDisconnectNetworkVisibleGetValue = viewModelDownloadDisconnectNetworkVisible.getValue();
            }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The Boolean stays null when there is no view model, no LiveData or no value yet, and it is
      // passed on as null.
      com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadDisconnectNetworkVisibleGetValue);
    }
    // The listeners hold no view-model state, so they are attached only on a full invalidation.
    if ((dirtyFlags & 0x4L) != 0) {

      this.tvDownloadDisconnectNetworkCancel.setOnClickListener(mCallback4);
      this.tvDownloadDisconnectNetworkSetting.setOnClickListener(mCallback5);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Source ids match those given in the constructor: 1 is cancel and 2 is setting. The model is
    // read at click time, and a click while none is set does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // viewModel
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;




        viewModelJavaLangObjectNull = (viewModel) != (null);


        if (viewModelJavaLangObjectNull) {


          viewModel.downloadDisconnectNetworkCancelOnClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;




        viewModelJavaLangObjectNull = (viewModel) != (null);


        if (viewModelJavaLangObjectNull) {


          viewModel.downloadDisconnectNetworkSettingOnClick(callbackArg_0);
        }
        break;
      }
    }
  }
}
