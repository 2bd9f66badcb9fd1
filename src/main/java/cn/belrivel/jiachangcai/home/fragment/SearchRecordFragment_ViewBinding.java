/*
 * Binds the RecyclerView with id mRecyclerView from a fragment's view into
 * SearchRecordFragment.mRecyclerView and clears it again on unbind.
 */
package cn.belrivel.jiachangcai.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

public class SearchRecordFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchRecordFragment target;

  @UiThread
  public SearchRecordFragment_ViewBinding(SearchRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is absent or not a RecyclerView, so a layout
    // without this id fails here rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecordFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
