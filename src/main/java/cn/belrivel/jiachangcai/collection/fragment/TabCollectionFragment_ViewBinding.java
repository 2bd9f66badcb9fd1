/*
 * Links the fragment's annotated view fields and click methods to views found by id in its layout,
 * and undoes that link on unbind. The constructor assigns each field and attaches click listeners
 * that call onAbout and onSearch. unbind nulls those fields, removes the listeners and can run
 * only once.
 */
package cn.belrivel.jiachangcai.collection.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.widget.MySmartRefreshLayout;

public class TabCollectionFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  private TabCollectionFragment target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View tvAboutView;

  private View ivSearchView;

  @UiThread
  public TabCollectionFragment_ViewBinding(final TabCollectionFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAbout, "field 'tvAbout' and method 'onAbout'");
    target.tvAbout = Utils.castView(view, R.id.tvAbout, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables clicks after
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout();
      }
    });
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tvAboutUs, "field 'tvAboutUs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onSearch'");
    ivSearchView = view;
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
    TabCollectionFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSmartRefreshLayout = null;
    target.tvAbout = null;
    target.tvAboutUs = null;

    // Listeners are removed so the views no longer reference the fragment.
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
