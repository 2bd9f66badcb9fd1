/*
 * Drives the operating-material SDK against the stub server. It fetches materials for named
 * positions, shows them as dialogs, and records image loads and listener callbacks in events, so
 * their order can be compared. The config's image loader writes "load name link" entries instead
 * of loading pictures. Each test calls init again on the shared instance, and await polls the main
 * looper until the asynchronous fetch has produced the expected dialog or event.
 */
package com.dalletia.operating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalletia.operating.listener.SimpleMaterialListener;
import com.dalletia.operating.material.InterstitialMaterial;
import com.dalletia.operating.material.MaterialType;
import com.dalletia.operating.widget.dialog.FloatingMaterialDialog;
import com.dalletia.operating.widget.dialog.InterstitialMaterialDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.belrivel.testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperatingSdkTest {
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * Shared log of loader calls and listener callbacks, compared in order.
     */
    private final List<String> events = new ArrayList<>();

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void openingInterstitialAndFloatingMaterialsComeFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The loader records what would be loaded into each view.
        OperatingSdk.getInstance().init(app, new OperatingConfig.Builder()
                .imageLoader((view, name, link) -> events.add("load " + name + " " + link)).build());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The request is bound to the activity's lifecycle; on success, the listener shows the
        // material on that activity.
        OperatingSdk.getInstance().getOperatingMaterial(MaterialType.INTERSTITIAL).getMaterialInfo("opening", activity.getLifecycle(),
                new SimpleMaterialListener<InterstitialMaterial>() {
                    @Override
                    public void onMaterialSuccess(@NonNull InterstitialMaterial material) {
                        material.show(activity);
                    }

                    @Override
                    public void onMaterialExpose(@NonNull InterstitialMaterial material) {
                        events.add("expose");
                    }

                    @Override
                    public void onMaterialClick(@NonNull InterstitialMaterial material) {
                        events.add("click");
                    }

                    @Override
                    public void onMaterialClose(@NonNull InterstitialMaterial material) {
                        events.add("close");
                    }
                });
        await(() -> ShadowDialog.getLatestDialog() instanceof InterstitialMaterialDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the image yields click and then close, dismisses the dialog, and opens the
        // material's link.
        dialog.findViewById(R.id.materialImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exact order: the image load, then exposure, then click and close.
        assertEquals(List.of("load 新手菜谱礼包 http://pic.images.example/web/op_opening.png", "expose", "click", "close"), events);
        assertFalse(dialog.isShowing());
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link opens as an ACTION_VIEW intent started from the application.
        assertEquals("https://app.example/html/newcomer.html", link.getDataString());

        // 浮窗素材显示在当前页面，关闭按钮关闭
        OperatingSdk.getInstance().startFloating("floating");
        await(() -> ShadowDialog.getLatestDialog() instanceof FloatingMaterialDialog);
        Dialog floating = ShadowDialog.getLatestDialog();
        floating.findViewById(R.id.ivClose).performClick();
        assertFalse(floating.isShowing());
        // Checked with contains, because events still holds the interstitial entries.
        assertTrue(events.contains("load 每日一菜 http://pic.images.example/web/op_floating.png"));
    }

    @Test
    public void aPositionWithoutMaterialReportsFailure() throws Exception {
        // No image loader is configured, and only the failure callback is overridden.
        OperatingSdk.getInstance().init(RuntimeEnvironment.getApplication(), new OperatingConfig.Builder().build());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OperatingSdk.getInstance().getOperatingMaterial(MaterialType.NATIVE).getMaterialInfo("opening", activity.getLifecycle(),
                new SimpleMaterialListener<com.dalletia.operating.material.NativeMaterial>() {
                    @Override
                    public void onMaterialFailed(int errorCode, String errorMsg) {
                        events.add(errorCode + " " + errorMsg);
                    }
                });
        await(() -> !events.isEmpty());
        // Failure comes back as error code 1 with the no-material message.
        assertEquals(List.of("1 没有素材"), events);
    }
}
