/*
 * Walks a VIP purchase from a recipe detail screen through the stub server's order handling.
 * Logged out, the VIP row opens LoginActivity; logged in, it opens VipDescriptionDialog and then
 * PayDialog, which creates an order. The first payment comes back unpaid, so PayFailedDialog shows
 * and VIP stays off. Repay makes a new order, which the test marks paid on the stub; paying again
 * shows PaySuccessDialog, sets HomeCookApplication.isVip and posts one RemoveAdEvent. A freshly
 * built MainActivity then reads the membership back from the server.
 */
package cn.belrivel.jiachangcai.support;

import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.HomeCookApplication;
import cn.belrivel.jiachangcai.MainActivity;
import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.collection.CollectionTestSupport;
import cn.belrivel.jiachangcai.collection.activity.LoginActivity;
import cn.belrivel.jiachangcai.support.event.RemoveAdEvent;
import cn.belrivel.jiachangcai.support.widget.dialog.PayDialog;
import cn.belrivel.jiachangcai.support.widget.dialog.PayFailedDialog;
import cn.belrivel.jiachangcai.support.widget.dialog.PaySuccessDialog;
import cn.belrivel.jiachangcai.support.widget.dialog.VipDescriptionDialog;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    /**
     * Counts RemoveAdEvent posts seen while this test instance is registered on the default
     * EventBus.
     */
    private int removeAdEvents;

    @Subscribe
    public void onRemoveAd(RemoveAdEvent event) {
        removeAdEvents++;
    }

    @After
    public void tearDown() {
        // Unregisters so this instance is not left on the process-wide default bus after the test.
        EventBus.getDefault().unregister(this);
    }

    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog reads as null, so instanceof checks stay false until the next dialog
        // is actually showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void unpaidOrderShowsFailureAndRepayUntilTheStubMarksItPaid() {
        // The stub's state is shared by every sandbox, and the user and the VIP flag are static,
        // so all three are reset first.
        StubServerRule.reset();
        UserManager.getInstance().resetUser();
        HomeCookApplication.isVip = false;
        EventBus.getDefault().register(this);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecipeDetailActivity.start(host, "1001", "test");
        Intent start = shadowOf(host).getNextStartedActivity();
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, start).setup().visible().get();
        // the VIP row is in the step list's footer: scroll to it
        RecyclerView steps = detail.findViewById(R.id.recyclerView);
        // More than two items means the recipe's steps have loaded and the footer sits after them.
        idleUntil(() -> steps.getAdapter().getItemCount() > 2);
        steps.scrollToPosition(steps.getAdapter().getItemCount() - 1);
        // The VIP row is in the footer, which is not in the view tree until it is scrolled into
        // view.
        idleUntil(() -> detail.findViewById(R.id.ll_vip) != null);
        View vip = detail.findViewById(R.id.ll_vip);

        // logged out: the VIP footer leads to the phone login
        vip.performClick();
        // peek waits without consuming; the next line takes the intent.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        CollectionTestSupport.login("13900005678");
        vip.performClick();
        idleUntil(() -> shown() instanceof VipDescriptionDialog);
        Dialog vipDialog = shown();
        // The stub's price of 18.00 shows on the button; the pay dialog must show the same amount.
        assertEquals("开通18.00元包月会员", ((TextView) vipDialog.findViewById(R.id.tv_open_vip)).getText().toString());
        vipDialog.findViewById(R.id.tv_open_vip).performClick();
        PayDialog payDialog = (PayDialog) shown();
        assertTrue(((TextView) payDialog.findViewById(R.id.tv_price)).getText().toString().contains("18.00"));
        // The order is created asynchronously after the pay dialog opens, so its number shows up
        // on the stub only later.
        idleUntil(() -> StubServerRule.latestOrderNum() != null);
        String firstOrder = StubServerRule.latestOrderNum();

        // the Alipay stand-in answers unpaid and the server agrees: the failure dialog, no VIP
        payDialog.findViewById(R.id.tv_open_vip).performClick();
        idleUntil(() -> shown() instanceof PayFailedDialog);
        assertTrue(shown() instanceof PayFailedDialog);
        assertFalse(HomeCookApplication.isVip);
        // A failed payment posts no RemoveAdEvent.
        assertEquals(0, removeAdEvents);

        // repay reopens the pay dialog with a new order, which only the test's stub call marks paid
        shown().findViewById(R.id.tv_repay).performClick();
        // Repay shows the pay dialog again at once; its new order number arrives later.
        assertTrue(shown() instanceof PayDialog);
        idleUntil(() -> !firstOrder.equals(StubServerRule.latestOrderNum()));
        assertNotEquals(firstOrder, StubServerRule.latestOrderNum());
        // the server has the order before the app has its answer: let the answer arrive first
        long answered = System.currentTimeMillis() + 500;
        // With answered set 500 ms ahead, the looper keeps turning for at least half a second of
        // wall time.
        idleUntil(() -> System.currentTimeMillis() > answered);
        // markOrderPaid returns false for an order number the stub does not know, so this also
        // proves the new order reached it.
        assertTrue(StubServerRule.markOrderPaid(StubServerRule.latestOrderNum()));
        payDialog.findViewById(R.id.tv_open_vip).performClick();
        idleUntil(() -> shown() instanceof PaySuccessDialog);
        assertTrue(shown() instanceof PaySuccessDialog);
        assertTrue(HomeCookApplication.isVip);
        // Exactly one event, so the earlier failure added none and success added one.
        assertEquals(1, removeAdEvents);

        // after a restart the main screen's collection tab asks the server: still a member
        HomeCookApplication.isVip = false;
        // The controller is not kept; building and setting up MainActivity is enough to start the
        // server query that sets isVip again.
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> HomeCookApplication.isVip);
        assertTrue(HomeCookApplication.isVip);
    }
}
