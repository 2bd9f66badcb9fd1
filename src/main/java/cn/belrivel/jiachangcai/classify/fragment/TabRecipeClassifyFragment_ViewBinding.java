/*
 * Connects TabRecipeClassifyFragment to its layout. It looks up the grid and the refresh layout
 * into the fragment's fields, and wires clicks on the search view to onSearch through a debouncing
 * listener. unbind reverses this and can run once.
 */
package cn.belrivel.jiachangcai.classify.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.widget.ImagesRecyclerView;
import com.welnotix.base.widget.MySmartRefreshLayout;

public class TabRecipeClassifyFragment_ViewBinding implements Unbinder {
  private TabRecipeClassifyFragment target;

  /**
   * Kept so unbind can detach the click listener it attached.
   */
  private View mTvSearchView;

  @UiThread
  public TabRecipeClassifyFragment_ViewBinding(final TabRecipeClassifyFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", ImagesRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvSearch, "method 'onSearch'");
    mTvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabRecipeClassifyFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSmartRefreshLayout = null;

    mTvSearchView.setOnClickListener(null);
    mTvSearchView = null;
  }
}
