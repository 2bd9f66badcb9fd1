/*
 * Butter Knife binding for NewListFragment. The constructor finds the recycler and refresh views
 * by id in source and stores them in the fragment's fields, throwing if either is missing or of
 * another type. unbind sets both fields and its own target to null.
 */
package cn.belrivel.jiachangcai.story.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.widget.MySmartRefreshLayout;

public class NewListFragment_ViewBinding implements Unbinder {
    private NewListFragment target;

    @UiThread
    public NewListFragment_ViewBinding(NewListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewListFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
