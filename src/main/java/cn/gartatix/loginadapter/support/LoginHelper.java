/*
 * Maps a platform type string to a new login manager bound to the given activity.
 */
package cn.gartatix.loginadapter.support;

import android.app.Application;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.gartatix.loginadapter.BaseThirdPartLoginManager;
import cn.gartatix.loginadapter.facebook.FacebookLoginManager;
import cn.gartatix.loginadapter.google.GoogleLoginManager;

import java.util.Map;

public class LoginHelper {

    private Map<String, BaseThirdPartLoginManager> mLoginManagerMap;

    private LoginHelper() {
        mLoginManagerMap = new ArrayMap<>();
    }

    /**
     * Each call returns a new helper; no instance is shared between calls.
     */
    public static LoginHelper getInstance() {
        return new LoginHelper();
    }

    public static void init(Application application) {
    }

    /**
     * Every call builds a fresh manager whose own fields start empty, so logout on a new manager
     * does nothing until that manager has logged in.
     */
    public BaseThirdPartLoginManager getLoginManger(FragmentActivity activity, @NonNull @LoginPlatformType String loginType) {
        BaseThirdPartLoginManager loginManager;
        switch (loginType) {
            case LoginType.LOGIN_TYPE_GOOGLE:
                loginManager = new GoogleLoginManager(activity);
                break;
            case LoginType.LOGIN_TYPE_FACEBOOK:
                loginManager = new FacebookLoginManager(activity);
                break;
            // Strings other than the two LoginType values yield null, so callers must check the
            // result.
            default:
                loginManager = null;
                break;
        }
        return loginManager;
    }
}
