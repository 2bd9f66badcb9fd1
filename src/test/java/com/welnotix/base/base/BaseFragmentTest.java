package com.welnotix.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.welnotix.base.R;
import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.AvoidResultManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseFragmentTest {

    public static class HookFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int contentView() {
            return R.layout.layout_choose_image_dialog;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            calls.add("initView:" + (getView() == null) + ":" + (activity != null));
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void initData() {
            calls.add("initData:" + dataLoaded);
        }
    }

    @Test
    public void hooksRunInOrderAndResultsStopWithTheView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(List.of("initView:true:true", "initListener", "initData:false"), fragment.calls);
        assertTrue(fragment.dataLoaded);
        assertFalse(fragment.isDestroyView());
        final List<String> results = new ArrayList<>();
        BaseSubscriber<BaseResponse> subscriber = new BaseSubscriber<BaseResponse>(fragment) {
            @Override
            public void onSuccess(BaseResponse response) {
                results.add("success");
            }

            @Override
            public void onFailed(int what, String error) {
                results.add("failed");
            }
        };
        Disposable request = Disposables.empty();
        fragment.getDisposable().add(request);

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(fragment.isDestroyView());
        assertTrue(request.isDisposed());
        subscriber.onNext(Result.response(Response.success(new BaseResponse())));
        assertTrue(results.isEmpty());
    }

    @Test
    public void avoidResultManagerHandsTheResultToTheCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Object> got = new ArrayList<>();
        Intent request = new Intent(activity, Activity.class);
        new AvoidResultManager(activity).startForResult(request, 7, new AvoidResultManager.OnResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                got.add(requestCode);
                got.add(resultCode);
                got.add(data.getStringExtra("k"));
            }
        });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("k", "v"));
        assertEquals(List.of(7, Activity.RESULT_OK, "v"), got);
    }
}
