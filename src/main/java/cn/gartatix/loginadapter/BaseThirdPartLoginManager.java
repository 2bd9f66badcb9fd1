/*
 * Base for platform login managers. It holds the host activity that subclasses use to start a
 * login and then report the outcome through a listener.
 */
package cn.gartatix.loginadapter;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseThirdPartLoginManager {

    protected FragmentActivity mFragmentActivity;

    public BaseThirdPartLoginManager(FragmentActivity activity) {
        mFragmentActivity = activity;
    }

    public abstract void login(OnLoginResultListener callback);

    public abstract void logout();
}
