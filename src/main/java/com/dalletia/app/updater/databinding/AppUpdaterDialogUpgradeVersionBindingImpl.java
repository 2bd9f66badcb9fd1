/*
 * Binds the upgrade-version dialog. It sets the top image, title and version text, and hands the
 * same view model to seven included section bindings: the upgrade info and six download states.
 * Its own dirty bits cover the versionInfo LiveData (0x1), the view model (0x2) and a full bind
 * (0x4). executeBindings applies those bits and then runs each child's pending bindings, so one
 * pass here also refreshes the sections. invalidateAll, hasPendingBindings and setLifecycleOwner
 * are each passed on to all seven children, so the parent and its children share refresh state and
 * lifecycle.
 */
package com.dalletia.app.updater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;
import com.dalletia.app.updater.R;

public class AppUpdaterDialogUpgradeVersionBindingImpl extends AppUpdaterDialogUpgradeVersionBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Includes under the root at index 0. The three arrays are parallel, so entry k of each
        // goes together; for example, "app_updater_dialog_download" goes to slot 5 with its
        // layout, and ends up in bindings[5].
        sIncludes.setIncludes(0, new String[]{"app_updater_dialog_upgrade_info", "app_updater_dialog_download", "app_updater_dialog_download_complete", "app_updater_dialog_download_on", "app_updater_dialog_download_weak_network", "app_updater_dialog_download_no_network", "app_updater_dialog_download_disconnect_network"},
                new int[]{4, 5, 6, 7, 8, 9, 10},
                new int[]{R.layout.app_updater_dialog_upgrade_info, R.layout.app_updater_dialog_download, R.layout.app_updater_dialog_download_complete, R.layout.app_updater_dialog_download_on, R.layout.app_updater_dialog_download_weak_network, R.layout.app_updater_dialog_download_no_network, R.layout.app_updater_dialog_download_disconnect_network});
    }

    static {
        // These views have ids but no bindings, so mapBindings finds them by id and puts them in
        // slots 11–13.
        sViewsWithIds.put(R.id.v_bottom_bg, 11);
        sViewsWithIds.put(R.id.v_bottom_bg_margin, 12);
        sViewsWithIds.put(R.id.v_padding, 13);
    }

    // views
    @Nullable
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeInfoBinding mboundView0;
    /**
     * One field per include in sIncludes. All seven are dereferenced without null checks, so each
     * include has to be present in the inflated layout.
     */
    @Nullable
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadBinding mboundView01;
    @Nullable
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadCompleteBinding mboundView02;
    @Nullable
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadOnBinding mboundView03;
    @Nullable
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadWeakNetworkBinding mboundView04;
    @Nullable
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadNoNetworkBinding mboundView05;
    @Nullable
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadDisconnectNetworkBinding mboundView06;
    // dirty flag
    private long mDirtyFlags = -1L;

    public AppUpdaterDialogUpgradeVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps all 14 slots, including the included layouts and id-only views registered in the
        // static blocks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogUpgradeVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields (versionInfo, slot 0). Slots map as 0 = dialog
        // layout, 1 = top image, 2 = title, 3 = version, and 11–13 = spacer views.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.view.View) bindings[11], (android.view.View) bindings[12], (android.view.View) bindings[13]);
        this.ivTop.setTag(null);
        this.layoutDialog.setTag(null);
        this.mboundView0 = (com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeInfoBinding) bindings[4];
        // Registers each child as contained in this binding, which links the child's rebind
        // requests to this parent.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadCompleteBinding) bindings[6];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadOnBinding) bindings[7];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadWeakNetworkBinding) bindings[8];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadNoNetworkBinding) bindings[9];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadDisconnectNetworkBinding) bindings[10];
        setContainedBinding(this.mboundView06);
        this.tvTitle.setTag(null);
        this.tvVersion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x4 still covers every mask below (0x4, 0x6, 0x7), so a full bind sets
            // the top image, pushes the view model to the children and re-reads versionInfo.
            mDirtyFlags = 0x4L;
        }
        // Each child resets its own flags to a full bind as well, so every section redraws
        // completely.
        mboundView0.invalidateAll();
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or any child has some, stopping at the first child
        // that does.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalletia.app.updater.dialog.BaseUpgradeVersionVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalletia.app.updater.dialog.BaseUpgradeVersionVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 re-reads versionInfo (mask 0x7) and pushes the view model to the children
            // (mask 0x6), but it does not reload the top image, which needs 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passed to every child so that each one's LiveData observers follow the same lifecycle owner
     * as this binding.
     */
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
        mboundView05.setLifecycleOwner(lifecycleOwner);
        mboundView06.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, versionInfo, is observed here; each child observes its own fields.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVersionInfo((androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVersionInfo(androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo> ViewModelVersionInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo> viewModelVersionInfo = null;
        java.lang.String viewModelVersionInfoVersionTitle = null;
        com.dalletia.app.updater.bean.AppVersionInfo viewModelVersionInfoValue = null;
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        java.lang.String viewModelVersionInfoVersionName = null;

        // 0x7 means any bit is set, so versionInfo is re-read and its observer re-registered on
        // every non-empty pass.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.versionInfo
                viewModelVersionInfo = viewModel.getVersionInfo();
            }
            updateLiveDataRegistration(0, viewModelVersionInfo);


            if (viewModelVersionInfo != null) {
                // read viewModel.versionInfo.getValue()
                viewModelVersionInfoValue = viewModelVersionInfo.getValue();
            }
            // If the view model, its LiveData or the value is null, both title and version are set
            // to null text.
            if (viewModelVersionInfoValue != null) {
                // read viewModel.versionInfo.getValue().versionTitle
                viewModelVersionInfoVersionTitle = viewModelVersionInfoValue.versionTitle;
                // read viewModel.versionInfo.getValue().versionName
                viewModelVersionInfoVersionName = viewModelVersionInfoValue.versionName;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The picture comes from a static getter on AppUpgradeSpec and is read only on a full
            // bind, so a change there shows only after invalidateAll.
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindSrc(this.ivTop, com.dalletia.app.updater.internal.entity.AppUpgradeSpec.getUpgradeDialogTopPicture());
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A versionInfo change alone (0x1) does not reach this block; children that show
            // versionInfo observe it themselves.
            this.mboundView0.setViewModel(viewModel);
            this.mboundView01.setViewModel(viewModel);
            this.mboundView02.setViewModel(viewModel);
            this.mboundView03.setViewModel(viewModel);
            this.mboundView04.setViewModel(viewModel);
            this.mboundView05.setViewModel(viewModel);
            this.mboundView06.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelVersionInfoVersionTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelVersionInfoVersionName);
        }
        // The children run after they have received the view model above, so in the same pass they
        // read from the current view model.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.versionInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
