/*
 * Tests DownloadService's resume and failure paths against the stub server, downloading into a
 * temporary folder. service builds a download with no retries; its listener stores the finish
 * callback's path, success count and failure count in finish, and awaitFinish polls the main
 * looper until the success count is set. One test seeds a partial .temp file and checks that the
 * served remainder follows it. The other checks that a missing package reports one failure and
 * leaves no output file.
 */
package com.dalletia.app.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalletia.app.updater.service.DownloadStateListener;
import com.dalletia.app.updater.utils.download.DownloadService;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import cn.belrivel.testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {
    @ClassRule
    public static StubServerRule stub = new StubServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Slot 0 holds the path, slot 1 the success count and slot 2 the failure count; slot 1 stays
     * null until onFinish runs.
     */
    private final Object[] finish = new Object[3];

    private DownloadService service(String url) {
        // With zero retries, the first failure is final, and the weak-network and no-network
        // callbacks return false.
        return new DownloadService.Builder()
                .withDownloadPath(folder.getRoot().getAbsolutePath())
                .withDownloadName("update.apk")
                .withDownloadUrl(url)
                .withDownloadFailedRetryTimes(0)
                .withDownloadStateListener(new DownloadStateListener() {
                    @Override
                    public void onFinish(String path, int successNum, int failedNum) {
                        finish[0] = path;
                        finish[1] = successNum;
                        finish[2] = failedNum;
                    }

                    @Override
                    public void onDownloading(long downloadSize, long totalSize) {
                    }

                    @Override
                    public void onDownloadSpeed(long speed) {
                    }

                    @Override
                    public boolean onDownloadWeakNetworkState(int count) {
                        return false;
                    }

                    @Override
                    public boolean onDownloadNoNetworkState(int count) {
                        return false;
                    }
                })
                .build();
    }

    private void awaitFinish() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Unlike the other tests' await, this does not assert; a timeout shows up as a failing
        // assertion on finish.
        while (finish[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void resumesFromTheTempFileWithARangeRequest() throws Exception {
        byte[] kept = new byte[20_000];   // 已下载部分（与服务器内容不同，续传时保留）
        // The service resumes from "<name>.temp" in the download folder, continuing after the
        // 20000 bytes already there.
        File temp = new File(folder.getRoot(), "update.apk.temp");
        Files.write(temp.toPath(), kept);

        service("http://download.app.example/apk/jiachangcai-1.0.6.apk").startDownload();
        awaitFinish();

        File apk = new File(folder.getRoot(), "update.apk");
        assertEquals(apk.getAbsolutePath(), finish[0]);
        assertEquals(1, finish[1]);
        // On success, only the final file name remains.
        assertFalse(temp.exists());
        byte[] expected = AppUpdaterTest.expectedApk();
        // Of the 65536 bytes, 0..19999 come from the zero-filled temp file and 20000..65535 from
        // the server's reply.
        Arrays.fill(expected, 0, kept.length, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void missingPackageFailsAfterTheLastRetry() throws Exception {
        service("http://download.app.example/apk/missing.apk").startDownload();
        awaitFinish();
        // A failed download reports a null path, zero successes and one failure.
        assertNull(finish[0]);
        assertEquals(0, finish[1]);
        assertEquals(1, finish[2]);
        assertFalse(new File(folder.getRoot(), "update.apk").exists());
    }
}
