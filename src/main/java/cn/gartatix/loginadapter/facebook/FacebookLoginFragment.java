/*
 * Runs a Facebook login from a headless platform fragment, so the login activity's result comes
 * back here rather than to the host code. A static lookup adds or reuses the fragment by tag.
 * startLogin stores the listener and starts a read-permission login. The result that arrives in
 * onActivityResult is handed to a CallbackManager, whose registered callback turns it into a
 * ThirdLoginMessage, a cancel or an error for the stored listener. The stored listener is the only
 * state shared between startLogin and that callback.
 */
package cn.gartatix.loginadapter.facebook;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.gartatix.loginadapter.OnLoginResultListener;
import cn.gartatix.loginadapter.support.ThirdLoginMessage;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FacebookLoginFragment extends Fragment {

    private static final String TAG = "FacebookLoginFragment";

    private CallbackManager mCallbackManager;
    private OnLoginResultListener mOnResultCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the fragment, its CallbackManager and the stored listener survive
        // configuration changes while the login screen is open.
        setRetainInstance(true);
        initFacebookLoginConfig();
    }

    private void initFacebookLoginConfig() {
        mCallbackManager = CallbackManager.Factory.create();

        // Registered once per fragment instance in onCreate. Every later login through this
        // fragment reports through this callback to whichever listener startLogin stored last, and
        // nothing is reported while no listener is stored.
        LoginManager.getInstance().registerCallback(
                mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        if (mOnResultCallback != null) {
                            ThirdLoginMessage message = new ThirdLoginMessage();
                            message.setToken(loginResult.getAccessToken().getToken());
                            message.setUserId(loginResult.getAccessToken().getUserId());
                            mOnResultCallback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mOnResultCallback != null) {
                            mOnResultCallback.onCancel();
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (mOnResultCallback != null) {
                            mOnResultCallback.onError(exception.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handing the result to the CallbackManager is what fires the registered callback; without
        // this line no listener method would run.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reuses the fragment already added under TAG, so repeated logins share one instance and one
     * callback registration. Otherwise it adds a new fragment and runs pending transactions so the
     * fragment is attached before startLogin launches from it.
     */
    public static FacebookLoginFragment getAvoidResultFragment(FragmentActivity activity) {
        FacebookLoginFragment fragment = findFragmentByTag(activity);
        if (fragment == null) {
            fragment = new FacebookLoginFragment();
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction()
                    .add(fragment, TAG)
                    .commit();
            // Any exception from running pending transactions is ignored, and the new fragment is
            // returned regardless.
            try {
                manager.executePendingTransactions();
            } catch (Exception ignore) {
            }
        }
        return fragment;
    }

    private static FacebookLoginFragment findFragmentByTag(FragmentActivity activity) {
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        return (FacebookLoginFragment) fragmentManager.findFragmentByTag(TAG);
    }

    public void startLogin(OnLoginResultListener callback) {
        mOnResultCallback = callback;
        // Clears any current Facebook session before each login attempt.
        logoutFacebook();

        // Passing this fragment makes the login activity's result arrive in this fragment's
        // onActivityResult.
        LoginManager.getInstance()
                .logInWithReadPermissions(
                        this, Arrays.asList("email", "public_profile", "user_friends"));
    }

    public void logoutFacebook() {
        LoginManager.getInstance().logOut();
    }
}
