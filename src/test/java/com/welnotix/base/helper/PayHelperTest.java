package com.welnotix.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.welnotix.base.R;
import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.wechat.manager.WXPayManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PayHelperTest {

    @Test
    public void weChatPayWithoutWeChatFailsAndClosesTheLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayHelper helper = new PayHelper(activity, "pay-test");
        final List<String> failures = new ArrayList<>();
        helper.setOnPayListener(new PayHelper.OnPayListener() {
            @Override
            public void onFailed(String errorMessage) {
                failures.add(errorMessage);
            }

            @Override
            public void onSuccess() {
                failures.add("success");
            }
        });

        helper.pay(PayHelper.TYPE_MEMBER, "order-1");
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.flWeChat).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame(chooser, loading);
        assertFalse(chooser.isShowing());
        assertTrue(loading.isShowing());

        // the WeChat request goes to the callbacks registered under the helper's tag
        WXPayManager.instance().pay("pay-test", "prepay", "nonce", "1700000000", "sign");
        assertEquals(List.of("请先安装微信客户端"), failures);
        assertFalse(loading.isShowing());
        helper.onDestroy();
    }
}
