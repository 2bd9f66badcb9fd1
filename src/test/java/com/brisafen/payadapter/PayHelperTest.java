/*
 * Checks how PayHelper hands out payment managers by pay type. The same instance comes back while
 * it is alive, and a new one is built after destroy. The Huawei manager's pay, called with only an
 * amount and an order ID in this bare Robolectric application, throws PayConfigErrorException.
 */
package com.brisafen.payadapter;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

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
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayHelperTest {

    /**
     * Ignores both outcomes; the tests only need a callback object to pass to pay.
     */
    private final OnPayResultCallback callback = new OnPayResultCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailed(int failCode, String errStr) {
        }
    };

    @Test
    public void aManagerIsKeptUntilDestroyedThenReplaced() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePayManager manager = PayHelper.getInstance().getPayManager(activity, PayType.TYPE_ALIPAY);
        assertTrue(manager instanceof AliPayManager);
        // A second request for the same type returns the identical instance, not an equal one.
        assertSame(manager, PayHelper.getInstance().getPayManager(activity, PayType.TYPE_ALIPAY));

        // destroy releases the cached manager, so the next request for this type, here from
        // another activity, builds a new AliPayManager.
        manager.destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        BasePayManager again = PayHelper.getInstance().getPayManager(next, PayType.TYPE_ALIPAY);
        assertTrue(again instanceof AliPayManager);
        assertNotSame(manager, again);
    }

    @Test
    public void huaweiPayWithoutItsPublicKeyIsAConfigError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePayManager manager = PayHelper.getInstance().getPayManager(activity, PayType.TYPE_HUAWEI);
        assertTrue(manager instanceof HuaweiPayManager);
        Map<String, String> params = new HashMap<>();
        params.put(HuaweiPayManager.PAY_KEY_PAY_AMOUNT, "6.00");
        params.put(BasePayManager.PAY_KEY_ORDER_ID, "VIP2");
        // The params hold only an amount and an order ID, and nothing else is configured. pay is
        // expected to throw the config error synchronously, inside the lambda.
        assertThrows(PayConfigErrorException.class, () -> manager.pay(params, callback));
    }
}
