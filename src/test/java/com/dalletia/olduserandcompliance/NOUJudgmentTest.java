/*
 * Checks NOUJudgment's new-user rule using the package's install and update times, edited in place
 * through Robolectric's package manager. The call throws after init with null. A fresh install
 * counts as new, and a month-old install counts as new again only shortly after its last update.
 */
package com.dalletia.olduserandcompliance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NOUJudgmentTest {

    @Test
    public void newUserOnlyOnInstallDayOrWithinAnHourOfAnUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NOUJudgment.init(null);
        assertThrows(IllegalArgumentException.class, NOUJudgment::isJudgmentNewOrOldLoadAd);

        NOUJudgment.init(app);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        long now = System.currentTimeMillis();
        // Both times set to now: installed today.
        info.firstInstallTime = info.lastUpdateTime = now;
        assertTrue(NOUJudgment.isJudgmentNewOrOldLoadAd());

        info.firstInstallTime = now - 30L * 24 * 3600 * 1000;
        // The install is 30 days old (2,592,000,000 ms). An update two hours ago falls outside the
        // window, while one ten minutes ago falls inside it.
        info.lastUpdateTime = now - 2L * 3600 * 1000;
        assertFalse(NOUJudgment.isJudgmentNewOrOldLoadAd());
        info.lastUpdateTime = now - 10L * 60 * 1000;
        assertTrue(NOUJudgment.isJudgmentNewOrOldLoadAd());
    }
}
