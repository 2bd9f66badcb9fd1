/*
 * Holds the process-wide login configuration behind a lazily created singleton. init stores the
 * config in a static field that getConfig reads, so init must run before any Google login or that
 * login throws.
 */
package cn.gartatix.loginadapter;

import cn.gartatix.loginadapter.support.LoginConfig;

public class ThirdLoginManager {

    private static volatile ThirdLoginManager mLoginManager;
    private static LoginConfig mConfig;

    private ThirdLoginManager() {

    }

    public static ThirdLoginManager instance() {
        if (mLoginManager == null) {
            synchronized (ThirdLoginManager.class) {
                if (mLoginManager == null) {
                    mLoginManager = new ThirdLoginManager();
                }
            }
        }
        return mLoginManager;
    }

    public void init(LoginConfig config) {
        mConfig = config;
    }

    public static LoginConfig getConfig() {
        return mConfig;
    }
}
