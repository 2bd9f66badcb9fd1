/*
 * Binds the upgrade-info section's four views (a Group, a cancel text, a confirm text and a
 * scrolling content text) to a BaseUpgradeVersionVM. Setting the view model, or a change in one of
 * its three observed LiveData fields, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes a snapshot of the bits, clears them, reads only the values whose bits
 * are set and writes them to the views. Clicks on the two buttons come back through two
 * OnClickListener callbacks, with source ids 1 and 2, into _internalCallbackOnClick, which
 * forwards them to the view model's cancel and confirm handlers.
 */
package com.dalletia.app.updater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalletia.app.updater.BR;

/**
 * Implements the callback Listener so that both click listeners can route back to this one object,
 * which tells them apart by source id.
 */
public class AppUpdaterDialogUpgradeInfoBindingImpl extends AppUpdaterDialogUpgradeInfoBinding implements com.dalletia.app.updater.generated.callback.OnClickListener.Listener {

    /**
     * Both lookups are null, so mapBindings finds no included layouts and no id-only views, and
     * only the four tagged views land in the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Confirm-button listener with source id 2. executeBindings attaches it to
     * tvUpgradeInfoConfirm on a full bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Cancel-button listener with source id 1. executeBindings attaches it to tvUpgradeInfoCancel
     * on a full bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    // OnClick Listener
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with in the constructor: 2 means confirm and
        // 1 means cancel. Any other id, or a null view model, makes the click do nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.upgradeInfoConfirmOnClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.upgradeInfoCancelOnClick(callbackArg_0);
                }
                break;
            }
        }
    }

    public AppUpdaterDialogUpgradeInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 4 is the number of view slots to map, and the indices are used below as 0 = content
        // text, 1 = cancel, 2 = confirm, 3 = group.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogUpgradeInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // 3 is the number of observed local fields, and it must match the ids 0–2 handled in
        // onFieldChange and passed to updateLiveDataRegistration.
        super(bindingComponent, roots[0]
            , 3
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[0]
            );
        // The views were found by their binding tags, so the tags are cleared once mapBindings has
        // used them.
        this.groupUpgradeInfo.setTag(null);
        this.tvUpgradeInfoCancel.setTag(null);
        this.tvUpgradeInfoConfirm.setTag(null);
        this.tvUpgradeInfoContent.setTag(null);
        setRootTag(roots);
        // Both listeners exist before invalidateAll runs, so the first bind, gated by 0x10, can
        // attach them.
        mCallback8 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Every mask in executeBindings (0x1f, 0x18, 0x19,
                // 0x1a, 0x1c, 0x10) contains 0x10, so a full bind recomputes every value and
                // reattaches the listeners.
                mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted here; any other id returns false so the caller
        // knows it was not handled.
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
            // Bit 0x8 is part of masks 0x18, 0x19, 0x1a and 0x1c. A new view model therefore
            // re-reads the button texts and all three LiveData fields and re-registers their
            // observers, but it does not reattach the listeners, which need 0x10.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is
        // upgradeDownloadCancelVisible, 1 is versionInfo and 2 is upgradeInfoVisible.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpgradeDownloadCancelVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelVersionInfo((androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo>) object, fieldId);
            case 2 :
                return onChangeViewModelUpgradeInfoVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeDownloadCancelVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUpgradeDownloadCancelVisible, int fieldId) {
        // A LiveData change arrives as BR._all. Returning true asks the base class for a rebind;
        // any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersionInfo(androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo> ViewModelVersionInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeInfoVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUpgradeInfoVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo> viewModelVersionInfo = null;
        java.lang.String viewModelVersionInfoVersionDesc = null;
        com.dalletia.app.updater.bean.AppVersionInfo viewModelVersionInfoValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUpgradeDownloadCancelVisible = null;
        java.lang.CharSequence viewModelNegativeButtonText = null;
        java.lang.CharSequence viewModelPositiveButtonText = null;
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        int viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelUpgradeInfoVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUpgradeInfoVisible = null;
        java.lang.Boolean viewModelUpgradeDownloadCancelVisibleGetValue = null;

        // 0x1f is any of bits 0–4, meaning at least one value has to be read from the view model.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The button texts are plain getters and are not observed. A later change to them
            // shows only after the view model is set again or after invalidateAll.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.negativeButtonText
                        viewModelNegativeButtonText = viewModel.getNegativeButtonText();
                        // read viewModel.positiveButtonText
                        viewModelPositiveButtonText = viewModel.getPositiveButtonText();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.upgradeDownloadCancelVisible
                        viewModelUpgradeDownloadCancelVisible = viewModel.getUpgradeDownloadCancelVisible();
                    }
                    // This runs even when the view model is null, so observer slot 0 always tracks
                    // the current view model's LiveData, or none.
                    updateLiveDataRegistration(0, viewModelUpgradeDownloadCancelVisible);
                if(viewModelUpgradeDownloadCancelVisible != null) {
                    // read viewModel.upgradeDownloadCancelVisible.getValue()
                    viewModelUpgradeDownloadCancelVisibleGetValue = viewModelUpgradeDownloadCancelVisible.getValue();
                }


                // Records in the local copy which side of the visibility choice applies: 0x40 when
                // the value is true, 0x20 when it is false or null.
                if((dirtyFlags & 0x19L) != 0) {
                    // safeUnbox turns a null Boolean into false, so a missing LiveData or value
                    // gives GONE. For example, a value of Boolean.TRUE gives VISIBLE.
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelUpgradeDownloadCancelVisibleGetValue)) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.upgradeDownloadCancelVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelUpgradeDownloadCancelVisibleGetValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Reading is nested: if the view model, its LiveData or the value is null, versionDesc
            // stays null and the content text is set to null.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.versionInfo
                        viewModelVersionInfo = viewModel.getVersionInfo();
                    }
                    updateLiveDataRegistration(1, viewModelVersionInfo);


                if(viewModelVersionInfo != null) {
                    // read viewModel.versionInfo.getValue()
                    viewModelVersionInfoValue = viewModelVersionInfo.getValue();
                }
                if (viewModelVersionInfoValue != null) {
                    // read viewModel.versionInfo.getValue().versionDesc
                    viewModelVersionInfoVersionDesc = viewModelVersionInfoValue.versionDesc;
                }
            }
            // Only the Boolean is read here; its null case is left to appUpdaterBindGroupVisible
            // below.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.upgradeInfoVisible
                        viewModelUpgradeInfoVisible = viewModel.getUpgradeInfoVisible();
                    }
                    updateLiveDataRegistration(2, viewModelUpgradeInfoVisible);
                if(viewModelUpgradeInfoVisible != null) {
                    // read viewModel.upgradeInfoVisible.getValue()
                    viewModelUpgradeInfoVisibleGetValue = viewModelUpgradeInfoVisible.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeInfo, viewModelUpgradeInfoVisibleGetValue);
        }
        // The listeners and the scrolling movement are set only on a full bind, because they do
        // not depend on any view-model value.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tvUpgradeInfoCancel.setOnClickListener(mCallback7);
            this.tvUpgradeInfoConfirm.setOnClickListener(mCallback8);
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindScrollingMovement(this.tvUpgradeInfoContent, true);
        }
        // Each write below uses the same mask as the read that produced its value, so a view is
        // only written when its value was just recomputed.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeInfoCancel, viewModelNegativeButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeInfoConfirm, viewModelPositiveButtonText);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.tvUpgradeInfoCancel.setVisibility(viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeInfoContent, viewModelVersionInfoVersionDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.upgradeDownloadCancelVisible
        flag 1 (0x2L): viewModel.versionInfo
        flag 2 (0x4L): viewModel.upgradeInfoVisible
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.upgradeDownloadCancelVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.upgradeDownloadCancelVisible.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
