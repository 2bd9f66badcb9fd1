/*
 * Adapts the Facebook fragment to the common manager API. login looks up or attaches the fragment
 * and starts a login through it, and logout acts only after this manager has run a login.
 */
package cn.gartatix.loginadapter.facebook;

import androidx.fragment.app.FragmentActivity;

import cn.gartatix.loginadapter.BaseThirdPartLoginManager;
import cn.gartatix.loginadapter.OnLoginResultListener;

public class FacebookLoginManager extends BaseThirdPartLoginManager {

    private FacebookLoginFragment mFacebookLoginFragment;

    public FacebookLoginManager(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void login(OnLoginResultListener callback) {
        mFacebookLoginFragment = FacebookLoginFragment.getAvoidResultFragment(mFragmentActivity);
        mFacebookLoginFragment.startLogin(callback);
    }

    @Override
    public void logout() {
        if (mFacebookLoginFragment != null) {
            mFacebookLoginFragment.logoutFacebook();
        }
    }
}
