package com.welnotix.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.belrivel.testsupport.StubServerRule;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.manager.UserManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpManagerTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /** Paths of the app's API as a caller of BaseApi declares them. */
    interface Service {
        @GET("login/google")
        Observable<Result<LoginResponse>> login(@Query("code") String code);

        @POST("belrivel/checkMachineByUser.shtml")
        Observable<Result<BaseResponse>> bindMachine();
    }

    static class LoginResponse extends BaseResponse {
        Data data;

        static class Data {
            String session;
        }
    }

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

    @After
    public void tearDown() {
        UserManager.getInstance().resetUser();
    }

    @Test
    public void requestsCarryTheSessionAndTheMachine() {
        Service service = BaseApi.getService(Service.class);
        Recorder<LoginResponse> login = new Recorder<>(0);
        BaseApi.request(service.login("base-library-test"), login);
        LoginResponse loginResponse = (LoginResponse) login.await();
        assertNotNull(loginResponse.data.session);

        UserManager.getInstance().loginWithVerificationCodeSuccess(loginResponse.data.session, false, false,
                false, false, false, false, null, null);
        Recorder<BaseResponse> bind = new Recorder<>(1);
        BaseApi.request(service.bindMachine(), bind);
        assertEquals("1", ((BaseResponse) bind.await()).getState());

        // an expired session: 401 logs the user out
        UserManager.getInstance().loginWithVerificationCodeSuccess("expired", false, false,
                false, false, false, false, null, null);
        Recorder<BaseResponse> expired = new Recorder<>(1);
        BaseApi.request(service.bindMachine(), expired);
        assertEquals("401:授权已过期", expired.await());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
