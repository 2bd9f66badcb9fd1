/*
 * Robolectric tests of the main screen, run against a stub server shared by the whole class. One
 * test taps bottom tabs and checks that the pager follows. It waits for two operating-material
 * dialogs, then checks that back must be pressed twice to finish. The other walks the side drawer:
 * logged-out entries open their screens, a login event fills the name and mobile, and logging out
 * posts one LogoutEvent and restores the logged-out view.
 */
package cn.belrivel.jiachangcai;

import static cn.belrivel.jiachangcai.AppTestSupport.click;
import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static cn.belrivel.jiachangcai.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.belrivel.jiachangcai.collection.activity.AboutActivity;
import cn.belrivel.jiachangcai.google.GoogleLoginActivity;
import cn.belrivel.jiachangcai.support.event.LogoutEvent;
import cn.belrivel.jiachangcai.utils.InitUtils;
import cn.belrivel.testsupport.StubServerRule;

import com.dalletia.android.manage.notify.ui.NotificationConfigActivity;
import com.dalletia.operating.widget.dialog.FloatingMaterialDialog;
import com.dalletia.operating.widget.dialog.InterstitialMaterialDialog;
import com.welnotix.base.entity.User;
import com.welnotix.base.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs, back key, operating materials and side drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * Collects the events delivered to onLogout while this test object is registered on the
     * EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLogout(LogoutEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // the user agreed at the splash, which set the SDKs up
        InitUtils.get().init(RuntimeEnvironment.getApplication());
        // Clearing the user keeps a login left over from another test from changing the drawer's
        // starting state.
        UserManager.getInstance().resetUser();
    }

    private static boolean shown(Class<?> type) {
        // Scans every dialog shown so far, not just the latest, and also requires the match to
        // still be showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> type.isInstance(d) && d.isShowing());
    }

    @Test
    public void tabsOpeningMaterialAndBackTwice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.mBottomTabLayout);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // Three bottom items, addressed below by child index.
        assertEquals(3, tabs.getChildCount());
        // click idles the main looper after the tap, so the pager has already switched when the
        // assert runs.
        click(tabs.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        click(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());

        // the stub server offers the "opening" interstitial and the "floating" material
        idleUntil(() -> shown(InterstitialMaterialDialog.class) && shown(FloatingMaterialDialog.class));
        assertTrue(shown(InterstitialMaterialDialog.class));
        assertTrue(shown(FloatingMaterialDialog.class));

        // The first back press leaves the activity running. Only the second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerLoggedOutAndIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drawer = main.findViewById(R.id.slide_layout);
        TextView name = drawer.findViewById(R.id.tv_name);
        // Before login, the name shows the logged-out text and the logout row is hidden.
        assertEquals(main.getString(R.string.tv_slide_un_login), name.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_login_out).getVisibility());
        click(name);
        // next consumes the most recently started intent, so each click is checked against the
        // screen it just opened.
        assertEquals(GoogleLoginActivity.class.getName(), next(main));
        click(main.findViewById(R.id.aboutus_ll));
        assertEquals(AboutActivity.class.getName(), next(main));
        click(main.findViewById(R.id.megs_ll));
        assertEquals(NotificationConfigActivity.class.getName(), next(main));
        click(main.findViewById(R.id.llPermission));
        assertEquals(PermissionListActivity.class.getName(), next(main));

        User user = new User();
        user.setSession("s1");
        user.setNickname("小厨");
        user.setMobile("138****0000");
        // The drawer is read only after the LoginEvent below, waiting until the nickname appears.
        UserManager.getInstance().setUser(user);
        EventBus.getDefault().post(new cn.belrivel.jiachangcai.support.event.LoginEvent());
        idleUntil(() -> "小厨".contentEquals(name.getText()));
        assertEquals("138****0000", ((TextView) drawer.findViewById(R.id.tv_mobile)).getText().toString());

        // Registered only around the logout click, so the list holds just the events that click
        // posts.
        EventBus.getDefault().register(this);
        try {
            click(main.findViewById(R.id.ll_login_out));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(UserManager.getInstance().isLogin());
        // Exactly one event is expected. A duplicate post would show up as size 2.
        assertEquals(1, events.size());
        assertEquals(main.getString(R.string.tv_slide_un_login), name.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_login_out).getVisibility());
    }
}
