package cn.belrivel.jiachangcai.collection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.support.event.LoginEvent;
import cn.belrivel.testsupport.StubServerRule;

import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    private int loginEvents;

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The base library's toast (a custom view); it drops a toast within 2 s of the last one. */
    static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(ToastUtil.class, "preTime", 0L);
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void smsCodeLoginSavesTheUserAndPostsLoginEvent() throws Exception {
        StubServerRule.reset();
        UserManager.getInstance().resetUser();
        ReflectionHelpers.setStaticField(ToastUtil.class, "preTime", 0L);
        EventBus.getDefault().register(this);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.mEtPhone);
        EditText code = activity.findViewById(R.id.mEtVerifyCode);
        TextView getCode = activity.findViewById(R.id.btGetVerifyCode);
        TextView login = activity.findViewById(R.id.bt_login);
        CheckBox agree = activity.findViewById(R.id.checkbox);
        String number = "13800001234";

        phone.setText("1380000");
        getCode.performClick();
        assertEquals("手机号格式不正确", lastToast());
        phone.setText(number);
        getCode.performClick();
        assertEquals("请先勾选用户协议与隐私协议", lastToast());
        assertNull(StubServerRule.smsCode(number));

        agree.setChecked(true);
        getCode.performClick();
        idleUntil(() -> StubServerRule.smsCode(number) != null);
        assertNotNull(StubServerRule.smsCode(number));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+s后重新获取"));
        assertEquals("验证码已发送", lastToast());

        assertFalse(login.isEnabled());
        code.setText("000000");
        assertTrue(login.isEnabled());
        login.performClick();
        idleUntil(() -> activity.findViewById(R.id.mTvCodeErrorTip).isShown());
        assertEquals("验证码错误", ((TextView) activity.findViewById(R.id.mTvCodeErrorTip)).getText().toString());
        assertFalse(UserManager.getInstance().isLogin());

        code.setText(StubServerRule.smsCode(number));
        login.performClick();
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(1, loginEvents);
        assertEquals("登录成功", lastToast());
    }
}
