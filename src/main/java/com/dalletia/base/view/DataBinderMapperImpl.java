/*
 * Maps this module's single data-bound layout, the circular progress dialog, to its binding class
 * and its variable ids to names. It chains to the base-adapters mapper for everything else.
 */
package com.dalletia.base.view;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalletia.base.view.databinding.DialogProgressBarCircleBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper of this module's data-bound layouts (the loading dialog).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.dialog_progress_bar_circle) {
      Object tag = view.getTag();
      // The root tag written by data binding must match; a view with any other tag for this layout
      // throws.
      if ("layout/dialog_progress_bar_circle_0".equals(tag)) {
        return new DialogProgressBarCircleBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_progress_bar_circle is invalid. Received: " + tag);
    }
    // Unknown layout ids return null, leaving them to other mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every layout id: no layout here binds several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Unknown tags map to 0.
    return "layout/dialog_progress_bar_circle_0".equals(tag) ? R.layout.dialog_progress_bar_circle : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // 0 gives "_all" and 1 gives "viewModel"; any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the mapper for the base binding adapters as this module's dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }
}
