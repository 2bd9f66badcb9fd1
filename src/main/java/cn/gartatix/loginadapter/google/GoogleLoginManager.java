/*
 * Runs Google sign-in, requesting an ID token and email with the web client id taken from the
 * global config. login lazily builds the sign-in client, then launches its intent through an
 * AvoidResultManager. In the result callback it either turns the account into a ThirdLoginMessage
 * or reports a failure to the listener. The client is built once per manager and reused, and
 * logout signs out only after a login has built it.
 */
package cn.gartatix.loginadapter.google;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.gartatix.loginadapter.BaseThirdPartLoginManager;
import cn.gartatix.loginadapter.OnLoginResultListener;
import cn.gartatix.loginadapter.ThirdLoginManager;
import com.welnotix.base.manager.AvoidResultManager;
import cn.gartatix.loginadapter.support.ThirdLoginMessage;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleLoginManager extends BaseThirdPartLoginManager {

    /**
     * Request code that tags the sign-in launch and is checked again in the result callback.
     */
    public static final int REQ_LOGIN = 0x3431;
    private static final String GOOGLE_WEB_CLIENT_ID =
            "YOUR_GOOGLE_WEB_CLIENT_ID";
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleSignInOptions mGoogleSignInOptions;
    private AvoidResultManager mAvoidResultManager;

    public GoogleLoginManager(FragmentActivity activity) {
        this(activity, null);
    }

    /**
     * Uses the supplied result manager or creates one for the activity, so later code can rely on
     * it being non-null.
     */
    public GoogleLoginManager(FragmentActivity activity, AvoidResultManager avoidResultManager) {
        super(activity);
        mAvoidResultManager = avoidResultManager;
        if (mAvoidResultManager == null) {
            mAvoidResultManager = new AvoidResultManager(activity);
        }
    }

    private void initGoogleLoginConfig() {
        // Throws IllegalArgumentException when ThirdLoginManager.init was never called or the
        // client id is null or empty. The check runs on every login, even after the client exists.
        if (ThirdLoginManager.getConfig() == null || TextUtils.isEmpty(ThirdLoginManager.getConfig().getGoogleWebClientId())) {
            throw new IllegalArgumentException("未配置Google client id");
        }

        // The client is built only on the first login, so later logins keep the options built
        // then.
        if (mGoogleSignInClient != null) {
            return;
        }

        mGoogleSignInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        // 此处为配置中的 web client id
                        .requestIdToken(ThirdLoginManager.getConfig().getGoogleWebClientId())
                        .requestEmail()
                        .build();

        mGoogleSignInClient = GoogleSignIn.getClient(mFragmentActivity, mGoogleSignInOptions);

        if (mAvoidResultManager == null) {
            mAvoidResultManager = new AvoidResultManager(mFragmentActivity);
        }
    }

    @Override
    public void login(OnLoginResultListener callback) {
        initGoogleLoginConfig();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Hands the intent, REQ_LOGIN and a callback to the result manager; the sign-in result is
        // handled in onActivityResult below.
        mAvoidResultManager.startForResult(
                signInIntent,
                REQ_LOGIN,
                new AvoidResultManager.OnResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (requestCode == REQ_LOGIN) {
                            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                            try {
                                // getResult throws ApiException when sign-in did not succeed. Any
                                // exception in this block is caught and reported through onError,
                                // so this path never calls onCancel.
                                GoogleSignInAccount signInAccount = task.getResult(ApiException.class);
                                // The message carries the server auth code, the Google account id
                                // as user id, and the ID token as token.
                                ThirdLoginMessage message = new ThirdLoginMessage(signInAccount.getServerAuthCode());
                                message.setUserId(signInAccount.getId());
                                message.setToken(signInAccount.getIdToken());
                                if (callback != null) {
                                    callback.onSuccess(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError("登录失败");
                                }
                            }
                        } else {
                            // A result under any other request code is reported with the same
                            // failure message.
                            if (callback != null) {
                                callback.onError("登录失败");
                            }
                        }
                    }
                });
    }

    @Override
    public void logout() {
        // No client means login never ran on this manager, so there is no session to sign out.
        if (mGoogleSignInClient == null) {
            return;
        }
        // Sign-out completes asynchronously, and the listener, bound to the activity's lifecycle,
        // ignores the outcome.
        mGoogleSignInClient
                .signOut()
                .addOnCompleteListener(
                        mFragmentActivity,
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                            }
                        });
    }
}
