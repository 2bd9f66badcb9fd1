package cn.belrivel.jiachangcai.collection;

import static org.junit.Assert.assertNotNull;

import cn.belrivel.jiachangcai.AppTestSupport;
import cn.belrivel.jiachangcai.collection.model.bean.LoginBean;
import cn.belrivel.jiachangcai.collection.model.bean.VerifyCodeBean;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.testsupport.StubServerRule;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.entity.User;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.UserManager;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers of the collection tests: waiting for answers, logging in through the stub server.
 */
public final class CollectionTestSupport {

    /**
     * Holds only static helpers, so it is never created.
     */
    private CollectionTestSupport() {
    }

    /**
     * Screens of earlier tests stay registered on the default EventBus (it outlives a test); each
     * test starts with a new one, so only its own screens hear its events.
     */
    static void resetEventBus() {
        try {
            // Clearing the static field makes the next EventBus.getDefault() build a new bus, and
            // screens registered on the old one no longer receive events.
            java.lang.reflect.Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife's debounced clicks share one static switch that a click turns off until the main
     * looper runs again; a test that ends right after such a click would leave it off.
     */
    static void resetClickDebounce() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The switch is written directly because no looper pass is guaranteed between the end
            // of one test and the start of the next.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ToastUtil drops a toast within 2 s of the one before; tests start with that window closed. */
    public static void resetToastThrottle() {
        try {
            java.lang.reflect.Field preTime = com.welnotix.base.util.ToastUtil.class.getDeclaredField("preTime");
            preTime.setAccessible(true);
            // Zero puts the previous toast far enough in the past that the next toast is shown.
            preTime.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the latest toast (ToastUtil shows its text in a custom view), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        android.view.View view = toast.getView();
        // ToastUtil's text is read from its custom TextView; toasts shown with plain text fall
        // back to Robolectric's recorded text.
        return view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** A subscriber that keeps what it heard: the body, or the failure as "code:message". */
    static class Answer<T extends BaseResponse> extends BaseSubscriber<T> {
        final AtomicReference<Object> result = new AtomicReference<>();

        Answer() {
            super((android.app.Activity) null, 0, false);
        }

        @Override
        public void onSuccess(T t) {
            result.set(t);
        }

        @Override
        public void onFailed(int code, String message) {
            // A failure is stored as a String and never as a BaseResponse, which is how await
            // tells the two apart.
            result.set(code + ":" + message);
        }

        @SuppressWarnings("unchecked")
        T await() {
            // Waits until either callback has stored a value.
            AppTestSupport.idleUntil(() -> result.get() != null);
            Object value = result.get();
            if (!(value instanceof BaseResponse)) {
                throw new AssertionError("request failed: " + value);
            }
            return (T) value;
        }
    }

    /** Logs in by SMS code against the stub and stores the user as the app does. */
    public static User login(String phone) {
        Answer<VerifyCodeBean> sent = new Answer<>();
        CollectionApi.getVerifyCode(phone, sent);
        sent.await();
        // The stub records the code it sends, and the code exists only after getVerifyCode has
        // answered.
        String code = StubServerRule.smsCode(phone);
        assertNotNull(code);
        Answer<LoginBean> login = new Answer<>();
        CollectionApi.loginWithVerifyCode(phone, code, login);
        LoginBean.DataBean data = login.await().getData();
        User user = new User();
        user.setSession(data.getSession());
        user.setUserId(data.getId());
        // The user is saved to the database and also set on UserManager, so code reading from
        // either one sees a logged-in user.
        user.insertOrReplace();
        UserManager.getInstance().setUser(user);
        return user;
    }
}
