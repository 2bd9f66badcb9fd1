package cn.belrivel.xcsufeedback.imgpicker;

import androidx.fragment.app.FragmentActivity;

/**
 * Held by the web view for the screen it asks permissions on; the asking itself goes through the
 * privacy SDK.
 */
public class PermissionManager {

    private final FragmentActivity mActivity;

    /**
     * The manager holds the activity itself, so it must not outlive that screen.
     */
    public PermissionManager(FragmentActivity activity) {
        mActivity = activity;
    }
}
