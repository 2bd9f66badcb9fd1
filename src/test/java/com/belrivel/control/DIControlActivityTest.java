package com.belrivel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.admob.admobevwindow.ADMobEv;
import com.welnotix.base.http.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.Proxy;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DIControlActivityTest {

    @Test
    public void fiveTapsAndThePackageNameOpenThePanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View logo = new View(activity);
        DIManager.getInstance().bindView(activity, logo);
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        logo.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText password = (EditText) shadowOf(dialog).getView();

        password.setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        password.setText(activity.getPackageName());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DIControlActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void buttonsToggleTrackingAndCaptureOnRegisteredClients() throws Exception {
        // the base library's client, registered where HttpManager builds it
        OkHttpClient client = (OkHttpClient) HttpManager.getInstance().getRetrofit().callFactory();
        ADMobEv.getInstance().setDisplay(false);
        DIControlActivity activity = Robolectric.buildActivity(DIControlActivity.class).setup().get();
        Button track = activity.findViewById(R.id.btn_track);
        Button capture = activity.findViewById(R.id.btn_proxy);
        assertEquals("打开埋点工具", track.getText().toString());
        assertEquals("打开抓包功能", capture.getText().toString());

        track.performClick();
        assertTrue(ADMobEv.getInstance().isDisplay());
        assertEquals("关闭埋点工具", track.getText().toString());
        track.performClick();
        assertFalse(ADMobEv.getInstance().isDisplay());

        // capture on: the client falls back to the system proxy (the capture tool's)
        capture.performClick();
        assertEquals("关闭抓包功能", capture.getText().toString());
        assertNull(client.proxy());
        assertTrue(ProxyManger.getInstance().isStatus());
        // capture off: the client goes direct again
        capture.performClick();
        assertEquals("打开抓包功能", capture.getText().toString());
        assertEquals(Proxy.NO_PROXY, client.proxy());
        assertFalse(ProxyManger.getInstance().isStatus());
        // on again: later tests reach the stub server through the system proxy
        capture.performClick();
        assertNull(client.proxy());
    }
}
