/*
 * Runs the app updater end to end against the stub server. A manual check opens
 * UpdateVersionActivity with the upgrade dialog, confirm downloads the package, and the install
 * button launches an install intent through the file provider; after that, automatic checks are
 * throttled. Check results come back through Boolean callbacks captured in one-element arrays, and
 * asynchronous work is awaited by polling the main looper. The default time zone is shifted so
 * that local time is noon: at 09 UTC the offset is 12 - 9, giving GMT+3 and a local 12:00. The
 * zone is restored after each test.
 */
package com.dalletia.app.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.ui.UpdateVersionActivity;
import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.dalletia.app.updater.utils.download.FileUtil;
import com.dalletia.app.updater.utils.storage.EnCryptUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import cn.belrivel.testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdaterTest {
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * The package URL the stub serves; its MD5 forms part of the stored file name.
     */
    private static final String APK_URL = "http://download.app.example/apk/jiachangcai-1.0.6.apk";

    /**
     * Polls for up to ten seconds, idling the main looper 50 ms and sleeping 20 ms per pass, then
     * fails if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Read when the test instance is built, so restoreZone can undo the zone change.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void checkShowsUpgradeDialogDownloadsAndThrottlesAutoChecks() throws Exception {
        // 服务端要求 08:00 以后才弹出：按当地正午计
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        Application app = RuntimeEnvironment.getApplication();
        AppUpdaterAction.create().init(app);
        // A one-element array lets the lambda record the callback's answer.
        Boolean[] result = new Boolean[1];
        AppUpdaterAction.manuallyCheckUpdate(b -> result[0] = b);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The manual check answers true once the upgrade activity has been started.
        assertTrue(result[0]);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateVersionActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<UpdateVersionActivity> controller = Robolectric.buildActivity(UpdateVersionActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog belongs to a DialogFragment the activity adds under this tag; the idle above
        // lets that transaction run first.
        Dialog dialog = ((DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("UpgradeVersionDialogFragment")).getDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.0.6", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题，体验更流畅。", ((TextView) dialog.findViewById(R.id.tv_upgrade_info_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.group_upgrade_info).getVisibility());

        dialog.findViewById(R.id.tv_upgrade_info_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm swaps the info group for the download group inside the same dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.group_upgrade_info).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.group_upgrade_download).getVisibility());
        View complete = dialog.findViewById(R.id.group_upgrade_download_complete);
        await(() -> complete.getVisibility() == View.VISIBLE);
        // The stored path is the updater's APP_UPDATER_FILE directory, plus the app name, the MD5
        // of the URL and ".apk"; its bytes must equal the stub's exactly.
        File apk = new File(FileUtil.getFileTypePath("APP_UPDATER_FILE") + AppUpgradeSpec.getAppName() + EnCryptUtils.md5(APK_URL) + ".apk");
        assertArrayEquals(expectedApk(), Files.readAllBytes(apk.toPath()));
        assertEquals("下载完成", ((TextView) dialog.findViewById(R.id.tv_upgrade_download_progress)).getText().toString());
        dialog.findViewById(R.id.tv_download_complete_fast_install).performClick();   // 立即安装
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install data URI points through the FileProvider, with the file name URI-encoded.
        assertEquals("content://cn.belrivel.jiachangcai.FileProvider/app_updater_external/APP_UPDATER_FILE/" + Uri.encode(apk.getName()), install.getDataString());

        // 升级窗口在前台时再次检查：只回答已在显示
        Boolean[] again = new Boolean[1];
        AppUpdaterAction.autoCheckUpdate(b -> again[0] = b);
        // This check runs while the upgrade activity is still alive.
        assertTrue(again[0]);
        // Tearing the activity down keeps the next automatic check from being answered as already
        // showing.
        controller.pause().stop().destroy();
        // 手动检查弹出的不计入次数：自动检查照常弹出（服务端连续弹出期 continuous 3 / 每 1 天）
        AppUpdaterAction.autoCheckUpdate(b -> again[0] = b);
        assertTrue(again[0]);
        // The newly started activity is created and destroyed at once, so the automatic display is
        // recorded and nothing stays in the foreground.
        Robolectric.buildActivity(UpdateVersionActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();
        // 自动弹出已记下：一天内不再自动弹出，手动检查照常弹出
        AppUpdaterAction.autoCheckUpdate(b -> again[0] = b);
        assertFalse(again[0]);
        AppUpdaterAction.manuallyCheckUpdate(b -> again[0] = b);
        assertTrue(again[0]);
        // Drains work posted by the last check before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Deterministic 64 KiB of pseudo-random bytes seeded with the length, 65536, so this test and
     * DownloadServiceTest compute the same content the stub is expected to serve.
     */
    static byte[] expectedApk() {
        byte[] apk = new byte[65536];
        new Random(apk.length).nextBytes(apk);
        return apk;
    }
}
