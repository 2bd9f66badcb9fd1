/*
 * Concrete binding for the loading dialog. It tracks three dirty flags and observes the view
 * model's message LiveData as its single watched field. On rebind it writes the message into the
 * text view and hides the view when the message is empty. Setters and observers set flags under
 * the instance lock; executeBindings takes and clears them, then redraws.
 */
package com.dalletia.base.view.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.base.view.BR;

@SuppressWarnings("unchecked")
public class DialogProgressBarCircleBindingImpl extends DialogProgressBarCircleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public DialogProgressBarCircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: the root at 0, the progress bar at 1 and the message
        // view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogProgressBarCircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of watched fields, here the message LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Tags set on the views for lookup are cleared once the views are found.
        this.progressBar.setTag(null);
        this.tvProgressMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks everything dirty, so the next pass redraws regardless of other flags.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.viewModel == variableId) {
            setViewModel((com.dalletia.base.view.net.dialog.model.ProgressBarVM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable com.dalletia.base.view.net.dialog.model.ProgressBarVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 records that the view model object itself was replaced.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the message LiveData. Any change on it sets 0x1 and returns true to ask for a
        // rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are taken and zeroed under the lock, so a change that arrives during binding
            // sets fresh flags and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalletia.base.view.net.dialog.model.ProgressBarVM viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelMessage = null;
        java.lang.CharSequence viewModelMessageGetValue = null;

        // Any of the three flags re-reads the message, since each of them can change it.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelMessage = viewModel.getMessage();
            }
            // Moves observation to the current view model's LiveData, or drops it when there is
            // none.
            updateLiveDataRegistration(0, viewModelMessage);
            if (viewModelMessage != null) {
                viewModelMessageGetValue = viewModelMessage.getValue();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgressMessage, viewModelMessageGetValue);
            // Null or empty text hides the view: "" gives GONE, while any non-empty text gives
            // VISIBLE.
            this.tvProgressMessage.setVisibility(TextUtils.isEmpty(viewModelMessageGetValue) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
