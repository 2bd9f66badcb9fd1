/*
 * Robolectric test of the permission list screen. It grants only the storage permission and opens
 * the screen from a plain host activity. It then checks that there are three rows and only the
 * first reads as granted. Tapping the second row must start the app-details settings screen for
 * this package.
 */
package cn.belrivel.jiachangcai;

import static cn.belrivel.jiachangcai.AppTestSupport.host;
import static cn.belrivel.jiachangcai.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.testsupport.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The permission list shows its three rows with their grant state; a tap opens the app's
 * system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionListActivityTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * A row reads as granted when its switch view is selected. findViewHolderForAdapterPosition
     * returns null for a row that has not been laid out.
     */
    private static boolean shownGranted(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cbSwitch).isSelected();
    }

    @Test
    public void rowsShowTheGrantStateAndATapOpensTheAppSettings() {
        // the user allowed the storage permission that the splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = host();
        // start only queues an intent on the host. open builds the activity from that intent and
        // checks its class.
        PermissionListActivity.start(host);
        PermissionListActivity screen = open(host, PermissionListActivity.class);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 0 is expected to reflect the storage grant above, while rows 1 and 2 stay ungranted.
        assertTrue(shownGranted(rows, 0));
        assertFalse(shownGranted(rows, 1));
        assertFalse(shownGranted(rows, 2));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" followed by this app's package name, so the settings page
        // opens for this app.
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
    }
}
