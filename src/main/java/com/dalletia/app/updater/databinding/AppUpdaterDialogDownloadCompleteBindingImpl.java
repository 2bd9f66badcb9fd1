/*
 * Drives the download-complete dialog. It shows or hides a Group from the view model's
 * downloadCompleteVisible LiveData and sets the install button's text from installButtonText. It
 * also forwards clicks on that button to downloadCompleteInstallOnClick. Three dirty bits track
 * the LiveData (0x1), the view model (0x2) and full invalidation (0x4). setViewModel,
 * invalidateAll and LiveData callbacks set these bits, and executeBindings applies only what they
 * select. The click listener is created once in the constructor and attached whenever a full
 * invalidation is bound.
 */
package com.dalletia.app.updater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;

@SuppressWarnings("unchecked")
public class AppUpdaterDialogDownloadCompleteBindingImpl extends AppUpdaterDialogDownloadCompleteBinding implements com.dalletia.app.updater.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public AppUpdaterDialogDownloadCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Collects two views, the TextView at index 0 and the Group at index 1. The single
        // observable slot passed to super is for downloadCompleteVisible.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 1
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.TextView) bindings[0]
            );
        this.groupUpgradeDownloadComplete.setTag(null);
        this.tvDownloadCompleteFastInstall.setTag(null);
        setRootTag(roots);
        // listeners
        mCallback6 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone drives a full refresh because it is in every mask. It is also the only
                // bit that attaches the click listener.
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
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalletia.app.updater.dialog.BaseUpgradeVersionVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 refreshes the button text and the visibility LiveData registration. It does not
            // touch the click listener, which reads mViewModel at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadCompleteVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadCompleteVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloadCompleteVisible, int fieldId) {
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
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelInstallButtonText = null;
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloadCompleteVisible = null;
        java.lang.Boolean viewModelDownloadCompleteVisibleGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // installButtonText is a plain getter, not LiveData. It is re-read only when the view
            // model changes or everything is invalidated (0x6), never on a LiveData callback
            // alone.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.installButtonText
                    viewModelInstallButtonText = viewModel.getInstallButtonText();
                }
            }



                    // There is no inner mask here, so any of the three bits re-reads and
                    // re-registers the LiveData. With a null view model, registering null drops
                    // the old observer.
                    if (viewModel != null) {
                        // read viewModel.downloadCompleteVisible
                        viewModelDownloadCompleteVisible = viewModel.getDownloadCompleteVisible();
                    }
                    updateLiveDataRegistration(0, viewModelDownloadCompleteVisible);


                    if (viewModelDownloadCompleteVisible != null) {
                        // read viewModel.downloadCompleteVisible.getValue()
                        viewModelDownloadCompleteVisibleGetValue = viewModelDownloadCompleteVisible.getValue();
                    }
        }
        // Example: a LiveData change gives flags 0x1, so only the visibility is applied. The text
        // and listener blocks test 0x6 and 0x4 and are skipped.
        if ((dirtyFlags & 0x7L) != 0) {

            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadCompleteVisibleGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvDownloadCompleteFastInstall.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadCompleteFastInstall, viewModelInstallButtonText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Clicks before a view model is set, or after it is set to null, do nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.downloadCompleteInstallOnClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadCompleteVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
