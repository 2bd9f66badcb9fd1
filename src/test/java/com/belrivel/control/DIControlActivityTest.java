package com.belrivel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;

import com.welnotix.base.http.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.Proxy;

import okhttp3.OkHttpClient;

/**
 * The control panel's buttons (the panel is reached from the About screen, AboutActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DIControlActivityTest {

    @Test
    public void buttonsToggleTrackingAndCaptureOnRegisteredClients() {
        // the base library's client, registered where HttpManager builds it
        OkHttpClient client = (OkHttpClient) HttpManager.getInstance().getRetrofit().callFactory();
        DIControlActivity activity = Robolectric.buildActivity(DIControlActivity.class).setup().get();
        Button track = activity.findViewById(R.id.btn_track);
        Button capture = activity.findViewById(R.id.btn_proxy);
        // Both labels offer to switch on, so both features start off.
        assertEquals("打开埋点工具", track.getText().toString());
        assertEquals("打开抓包功能", capture.getText().toString());

        // the label names the next action; a panel opened again shows the state left
        track.performClick();
        assertEquals("关闭埋点工具", track.getText().toString());
        // A freshly built panel reads back the tracking state the first one left.
        Button reopened = Robolectric.buildActivity(DIControlActivity.class).setup().get().findViewById(R.id.btn_track);
        assertEquals("关闭埋点工具", reopened.getText().toString());
        reopened.performClick();
        assertEquals("打开埋点工具", reopened.getText().toString());

        // capture on: the client falls back to the system proxy (the capture tool's)
        capture.performClick();
        assertEquals("关闭抓包功能", capture.getText().toString());
        // A null proxy makes OkHttp use its ProxySelector, which is the system proxy.
        assertNull(client.proxy());
        assertTrue(ProxyManger.getInstance().isStatus());
        // capture off: the client goes direct again
        capture.performClick();
        assertEquals("打开抓包功能", capture.getText().toString());
        // NO_PROXY forces direct connections whatever the system proxy is.
        assertEquals(Proxy.NO_PROXY, client.proxy());
        assertFalse(ProxyManger.getInstance().isStatus());
        // a client registered while it is off (each A/B-test task builds one) goes direct too
        OkHttpClient later = new OkHttpClient();
        // A client registered while capture is off takes the current state at once, not at the
        // next toggle.
        ProxyManger.getInstance().add(later);
        assertEquals(Proxy.NO_PROXY, later.proxy());
        // on again: later tests reach the stub server through the system proxy
        capture.performClick();
        assertNull(client.proxy());
    }
}
