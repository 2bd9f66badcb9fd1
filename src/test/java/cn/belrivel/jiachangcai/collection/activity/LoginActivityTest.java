/*
 * Walks LoginActivity's SMS login under Robolectric against the stub server, passing each gate in
 * order: phone format, the agreement box, the sent code with its countdown, a wrong code, then the
 * right one. The test registers itself on the default EventBus to count LoginEvent posts and
 * unregisters in tearDown. Before each new toast is expected, resetToastThrottle reopens the
 * window; otherwise a toast shown soon after the previous one would be dropped.
 */
package cn.belrivel.jiachangcai.collection.activity;

import static cn.belrivel.jiachangcai.AppTestSupport.click;
import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.collection.CollectionTestSupport;
import cn.belrivel.jiachangcai.support.event.LoginEvent;
import cn.belrivel.testsupport.StubServerRule;

import com.welnotix.base.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * Counts LoginEvent deliveries; a successful login must post exactly one.
     */
    private int loginEvents;

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void smsCodeLoginSavesTheUserAndPostsLoginEvent() {
        StubServerRule.reset();
        UserManager.getInstance().resetUser();
        CollectionTestSupport.resetToastThrottle();
        EventBus.getDefault().register(this);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.mEtPhone);
        EditText code = activity.findViewById(R.id.mEtVerifyCode);
        TextView getCode = activity.findViewById(R.id.btGetVerifyCode);
        TextView login = activity.findViewById(R.id.bt_login);
        CheckBox agree = activity.findViewById(R.id.checkbox);
        String number = "13800001234";

        // Seven digits fail the format check.
        phone.setText("1380000");
        click(getCode);
        assertEquals("手机号格式不正确", CollectionTestSupport.lastToast());
        phone.setText(number);
        CollectionTestSupport.resetToastThrottle();
        click(getCode);
        assertEquals("请先勾选用户协议与隐私协议", CollectionTestSupport.lastToast());
        // No code was recorded for the number while the agreement box was unticked.
        assertNull(StubServerRule.smsCode(number));

        agree.setChecked(true);
        CollectionTestSupport.resetToastThrottle();
        click(getCode);
        idleUntil(() -> "验证码已发送".equals(CollectionTestSupport.lastToast()));
        assertNotNull(StubServerRule.smsCode(number));
        // After sending, the button is disabled and shows a countdown in seconds.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+s后重新获取"));

        assertFalse(login.isEnabled());
        // The login button stays disabled until a code is typed.
        code.setText("000000");
        assertTrue(login.isEnabled());
        click(login);
        // The stub rejects 000000, and the error appears in the inline tip view rather than as a
        // toast.
        idleUntil(() -> activity.findViewById(R.id.mTvCodeErrorTip).isShown());
        assertEquals("验证码错误", ((TextView) activity.findViewById(R.id.mTvCodeErrorTip)).getText().toString());
        assertFalse(UserManager.getInstance().isLogin());

        // The code the stub recorded for this number logs in, and the activity finishes once the
        // user is saved.
        code.setText(StubServerRule.smsCode(number));
        CollectionTestSupport.resetToastThrottle();
        click(login);
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(1, loginEvents);
        assertEquals("登录成功", CollectionTestSupport.lastToast());
    }
}
