/*
 * Headless support-library fragment that starts activities for result and passes each result to
 * the callback registered under its request code.
 */
package cn.gartatix.loginadapter.support;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.welnotix.base.manager.AvoidResultManager;

import java.util.Map;

public class AvoidResultFragment extends Fragment {

  private Map<Integer, AvoidResultManager.OnResultCallback> mCallbackMap;

  public AvoidResultFragment() {}

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retention keeps the callback map across configuration changes, so a result that arrives
    // after a rotation still finds its callback.
    setRetainInstance(true);
    mCallbackMap = new ArrayMap<>();
  }

  public void startForResult(
      Intent intent, int requestCode, AvoidResultManager.OnResultCallback callback) {
    // Starting again with the same code replaces the earlier callback. Entries are never removed,
    // so a code keeps dispatching to its latest callback.
    mCallbackMap.put(requestCode, callback);
    startActivityForResult(intent, requestCode);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    AvoidResultManager.OnResultCallback onResultCallback = mCallbackMap.get(requestCode);
    if (onResultCallback != null) {
      onResultCallback.onActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
