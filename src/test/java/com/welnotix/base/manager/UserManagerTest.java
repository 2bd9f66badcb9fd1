package com.welnotix.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.User;
import com.welnotix.base.entity.UserDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserManagerTest {

    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void loginIsStoredUntilReset() {
        UserManager manager = UserManager.getInstance();
        manager.resetUser();
        assertFalse(manager.isLogin());
        assertNull(manager.getAuth());

        manager.loginWithVerificationCodeSuccess("s-42", false, true, false, false, true, false,
                "13800000000", "img-1");
        manager.updateUser("img-2", "Cook", true);
        assertTrue(manager.isLogin());
        assertTrue(manager.isMember());
        assertEquals("SESSION " + Base64.encodeToString("s-42".getBytes(), Base64.NO_WRAP), manager.getAuth());

        // the row in the database, as a new process would read it
        UserDao dao = DataCacheManager.getInstance().getDaoSession().getUserDao();
        dao.detachAll();
        User stored = dao.queryBuilder().build().unique();
        assertEquals("s-42", stored.getSession());
        assertEquals("Cook", stored.getNickname());
        assertTrue(stored.isBindWechat() && stored.isMember());

        // a second login replaces the one stored user
        User other = new User();
        other.setSession("s-43");
        other.insertOrReplace();
        assertEquals(1, dao.count());

        EventBus.getDefault().register(this);
        try {
            manager.resetUser();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(manager.isLogin());
        assertEquals(0, dao.count());
        assertEquals(List.of("EVENT_LOGOUT_SUCCESS"), events);
    }
}
