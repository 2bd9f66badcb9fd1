package com.welnotix.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welnotix.base.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SPUtilTest {

    @Test
    public void valuesLiveInThePackageNamedFileWithDefaults() {
        assertNull(SPUtil.getString("name"));
        assertEquals(0L, SPUtil.getLong("time"));
        assertFalse(SPUtil.getBoolean("agree"));

        SPUtil.putString("name", "x");
        SPUtil.putLong("time", 7L);
        SPUtil.putBoolean("agree", true);
        SPUtil.putFloat("ratio", 1.5f);

        assertEquals("x", SPUtil.getString("name", "d"));
        assertEquals(7L, SPUtil.getLong("time"));
        assertTrue(SPUtil.getBoolean("agree"));
        assertEquals(1.5f, SPUtil.getFloat("ratio"), 0f);
        BaseApplication app = BaseApplication.getInstance();
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("agree", false));
    }
}
