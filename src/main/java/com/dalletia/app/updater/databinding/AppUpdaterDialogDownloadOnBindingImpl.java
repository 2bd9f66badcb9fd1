/*
 * Keeps a dialog layout's views in step with a BaseUpgradeVersionVM, so that a constraint-layout
 * Group is shown or hidden according to the view model's downloadOnVisible LiveData. Setting the
 * view model, calling invalidateAll, or a LiveData change each set a bit in the shared mDirtyFlags
 * mask while holding this object's lock, and then ask for a rebind. executeBindings later takes
 * and clears that mask, registers the current LiveData and passes its value to
 * AppUpdaterBinding.appUpdaterBindGroupVisible. The constructor ends with invalidateAll so that
 * the first pass covers every view.
 */
package com.dalletia.app.updater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;

public class AppUpdaterDialogDownloadOnBindingImpl extends AppUpdaterDialogDownloadOnBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both stay null, so mapBindings is told of no included layouts and no extra id-only
        // views, and only the tagged views fill the bindings array.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AppUpdaterDialogDownloadOnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 3 sizes the bindings array: slot 0 holds the title, slot 1 the content and slot 2
        // the group, as read by the private constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadOnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 1 is the local field count: a single observed slot, id 0, which executeBindings uses
        // for the downloadOnVisible LiveData.
        super(bindingComponent, roots[0]
            , 1, (androidx.constraintlayout.widget.Group) bindings[2], (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[0]);
        // Clears the tags that mapBindings used to find these views, so the views keep no binding
        // markers.
        this.groupUpgradeDownloadOn.setTag(null);
        this.tvDownloadOnPreviewContent.setTag(null);
        this.tvDownloadOnPreviewTitle.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask; bit 0x4 falls inside the 0x7 test in
                // executeBindings, so the next pass refreshes the group.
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
        // Only the viewModel id is accepted; any other id returns false, so the caller learns that
        // this layout has no such variable.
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
            // Bit 0x2 records that the view model itself was replaced, and that is enough to pass
            // the 0x7 test on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...)
                // in executeBindings.
                return onChangeViewModelDownloadOnVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadOnVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloadOnVisible, int fieldId) {
        // A change in LiveData arrives with BR._all; only then is bit 0x1 set and true returned,
        // so that a rebind follows.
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
            // Taking the mask and zeroing it in one locked step means a change that lands during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        java.lang.Boolean viewModelDownloadOnVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloadOnVisible = null;

        // Example: after a LiveData change the mask is 0x1, and 0x1 & 0x7 = 1, so the value is
        // read again; a mask of 0 skips all work.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadOnVisible
                    viewModelDownloadOnVisible = viewModel.getDownloadOnVisible();
                }
                // Runs even when the LiveData is null, so the observer on a previous view model's
                // LiveData is dropped when the model is cleared or swapped.
                updateLiveDataRegistration(0, viewModelDownloadOnVisible);


                if (viewModelDownloadOnVisible != null) {
                    // read viewModel.downloadOnVisible.getValue()
                    viewModelDownloadOnVisibleGetValue = viewModelDownloadOnVisible.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The value passed can be null when either the view model or its LiveData is null.
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadOn, viewModelDownloadOnVisibleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadOnVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
