/*
 * Drives GoogleLoginActivity's Google and Facebook buttons under Robolectric. The test plays each
 * provider's sign-in screen by handing a result back to the activity. It then checks that the app
 * logged in at the stub server, saved the user, posted one LoginEvent and finished. The test
 * object registers itself on the default EventBus to count LoginEvents and unregisters after each
 * test. Each test then idles the main looper in a bounded loop with short sleeps until the
 * activity finishes, giving the server login time to answer.
 */
package cn.belrivel.jiachangcai.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.support.event.LoginEvent;
import cn.belrivel.jiachangcai.utils.InitUtils;
import cn.belrivel.testsupport.StubServerRule;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.welnotix.base.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginActivityTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * Counts LoginEvent deliveries; each login test expects exactly one.
     */
    private int loginEvents;

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Play services read the app's manifest meta-data once per class loader: read it again for this test's app. */
    @Before
    public void readPlayServicesMetaDataAgain() {
        ReflectionHelpers.setStaticField(com.google.android.gms.common.internal.zzah.class, "zzb", false);
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(com.google.android.gms.common.wrappers.Wrappers.class, "zza"), "zzb", null);
    }

    @Test
    public void googleSignInLogsInAtTheServerOnlyWithTheAgreementTicked() throws Exception {
        StubServerRule.reset();
        UserManager.getInstance().resetUser();
        // Runs the app's InitUtils setup on this test's application before the activity is built.
        InitUtils.get().init((Application) RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        GoogleLoginActivity activity = Robolectric.buildActivity(GoogleLoginActivity.class).setup().get();

        // With the box unticked, the click only shows a toast and starts no activity for a result.
        activity.findViewById(R.id.ll_google_login).performClick();
        assertEquals("请先勾选同意《用户协议》与《隐私协议》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ((CheckBox) activity.findViewById(R.id.checkbox_xy)).setChecked(true);
        activity.findViewById(R.id.ll_google_login).performClick();
        // Idling lets the click's sign-in intent be started for a result.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Google's sign-in screen answers with the account, as on a device
        Intent data = new Intent();
        // The account JSON carries an id token and an expiration an hour past now in seconds
        // (current millis / 1000 + 3600), so the account is not already expired.
        data.putExtra("googleSignInAccount", GoogleSignInAccount.zab(
                "{\"id\":\"g-7\",\"tokenId\":\"google-id-token-7\",\"email\":\"cook@example.com\",\"expirationTime\":"
                        + (System.currentTimeMillis() / 1000 + 3600) + ",\"obfuscatedIdentifier\":\"o-7\",\"grantedScopes\":[\"email\"]}"));
        data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // receiveResult hands the answer to the activity for the intent it started, just as the
        // sign-in screen returning would.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, data);

        // Up to 1000 rounds of idling with a 10 ms sleep, about 10 s in all, for the server login
        // to answer; the asserts below fail if the activity never finishes.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        // The stored user must carry a non-empty id from the server.
        assertFalse(UserManager.getInstance().getUser().getUserId().isEmpty());
        assertEquals(1, loginEvents);
    }

    @Test
    public void facebookLoginResultLogsInAtTheServer() throws Exception {
        StubServerRule.reset();
        UserManager.getInstance().resetUser();
        // Android starts the Facebook SDK's init provider with the app; Robolectric only on demand
        Robolectric.setupContentProvider(FacebookInitProvider.class, "cn.belrivel.jiachangcai.FacebookInitProvider");
        EventBus.getDefault().register(this);
        GoogleLoginActivity activity = Robolectric.buildActivity(GoogleLoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.checkbox_xy)).setChecked(true);
        activity.findViewById(R.id.ll_facebook_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Facebook's login screen answers with an access token, as on a device
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The Facebook login intent carries its request in a bundle; the token result below is
        // built from that same request.
        LoginClient.Request request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A token for the app's own Facebook application id with email and public_profile
        // permissions, issued now and valid for an hour (3_600_000 ms).
        AccessToken token = new AccessToken("fb-token-9", FacebookSdk.getApplicationId(), "fb-user-9",
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, data);

        // The same bounded wait as in the Google test, until the activity finishes.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(1, loginEvents);
    }
}
