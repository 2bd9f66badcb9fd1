/*
 * Tests the Google sign-in path of the login adapter, reached through LoginHelper for a
 * FragmentActivity. While LoginConfig has no Google web client id, login throws
 * IllegalArgumentException and starts nothing. With an id set, login starts the sign-in activity
 * for a result. A RESULT_CANCELED with no data then reaches the listener's onError with "登录失败",
 * not onCancel. The listener appends every callback to one string, so a single assertion covers
 * which callbacks ran and what they carried.
 */
package cn.gartatix.loginadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.gartatix.loginadapter.support.LoginConfig;
import cn.gartatix.loginadapter.support.LoginHelper;
import cn.gartatix.loginadapter.support.LoginType;
import cn.gartatix.loginadapter.support.ThirdLoginMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleLoginManagerTest {

    /**
     * Collects every callback in order, so extra or missing callbacks show up in the final string
     * comparison.
     */
    private final StringBuilder events = new StringBuilder();
    private final OnLoginResultListener listener = new OnLoginResultListener() {
        @Override
        public void onSuccess(@NonNull ThirdLoginMessage message) {
            events.append("success ").append(message.getUserId()).append(' ').append(message.getToken());
        }

        @Override
        public void onCancel() {
            events.append("cancel");
        }

        @Override
        public void onError(String msg) {
            events.append("error ").append(msg);
        }
    };

    /** Play services read the app's manifest meta-data once per class loader: read it again for this test's app. */
    @Before
    public void readPlayServicesMetaDataAgain() {
        ReflectionHelpers.setStaticField(com.google.android.gms.common.internal.zzah.class, "zzb", false);
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(com.google.android.gms.common.wrappers.Wrappers.class, "zza"), "zzb", null);
    }

    @Test
    public void signInNeedsTheClientIdAndACancelIsReportedAsAnError() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An empty config, with no Google web client id.
        ThirdLoginManager.instance().init(new LoginConfig.Builder().build());
        BaseThirdPartLoginManager manager = LoginHelper.getInstance().getLoginManger(activity, LoginType.LOGIN_TYPE_GOOGLE);
        // The missing client id is reported by a synchronous throw from login, not through the
        // listener.
        assertThrows(IllegalArgumentException.class, () -> manager.login(listener));
        // Null means login started no activity for a result before it threw.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // a cancelled sign-in comes back without an account
        ThirdLoginManager.instance().init(new LoginConfig.Builder().googleWebClientId("web-client.apps.example").build());
        // The same manager picks up the new config on its next login, without being fetched again.
        manager.login(listener);
        // Runs queued main-thread work, so the sign-in request has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancel with null data is delivered back to the activity, which routes it to the
        // manager.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The whole string is compared, so no success or cancel callback may have run besides this
        // one error.
        assertEquals("error 登录失败", events.toString());
    }
}
