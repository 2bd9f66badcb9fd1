/*
 * Keeps the download dialog's views in step with four LiveData values from BaseUpgradeVersionVM:
 * group visibility, numeric progress, progress text and speed text. Each source has a local field
 * id from 0 to 3 and its own dirty bit. setViewModel, invalidateAll and LiveData change callbacks
 * set bits and request a rebind. executeBindings then reads and clears the bits, re-reads only the
 * affected LiveData, re-registers their observers and pushes the values into the views. Bit 0x10
 * (a new view model) and bit 0x20 (full invalidation) are in every mask, so either one refreshes
 * all four views.
 */
package com.dalletia.app.updater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;

@SuppressWarnings("unchecked")
public class AppUpdaterDialogDownloadBindingImpl extends AppUpdaterDialogDownloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AppUpdaterDialogDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 4 here is the number of views to collect from the roots; in this layout they land at
        // indices 0 to 3.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Here 4 is the number of observable slots, one per LiveData. The bindings indices map as
        // 3 for the group, 0 for the progress bar, 1 for the progress text and 2 for the speed
        // text.
        super(bindingComponent, roots[0], 4
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.ProgressBar) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.groupUpgradeDownload.setTag(null);
        this.progressUpgradeDownloadBar.setTag(null);
        this.tvUpgradeDownloadProgress.setTag(null);
        this.tvUpgradeDownloadSpeed.setTag(null);
        setRootTag(roots);
        // Marks everything dirty, so the first executeBindings reads all four LiveData values and
        // registers their observers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone is enough: every update mask
                // includes it.
                mDirtyFlags = 0x20L;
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
        // Returns false for any other variable id, so the caller knows the variable was not taken.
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
            // 0x10 is in all four masks in executeBindings. A new view model therefore re-reads
            // and re-registers every LiveData, and a null model drops the old observers.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding's viewModel property before scheduling the rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // localFieldId is the slot passed to updateLiveDataRegistration, so ids 0 to 3 follow
            // the registration order in executeBindings; any other id returns false.
            case 0 :
                return onChangeViewModelUpgradeDownloadVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDownloadProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDownloadProgressText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDownloadSpeedText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeDownloadVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUpgradeDownloadVisible, int fieldId) {
        // LiveData changes arrive with BR._all. Returning true tells the base class to request a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDownloadProgress, int fieldId) {
        // Sets bit 0x2; among the per-field bits, only the 0x32 mask in executeBindings contains
        // it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgressText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDownloadProgressText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadSpeedText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDownloadSpeedText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. Changes that arrive during binding then
        // set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDownloadProgressGetValueInt = 0;
        java.lang.String viewModelDownloadProgressTextGetValue = null;
        // Reads mViewModel once, so all four blocks use the same instance even if setViewModel
        // runs meanwhile.
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDownloadProgress = null;
        java.lang.String viewModelDownloadSpeedTextGetValue = null;
        java.lang.Integer viewModelDownloadProgressGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDownloadProgressText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUpgradeDownloadVisible = null;
        java.lang.Boolean viewModelUpgradeDownloadVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDownloadSpeedText = null;

        // 0x3f covers all six flags; if none is set, nothing is read or written.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines bit 0 (the visibility LiveData) with 0x10 and 0x20. For example, a
            // progress change sets only 0x2, and 0x2 & 0x31 is 0, so this block and its view
            // update are skipped.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.upgradeDownloadVisible
                        viewModelUpgradeDownloadVisible = viewModel.getUpgradeDownloadVisible();
                    }
                    // Registers even when the view model is null; passing null removes any
                    // observer left from a previous view model.
                    updateLiveDataRegistration(0, viewModelUpgradeDownloadVisible);


                    if (viewModelUpgradeDownloadVisible != null) {
                        // read viewModel.upgradeDownloadVisible.getValue()
                        viewModelUpgradeDownloadVisibleGetValue = viewModelUpgradeDownloadVisible.getValue();
                    }
            }
            // 0x32 is bit 1 plus the shared bits. With flags 0x2, 0x2 & 0x32 = 0x2, so only the
            // progress bar is refreshed.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadProgress
                        viewModelDownloadProgress = viewModel.getDownloadProgress();
                    }
                    updateLiveDataRegistration(1, viewModelDownloadProgress);


                    // A null LiveData or a null value leaves the Integer null, and safeUnbox turns
                    // that into 0. The bar then shows 0 instead of throwing.
                    if (viewModelDownloadProgress != null) {
                        // read viewModel.downloadProgress.getValue()
                        viewModelDownloadProgressGetValue = viewModelDownloadProgress.getValue();
                    }


                    // read safeUnbox(viewModel.downloadProgress.getValue())
                    viewModelDownloadProgressGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadProgressGetValue);
            }
            // 0x34 selects the progress text; a null value is passed on to setText unchanged.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadProgressText
                        viewModelDownloadProgressText = viewModel.getDownloadProgressText();
                    }
                    updateLiveDataRegistration(2, viewModelDownloadProgressText);


                    if (viewModelDownloadProgressText != null) {
                        // read viewModel.downloadProgressText.getValue()
                        viewModelDownloadProgressTextGetValue = viewModelDownloadProgressText.getValue();
                    }
            }
            // 0x38 selects the speed text, following the same steps as the progress-text block.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadSpeedText
                        viewModelDownloadSpeedText = viewModel.getDownloadSpeedText();
                    }
                    updateLiveDataRegistration(3, viewModelDownloadSpeedText);


                    if (viewModelDownloadSpeedText != null) {
                        // read viewModel.downloadSpeedText.getValue()
                        viewModelDownloadSpeedTextGetValue = viewModelDownloadSpeedText.getValue();
                    }
            }
        }
        // View writes use the same masks as the reads above, so a view is written only when its
        // value was just read.
        if ((dirtyFlags & 0x31L) != 0) {

            // Receives a Boolean that is null when the view model or its LiveData is null.
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownload, viewModelUpgradeDownloadVisibleGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindProgressBar(this.progressUpgradeDownloadBar, viewModelDownloadProgressGetValueInt);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeDownloadProgress, viewModelDownloadProgressTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeDownloadSpeed, viewModelDownloadSpeedTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.upgradeDownloadVisible
        flag 1 (0x2L): viewModel.downloadProgress
        flag 2 (0x4L): viewModel.downloadProgressText
        flag 3 (0x8L): viewModel.downloadSpeedText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
