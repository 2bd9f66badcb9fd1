package com.welnotix.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.manager.GsonManager;
import com.welnotix.base.manager.UserManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseSubscriberTest {

    /** Records every callback as "success:state" or "failed:code:message". */
    static class Recorder extends BaseSubscriber<BaseResponse> {
        final List<String> calls = new ArrayList<>();

        Recorder() {
            super();
        }

        Recorder(int code) {
            super(code);
        }

        Recorder(Activity activity, int code, boolean autoCheck) {
            super(activity, code, autoCheck);
        }

        @Override
        public void onSuccess(BaseResponse response) {
            calls.add("success:" + response.getState());
        }

        @Override
        public void onFailed(int what, String error) {
            calls.add("failed:" + what + ":" + error);
        }
    }

    private static Result<BaseResponse> body(String json) {
        return Result.response(Response.success(GsonManager.instance().fromJson(json, BaseResponse.class)));
    }

    private static Result<BaseResponse> httpError(int code) {
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{}");
        return Result.response(Response.<BaseResponse>error(code, body));
    }

    @After
    public void tearDown() {
        UserManager.getInstance().resetUser();
    }

    @Test
    public void stateCodesDecideSuccess() {
        Recorder byDefault = new Recorder();
        byDefault.onNext(body("{\"state\":\"200\"}"));
        byDefault.onNext(body("{\"state\":\"0\"}"));
        byDefault.onNext(body("{\"state\":\"1\",\"message\":\"no\"}"));
        assertEquals(List.of("success:200", "success:0", "failed:1:no"), byDefault.calls);

        Recorder codeOne = new Recorder(1);
        codeOne.onNext(body("{\"state\":\"1\"}"));
        codeOne.onNext(body("{\"state\":\"200\",\"message\":\"m\"}"));
        assertEquals(List.of("success:1", "failed:200:m"), codeOne.calls);

        Recorder unchecked = new Recorder(null, 0, false);
        unchecked.onNext(body("{\"state\":\"500\"}"));
        unchecked.onNext(Result.response(Response.success((BaseResponse) null)));
        assertEquals(List.of("success:500", "failed:-5002:获取数据失败"), unchecked.calls);
    }

    @Test
    public void httpAndNetworkFailures() {
        UserManager.getInstance().loginWithVerificationCodeSuccess("session-1", false, false, false,
                false, true, false, "13800000000", "img");
        assertTrue(UserManager.getInstance().isLogin());

        Recorder recorder = new Recorder();
        recorder.onNext(httpError(403));
        assertTrue(UserManager.getInstance().isLogin());
        recorder.onNext(httpError(401));
        assertFalse(UserManager.getInstance().isLogin());
        recorder.onNext(httpError(500));
        recorder.onNext(Result.error(new ConnectException()));
        recorder.onNext(Result.error(new SocketTimeoutException()));
        recorder.onNext(Result.error(new IOException()));
        recorder.onError(new IllegalStateException());
        assertEquals(List.of("failed:403:您还无此权限", "failed:401:授权已过期",
                "failed:500:Response.error()", "failed:-5000:网络异常", "failed:-5000:网络超时",
                "failed:-5001:服务器没有响应", "failed:-5003:未知错误"), recorder.calls);
    }

    @Test
    public void finishedActivityGetsNoCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder(activity, 200, true);
        activity.finish();
        recorder.onNext(body("{\"state\":\"200\"}"));
        recorder.onError(new IllegalStateException());
        assertTrue(recorder.calls.isEmpty());
    }
}
