package com.welnotix.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.belrivel.jiachangcai.collection.model.bean.LoginBean;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.testsupport.StubServerRule;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpManagerTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    static class Recorder<T extends BaseResponse> extends BaseSubscriber<T> {
        final List<Object> results = new ArrayList<>();

        Recorder(int code) {
            super(code);
        }

        @Override
        public void onSuccess(T response) {
            results.add(response);
        }

        @Override
        public void onFailed(int what, String error) {
            results.add(what + ":" + error);
        }

        Object await() {
            long end = System.currentTimeMillis() + 10_000;
            while (results.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.yield();
            }
            assertEquals(1, results.size());
            return results.get(0);
        }
    }

    @Before
    public void setUp() {
        UserManager.getInstance().resetUser();
    }

    @Test
    public void requestsCarryTheSessionOfTheLoggedInUser() {
        Recorder<LoginBean> login = new Recorder<>(0);
        CollectionApi.bindGoogle("base-library-test", login);
        String session = ((LoginBean) login.await()).getData().getSession();
        assertNotNull(session);

        // logged out: no Authorization header, the server refuses
        Recorder<BaseResponse> guest = new Recorder<>(1);
        CollectionApi.bindMachineIdWithAccount(guest);
        assertEquals("401:授权已过期", guest.await());

        UserManager.getInstance().loginWithVerificationCodeSuccess(session, false, false,
                false, false, false, false, null, null);
        Recorder<BaseResponse> bind = new Recorder<>(1);
        CollectionApi.bindMachineIdWithAccount(bind);
        assertEquals("1", ((BaseResponse) bind.await()).getState());
    }
}
