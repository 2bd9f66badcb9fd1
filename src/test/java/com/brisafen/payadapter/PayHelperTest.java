package com.brisafen.payadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.brisafen.payadapter.alipay.AliPayManager;
import com.brisafen.payadapter.huawei.HuaweiPayManager;
import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayConfigErrorException;
import com.brisafen.payadapter.support.PayHelper;
import com.brisafen.payadapter.support.PayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayHelperTest {

    private final StringBuilder result = new StringBuilder();
    private final OnPayResultCallback callback = new OnPayResultCallback() {
        @Override
        public void onSuccess() {
            result.append("paid");
        }

        @Override
        public void onFailed(int failCode, String errStr) {
            result.append("failed ").append(failCode).append(' ').append(errStr);
        }
    };

    private void awaitResult() throws InterruptedException {
        // Alipay pays on an AsyncTask thread and answers on the main looper
        for (int i = 0; i < 100 && result.length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void alipayAnswersUnpaidAndADestroyedManagerIsReplaced() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePayManager manager = PayHelper.getInstance().getPayManager(activity, PayType.TYPE_ALIPAY);
        assertTrue(manager instanceof AliPayManager);
        assertSame(manager, PayHelper.getInstance().getPayManager(activity, PayType.TYPE_ALIPAY));

        Map<String, String> params = new HashMap<>();
        params.put(AliPayManager.PAY_KEY_ORDER_INFO, "out_trade_no=VIP1&total_amount=6");
        params.put(AliPayManager.PAY_KEY_SHOW_LOADING, "0");
        manager.pay(params, callback);
        awaitResult();
        assertEquals("failed -1 6002", result.toString());

        manager.destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        BasePayManager again = PayHelper.getInstance().getPayManager(next, PayType.TYPE_ALIPAY);
        assertNotSame(manager, again);
        result.setLength(0);
        again.pay(params, callback);
        awaitResult();
        assertEquals("failed -1 6002", result.toString());
    }

    @Test
    public void huaweiPayNeedsItsPublicKeyAndAnswersUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePayManager manager = PayHelper.getInstance().getPayManager(activity, PayType.TYPE_HUAWEI);
        assertTrue(manager instanceof HuaweiPayManager);
        Map<String, String> params = new HashMap<>();
        params.put(HuaweiPayManager.PAY_KEY_PAY_AMOUNT, "6.00");
        params.put(BasePayManager.PAY_KEY_ORDER_ID, "VIP2");
        assertThrows(PayConfigErrorException.class, () -> manager.pay(params, callback));

        Bundle metaData = new Bundle();
        metaData.putString(HuaweiPayManager.META_KEY_HUAWEI_PAY_PUB_KEYS, "public-key");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        manager.pay(params, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed 1 支付失败", result.toString());
    }
}
