/*
 * Resolves inflated root views to binding classes for nine updater layouts, and answers id and
 * name lookups for the binding framework. Both getDataBinder overloads first turn a resource
 * layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. They then build a binding
 * only if the root view's tag matches the string expected for that layout. getLayoutId goes the
 * other way, from tag string to resource id, through InnerLayoutIdLookup. Every table is filled in
 * a static initializer and only read afterwards, and collectDependencies hands back the further
 * mappers this one relies on.
 */
package com.dalletia.app.updater;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.databinding.AppUpdaterActivityUpdateVersionBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadCompleteBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadDisconnectNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadNoNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadOnBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadWeakNetworkBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeInfoBindingImpl;
import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeVersionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 so that 0, which SparseIntArray.get returns for an absent key, can
   * mean the layout is not one of these nine.
   */
  private static final int LAYOUT_APPUPDATERACTIVITYUPDATEVERSION = 1;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOAD = 2;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE = 3;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK = 4;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK = 5;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADON = 6;

  private static final int LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK = 7;

  private static final int LAYOUT_APPUPDATERDIALOGUPGRADEINFO = 8;

  private static final int LAYOUT_APPUPDATERDIALOGUPGRADEVERSION = 9;

  /**
   * Maps a resource layout id to one of the LAYOUT_ constants above. The capacity of 9 matches the
   * nine entries put below, and the switches in both getDataBinder overloads branch on these
   * values.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Adding a layout means an entry here, a case in the switch and a tag entry in
    // InnerLayoutIdLookup. A layout missing from this table makes getDataBinder return null for it
    // even when its tag is correct.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_activity_update_version, LAYOUT_APPUPDATERACTIVITYUPDATEVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download, LAYOUT_APPUPDATERDIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_complete, LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_disconnect_network, LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_no_network, LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_on, LAYOUT_APPUPDATERDIALOGDOWNLOADON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_download_weak_network, LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_upgrade_info, LAYOUT_APPUPDATERDIALOGUPGRADEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_updater_dialog_upgrade_version, LAYOUT_APPUPDATERDIALOGUPGRADEVERSION);
  }

  /**
   * Builds the binding for a single root view. An unknown layoutId gives null, while a known one
   * with a missing or wrong tag throws. For example, R.layout.app_updater_dialog_download looks up
   * to 2, and a root tagged "layout/app_updater_dialog_download_0" then gets an
   * AppUpdaterDialogDownloadBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A value of 0 means layoutId is not in the table, so control goes straight to the final
    // return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag check runs before the switch. A missing tag on a recognized layout therefore
      // throws RuntimeException, not the IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // This layout and app_updater_dialog_upgrade_version pass the view itself to their
        // constructors. The other seven wrap it in a one-element array, the same form the View[]
        // overload passes on.
        case  LAYOUT_APPUPDATERACTIVITYUPDATEVERSION: {
          if("layout/app_updater_activity_update_version_0".equals(tag)) {
            return new AppUpdaterActivityUpdateVersionBindingImpl(component, view);
          }
          // A tag naming any other layout is rejected rather than falling back, so a view inflated
          // from one layout is not bound with another layout's class here.
          throw new IllegalArgumentException("The tag for app_updater_activity_update_version is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOAD: {
          if("layout/app_updater_dialog_download_0".equals(tag)) {
            return new AppUpdaterDialogDownloadBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE: {
          if("layout/app_updater_dialog_download_complete_0".equals(tag)) {
            return new AppUpdaterDialogDownloadCompleteBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK: {
          if("layout/app_updater_dialog_download_disconnect_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_disconnect_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK: {
          if("layout/app_updater_dialog_download_no_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadNoNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADON: {
          if("layout/app_updater_dialog_download_on_0".equals(tag)) {
            return new AppUpdaterDialogDownloadOnBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_on is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK: {
          if("layout/app_updater_dialog_download_weak_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadWeakNetworkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_weak_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEINFO: {
          if("layout/app_updater_dialog_upgrade_info_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeInfoBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_info is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEVERSION: {
          if("layout/app_updater_dialog_upgrade_version_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_version is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Builds a binding from several root views. Null or empty input returns null before any lookup.
   * app_updater_activity_update_version and app_updater_dialog_upgrade_version are in the lookup
   * but have no case here. For them, a tagged views[0] falls through the switch and null is
   * returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag decides the match. The remaining entries in views go to the
      // constructor without being checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPUPDATERDIALOGDOWNLOAD: {
          if("layout/app_updater_dialog_download_0".equals(tag)) {
            return new AppUpdaterDialogDownloadBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADCOMPLETE: {
          if("layout/app_updater_dialog_download_complete_0".equals(tag)) {
            return new AppUpdaterDialogDownloadCompleteBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADDISCONNECTNETWORK: {
          if("layout/app_updater_dialog_download_disconnect_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_disconnect_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADNONETWORK: {
          if("layout/app_updater_dialog_download_no_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadNoNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_no_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADON: {
          if("layout/app_updater_dialog_download_on_0".equals(tag)) {
            return new AppUpdaterDialogDownloadOnBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_on is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGDOWNLOADWEAKNETWORK: {
          if("layout/app_updater_dialog_download_weak_network_0".equals(tag)) {
            return new AppUpdaterDialogDownloadWeakNetworkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_download_weak_network is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATERDIALOGUPGRADEINFO: {
          if("layout/app_updater_dialog_upgrade_info_0".equals(tag)) {
            return new AppUpdaterDialogUpgradeInfoBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for app_updater_dialog_upgrade_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse of the table lookup: maps a root tag string to its resource layout id. For example,
   * "layout/app_updater_dialog_download_on_0" gives R.layout.app_updater_dialog_download_on. A
   * null tag and an unknown tag both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, since HashMap.get returns null for an absent key.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a BR id: 1 gives "viewModel". Ids other than 0 and 1 give null, which is
   * what SparseArray.get returns for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new two-element list on each call: the mapper from com.dalletia.base.view and the
   * baseAdapters mapper from the data binding library. This mapper itself resolves only the nine
   * layouts in its own tables.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.dalletia.base.view.DataBinderMapperImpl());
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for the ids declared in BR. The two entries must stay in step with BR._all and
   * BR.viewModel. As a nested class, its table is built on first use rather than when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Tag string to resource layout id, read by getLayoutId. Each key is the exact tag that
   * getDataBinder expects for the same layout, so lookups in both directions agree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/app_updater_activity_update_version_0", R.layout.app_updater_activity_update_version);
      sKeys.put("layout/app_updater_dialog_download_0", R.layout.app_updater_dialog_download);
      sKeys.put("layout/app_updater_dialog_download_complete_0", R.layout.app_updater_dialog_download_complete);
      sKeys.put("layout/app_updater_dialog_download_disconnect_network_0", R.layout.app_updater_dialog_download_disconnect_network);
      sKeys.put("layout/app_updater_dialog_download_no_network_0", R.layout.app_updater_dialog_download_no_network);
      sKeys.put("layout/app_updater_dialog_download_on_0", R.layout.app_updater_dialog_download_on);
      sKeys.put("layout/app_updater_dialog_download_weak_network_0", R.layout.app_updater_dialog_download_weak_network);
      sKeys.put("layout/app_updater_dialog_upgrade_info_0", R.layout.app_updater_dialog_upgrade_info);
      sKeys.put("layout/app_updater_dialog_upgrade_version_0", R.layout.app_updater_dialog_upgrade_version);
    }
  }
}
