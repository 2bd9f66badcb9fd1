/*
 * Keeps the weak-network dialog's views in step with a BaseUpgradeVersionVM: a Group's visibility
 * follows downloadWeakNetworkVisible, and the cancel and settings texts forward their clicks to
 * the view model. Changes set bits in the lock-guarded mDirtyFlags mask and request a rebind.
 * executeBindings drains the mask, registers the LiveData again and applies the visibility, and it
 * attaches the two click listeners only when the full-refresh bit 0x4 is set. A click reaches
 * _internalCallbackOnClick with source id 1 or 2, and that method reads whichever view model is
 * current at click time.
 */
package com.dalletia.app.updater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;

public class AppUpdaterDialogDownloadWeakNetworkBindingImpl extends AppUpdaterDialogDownloadWeakNetworkBinding implements com.dalletia.app.updater.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each listener is built once and carries a source id that _internalCallbackOnClick switches
     * on, so one method serves both buttons.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public AppUpdaterDialogDownloadWeakNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Five slots: title 0, description 1, cancel 2, settings 3 and group 4, matching the casts
        // in the private constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadWeakNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The argument order follows the base constructor: group, cancel, description, settings,
        // title; the 1 reserves one observed slot for the LiveData.
        super(bindingComponent, roots[0]
            , 1, (androidx.constraintlayout.widget.Group) bindings[4], (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[0]);
        this.groupUpgradeDownloadComplete.setTag(null);
        this.tvDownloadWeakNetworkCancel.setTag(null);
        this.tvDownloadWeakNetworkDesc.setTag(null);
        this.tvDownloadWeakNetworkSetting.setTag(null);
        this.tvDownloadWeakNetworkTitle.setTag(null);
        setRootTag(roots);
        // listeners
        mCallback1 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 2);
        // Comes after both listeners are built, because the pass it triggers, seeing bit 0x4,
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit that attaches listeners, so only invalidateAll, and not
                // a new view model or a LiveData change, causes them to be attached again.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalletia.app.updater.dialog.BaseUpgradeVersionVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalletia.app.updater.dialog.BaseUpgradeVersionVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Needs no listener change, because the callbacks read mViewModel when clicked and not
            // when bound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the downloadWeakNetworkVisible LiveData registered during
                // executeBindings.
                return onChangeViewModelDownloadWeakNetworkVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadWeakNetworkVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloadWeakNetworkVisible, int fieldId) {
        // Only a BR._all notification marks bit 0x1 and reports that a rebind is needed.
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
            // The copy and reset happen under one lock, so a change that arrives during the pass
            // sets bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        java.lang.Boolean viewModelDownloadWeakNetworkVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloadWeakNetworkVisible = null;

        // Example: setViewModel leaves a mask of 0x2, and 0x2 & 0x7 = 2, so the new model's
        // LiveData is fetched and registered.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadWeakNetworkVisible
                    viewModelDownloadWeakNetworkVisible = viewModel.getDownloadWeakNetworkVisible();
                }
                // Called with null as well, which detaches the old observer when the view model
                // goes away.
                updateLiveDataRegistration(0, viewModelDownloadWeakNetworkVisible);


                if (viewModelDownloadWeakNetworkVisible != null) {
                    // read viewModel.downloadWeakNetworkVisible.getValue()
                    viewModelDownloadWeakNetworkVisibleGetValue = viewModelDownloadWeakNetworkVisible.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null if the model or its LiveData is missing.
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadWeakNetworkVisibleGetValue);
        }
        // Example: with a mask of 0x2, 0x2 & 0x4 = 0, so the listeners already attached stay in
        // place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvDownloadWeakNetworkCancel.setOnClickListener(mCallback1);
            this.tvDownloadWeakNetworkSetting.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Id 1 is the cancel text and id 2 the settings text; when no view model is set, the click
        // does nothing.
        switch(sourceId) {
            case 1: {
                com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.downloadWeakCancelOnClick(view);
                }
                break;
            }
            case 2: {
                com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.downloadWeakSettingOnClick(view);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadWeakNetworkVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
