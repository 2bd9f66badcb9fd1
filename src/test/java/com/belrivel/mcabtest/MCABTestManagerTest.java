/*
 * Checks that an A/B config fetched through either of MCABTestManager's two request paths reaches
 * the callback, is stored under its tag in SPUtil, and is then served on its own from that store
 * when the server can't be reached. Both tests share the results list: the callbacks fill it, and
 * the helpers poll it while pumping the Robolectric main looper. Each test must call init before
 * fetching and wait for the stored copy with awaitCached before going offline.
 */
package com.belrivel.mcabtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.belrivel.mcabtest.support.utils.SPUtil;
import com.brisafen.http.net.disposables.Disposable;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.belrivel.testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MCABTestManagerTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * Filled by whichever callback fires; errors get an "error:" prefix so the helpers can tell
     * them apart from configs.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * onStart ignores the disposable, since no test here cancels a request.
     */
    private final OkHttpCallback okHttpCallback = new OkHttpCallback() {
        @Override
        public void onStart(OkHttpDisposable disposable) {
        }

        @Override
        public void onSuccess(String config) {
            results.add(config);
        }

        @Override
        public void onError(String error) {
            results.add("error:" + error);
        }
    };

    @Test
    public void okHttpConfigIsDecryptedCachedAndServedFromCacheWhenOffline() throws Exception {
        MCABTestManager.instance().init(RuntimeEnvironment.getApplication());

        MCABTestManager.getOkHttpAbTestConfig("switch_okspin", "1.0", true, okHttpCallback);
        awaitResults(1);
        assertEquals("1", new JSONObject(results.get(0)).getString("experiment_variable"));
        // The stored copy may be written after the callback runs, so without this wait the offline
        // step would race it.
        awaitCached("switch_okspin");

        // the server is out of reach: the cached copy is the call's one result, with no error after it
        results.clear();
        offline(() -> MCABTestManager.getOkHttpAbTestConfig("switch_okspin", "1.0", true, okHttpCallback));
        assertEquals("1", new JSONObject(results.get(0)).getString("experiment_variable"));
    }

    @Test
    public void brisafenHttpPathReadsTheSameConfig() throws Exception {
        MCABTestManager.instance().init(RuntimeEnvironment.getApplication());

        MCABTestManager.ABTestCallback callback = new MCABTestManager.ABTestCallback() {
            @Override
            public void onSuccess(String config) {
                results.add(config);
            }

            @Override
            public void onError(String error) {
                results.add("error:" + error);
            }

            @Override
            public void onStart(Disposable disposable) {
            }
        };
        MCABTestManager.getAbTestConfig("switch_okspin", "1.0", true, callback);
        awaitResults(1);
        assertEquals("1", new JSONObject(results.get(0)).getString("experiment_variable"));
        awaitCached("switch_okspin");

        results.clear();
        offline(() -> MCABTestManager.getAbTestConfig("switch_okspin", "1.0", true, callback));
        assertEquals("1", new JSONObject(results.get(0)).getString("experiment_variable"));
    }

    /** Runs the call with the server out of reach and checks that it gives exactly one result. */
    private void offline(Runnable call) throws InterruptedException {
        // Setting the JVM-wide https.proxyPort to 1 is what cuts the server off; the finally block
        // puts the old value back so later requests still connect.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        try {
            call.run();
            awaitResults(1);
            // After the first result, the main looper keeps running for one more second, so a late
            // error callback would also land in results and fail the size check below.
            long end = System.currentTimeMillis() + 1_000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        assertEquals(results.toString(), 1, results.size());
    }

    /**
     * Polls for up to ten seconds, idling the main looper on each pass so callbacks posted to it
     * can run, then requires exactly count entries and a first entry that isn't an error.
     */
    private void awaitResults(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(results.toString(), count, results.size());
        assertFalse(results.toString(), results.get(0).startsWith("error:"));
    }

    /**
     * Uses the same polling loop, but waits until SPUtil holds a non-empty value for the tag.
     */
    private void awaitCached(String tag) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (SPUtil.getString(tag).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(SPUtil.getString(tag).isEmpty());
    }
}
