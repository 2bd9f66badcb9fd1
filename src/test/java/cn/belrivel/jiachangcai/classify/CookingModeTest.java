/*
 * Drives the cooking-mode activity and its ingredients and tips screens under Robolectric with one
 * fixed recipe, passed in through intent extras built by intent(). Each check clicks real views
 * and then reads the pager, the step strip, the popups or the next started intent. The timer check
 * never waits in real time: idleFor moves the main looper's virtual clock so that the activity's
 * one-second ticks fire at once. The ringtone's media info is registered with ShadowMediaPlayer
 * before the countdown starts, so that the alarm at zero has a known source to prepare.
 */
package cn.belrivel.jiachangcai.classify;

import static cn.belrivel.jiachangcai.AppTestSupport.click;
import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.MaterialMode;
import cn.belrivel.jiachangcai.classify.activity.TipsMode;
import cn.belrivel.jiachangcai.classify.activity.ViewPhoto;
import cn.belrivel.jiachangcai.classify.bean.CookingModeActivity;
import cn.belrivel.jiachangcai.support.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Cooking mode's step pager, step strip, timer, ingredients, tips and photo screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class CookingModeTest {

    /** The recipe as the detail screen hands it on (Gson of RecipeDetailBean.ListBean). */
    private static final String RECIPE = "{\"id\":\"1001\",\"name\":\"番茄炒蛋\","
            + "\"materialList\":[{\"name\":\"番茄\",\"dosage\":\"2个\"},{\"name\":\"鸡蛋\",\"dosage\":\"3个\"}],"
            + "\"stepList\":[{\"details\":\"切块\",\"imageid\":\"s1\"},{\"details\":\"炒蛋\"},{\"details\":\"翻匀\"}],"
            + "\"tipList\":[{\"details\":\"番茄去皮\"}]}";

    /**
     * Every screen here reads the same two extras: "recpice" carries the recipe JSON and "numid"
     * picks the starting step. "2" opens the pager at index 1, which the first test checks.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("recpice", RECIPE).putExtra("numid", "2");
    }

    /**
     * Runs the main-looper tasks that are already due without moving the clock, so work posted
     * during setup (layout, adapter fills) has finished before views are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stepsTimerAndSideScreens() {
        // setup() takes the activity through create, start, resume and visible, so the pager and
        // its buttons are laid out before the first lookup.
        CookingModeActivity cooking = Robolectric.buildActivity(CookingModeActivity.class, intent(CookingModeActivity.class)).setup().get();
        idle();
        ViewPager pager = cooking.findViewById(R.id.vPager);
        LinearLayout strip = cooking.findViewById(R.id.textLayout);
        // RECIPE has three steps, so there are three pages and three strip entries. The previous
        // button shows because index 1 is not the first page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, strip.getChildCount());
        assertEquals(View.VISIBLE, cooking.findViewById(R.id.pre_btn).getVisibility());
        // ViewPager holds only the pages it has attached, so the image-less step is found by its
        // text rather than by child index. Only "炒蛋" has no imageid, so its image view must be
        // GONE.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View step = pager.getChildAt(i);
            if ("炒蛋".equals(((TextView) step.findViewById(R.id.stepView)).getText().toString())) {
                assertEquals(View.GONE, step.findViewById(R.id.stepImage).getVisibility());
            }
        }

        // From index 1, next moves to 2, the last step, where the next arrow image is hidden.
        click(cooking.findViewById(R.id.next_btn));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, cooking.findViewById(R.id.next_image).getVisibility());
        // A strip entry jumps straight to its page. At index 0 the previous button hides, while
        // the next button keeps a background.
        click(strip.getChildAt(0));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, cooking.findViewById(R.id.pre_btn).getVisibility());
        assertTrue(cooking.findViewById(R.id.next_btn).getBackground() != null);

        // timer: 1 minute, counts down each second, pauses and resumes; at zero the ringtone plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cooking, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The time button opens the wheel-picker popup held in timepopupWindow. The started
        // countdown then shows in popupWindow and the alarm's step text in steppopupWindow.
        click(cooking.findViewById(R.id.time_btn));
        assertTrue(cooking.timepopupWindow.isShowing());
        View picker = cooking.timepopupWindow.getContentView();
        ((WheelView) picker.findViewById(R.id.mins)).setCurrentItem(1);
        // Setting the minutes wheel to item 1 and then starting gives a 60-second countdown.
        click(picker.findViewById(R.id.start_timer));
        TextView clock = cooking.popupWindow.getContentView().findViewById(R.id.time_tv);
        assertTrue(cooking.popupWindow.isShowing());
        // One virtual second takes 60 down to 59, which formats as hours:minutes:seconds with no
        // zero padding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:0:59", clock.getText().toString());
        // The first tap on time_continu pauses: five more virtual seconds pass and the text still
        // reads 59.
        click(cooking.popupWindow.getContentView().findViewById(R.id.time_continu));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0:0:59", clock.getText().toString());
        // The second tap resumes, and 60 virtual seconds are more than the 59 left, so the clock
        // reaches zero.
        click(cooking.popupWindow.getContentView().findViewById(R.id.time_continu));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // at zero the alarm rings and the current step is shown
        assertEquals("0:0:0", clock.getText().toString());
        // At zero the countdown popup closes and the step popup shows the current step. The pager
        // is on index 0 after the strip click, so it reads "1." followed by the first step's
        // details.
        assertFalse(cooking.popupWindow.isShowing());
        assertTrue(cooking.steppopupWindow.isShowing());
        assertEquals("1.切块", ((TextView) cooking.steppopupWindow.getContentView().findViewById(R.id.step)).getText().toString());

        // getNextStartedActivity takes intents off the started queue in order, so each call sees
        // only the start made by the click just before it.
        click(cooking.findViewById(R.id.used_btn));
        Intent used = shadowOf(cooking).getNextStartedActivity();
        assertEquals(MaterialMode.class.getName(), used.getComponent().getClassName());
        click(cooking.findViewById(R.id.tips_btn));
        assertEquals(TipsMode.class.getName(), shadowOf(cooking).getNextStartedActivity().getComponent().getClassName());
        // Child 0 is taken as the first step's page, whose imageid "s1" is passed to the photo
        // screen as "_id".
        View page = pager.getChildAt(0);
        click(page.findViewById(R.id.stepImage));
        Intent photo = shadowOf(cooking).getNextStartedActivity();
        assertEquals(ViewPhoto.class.getName(), photo.getComponent().getClassName());
        assertEquals("s1", photo.getStringExtra("_id"));
    }

    @Test
    public void clockCarriesFullMinutesAndHours() {
        CookingModeActivity cooking = Robolectric.buildActivity(CookingModeActivity.class, intent(CookingModeActivity.class)).setup().get();
        // The argument is in seconds. For 3725: 3725 / 3600 = 1 hour, the remaining 125 gives 2
        // minutes, and 5 seconds are left, so the result is "1:2:5".
        assertEquals("0:1:0", cooking.formatLongToTimeStr(60L));
        assertEquals("1:0:0", cooking.formatLongToTimeStr(3600L));
        assertEquals("1:2:5", cooking.formatLongToTimeStr(3725L));
    }

    @Test
    public void ingredientsAndTipsScreensListTheRecipe() {
        // The ingredient rows keep materialList order: row 0 is the first material with its
        // dosage, and row 1 is the second.
        MaterialMode materials = Robolectric.buildActivity(MaterialMode.class, intent(MaterialMode.class)).setup().get();
        idle();
        ViewGroup rows = materials.findViewById(R.id.use_detail);
        assertEquals(2, rows.getChildCount());
        assertEquals("鸡蛋", ((TextView) rows.getChildAt(1).findViewById(R.id.name1)).getText().toString());
        assertEquals("番茄", ((TextView) rows.getChildAt(0).findViewById(R.id.name1)).getText().toString());
        assertEquals("2个", ((TextView) rows.getChildAt(0).findViewById(R.id.dosage1)).getText().toString());
        // The close area finishes the screen.
        click(materials.findViewById(R.id.close_layout));
        assertTrue(materials.isFinishing());

        TipsMode tips = Robolectric.buildActivity(TipsMode.class, intent(TipsMode.class)).setup().get();
        idle();
        // Each tip row is itself a TextView, so child 0 is read directly as the first tip.
        assertEquals("番茄去皮", ((TextView) ((ViewGroup) tips.findViewById(R.id.use_detail)).getChildAt(0)).getText().toString());
    }
}
