/*
 * Checks the recipe detail screen and its V2 variant against the stub server from StubServerRule.
 * Each screen is started from a host activity, and idleUntil waits for the loaded data to reach
 * the views. The first test reads every section plus the saved browse history and the cooking-mode
 * intent. The second checks V2's ingredient fold and its step buttons. The video test plays the
 * recipe's video through JZMediaExo: it hands the player a SurfaceTexture by hand and then steps
 * the clock until the 404 from the stub server reaches the view as an error state.
 */
package cn.belrivel.jiachangcai.classify;

import static cn.belrivel.jiachangcai.AppTestSupport.click;
import static cn.belrivel.jiachangcai.AppTestSupport.host;
import static cn.belrivel.jiachangcai.AppTestSupport.idleUntil;
import static cn.belrivel.jiachangcai.AppTestSupport.open;
import static cn.belrivel.jiachangcai.AppTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivityV2;
import cn.belrivel.jiachangcai.classify.activity.ViewPhoto;
import cn.belrivel.jiachangcai.classify.bean.CookingModeActivity;
import cn.belrivel.jiachangcai.home.model.RecipeBrowseHistoryModel;
import cn.belrivel.jiachangcai.support.JZMediaExo;
import cn.belrivel.testsupport.StubServerRule;
import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.welnotix.base.entity.RecipeBrowserHistoryBean;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.widget.CustomVideoView;
import com.welnotix.base.widget.ImageTextView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * The recipe detail and its unreached V2: the recipe detail's header, ingredients, steps, tips, related
 * recipes, collect count and browse history; a step opens cooking mode; the video plays through
 * JZMediaExo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class RecipeDetailTest {

    /**
     * One stub server serves every test in the class.
     */
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Before
    public void setUp() {
        // Each test starts with no logged-in user, whatever an earlier test in the same process
        // left behind.
        UserManager.getInstance().resetUser();
    }


    /**
     * Reads a TextView's text as a String for equality checks.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheRecipeAndSavesHistory() {
        // open returns the RecipeDetailActivity that start launched from host.
        Activity host = host();
        RecipeDetailActivity.start(host, "1003", "测试");
        RecipeDetailActivity detail = open(host, RecipeDetailActivity.class);
        RecyclerView rel = detail.findViewById(R.id.rvRelRecycler);
        // The wait covers both the title and the related list, so the later assertions on either
        // do not race their loads.
        idleUntil(() -> "宫保鸡丁".equals(text(detail, R.id.tvTitle)) && rel.getAdapter().getItemCount() > 0);

        assertEquals("作者：川味老张", text(detail, R.id.tvUserName));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rvNeedFoods)).getAdapter().getItemCount());
        // This counts the adapter's data list instead of getItemCount. Adapter positions are
        // offset: position 2 below opens step "2".
        assertEquals(3, ((BaseQuickAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter()).getData().size());
        // the empty tip is dropped
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rvTips)).getAdapter().getItemCount());
        // The related list shows other recipes but never the one being viewed.
        assertTrue(shows(rel, "麻婆豆腐"));
        assertFalse(shows(rel, "宫保鸡丁"));
        // Only the suffix is checked, so the count's number may be anything.
        assertTrue(text(detail, R.id.mTvCollectNum).endsWith("人收藏"));
        assertFalse(((ImageTextView) detail.findViewById(R.id.itv_collected)).isChecked());
        // The play button is visible because recipe 1003 has a video.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivPlay).getVisibility());

        // Opening the detail wrote a history row; the first entry of page 0 holds this recipe's id
        // and title.
        RecipeBrowserHistoryBean history = new RecipeBrowseHistoryModel().queryRecipeBrowseHistoryLists(0).get(0);
        assertEquals("1003", history.getRecipeId());
        assertEquals("宫保鸡丁", history.getTitle());

        // the second step opens cooking mode there
        RecyclerView steps = detail.findViewById(R.id.recyclerView);
        // Tapping the step at adapter position 2 starts cooking mode with numid "2" and the whole
        // recipe as JSON in "recpice".
        click(steps.findViewHolderForAdapterPosition(2).itemView);
        Intent cooking = shadowOf(detail).getNextStartedActivity();
        assertEquals(CookingModeActivity.class.getName(), cooking.getComponent().getClassName());
        assertEquals("2", cooking.getStringExtra("numid"));
        assertTrue(cooking.getStringExtra("recpice").contains("宫保鸡丁"));
    }

    @Test
    public void detailV2FoldsIngredientsAndItsStepButtonsWork() {
        // V2 shows two of the three ingredients until the toggle unfolds all of them and relabels
        // itself.
        Activity host = host();
        RecipeDetailActivityV2.start(host, "1001", "测试");
        RecipeDetailActivityV2 detail = open(host, RecipeDetailActivityV2.class);
        RecyclerView foods = detail.findViewById(R.id.rvNeedFoods);
        idleUntil(() -> "番茄炒蛋".equals(text(detail, R.id.tvTitle)));
        assertEquals("小厨娘", text(detail, R.id.tvUserName));
        assertEquals(2, foods.getAdapter().getItemCount());
        click(detail.findViewById(R.id.toggle_foods));
        assertEquals(3, foods.getAdapter().getItemCount());
        assertEquals("收起食材", text(detail, R.id.toggle_foods_text));

        RecyclerView steps = detail.findViewById(R.id.recyclerView);
        // In V2, position 1 is the first step: its go_pengren button passes numid "1", and its
        // image opens the photo viewer.
        View firstStep = steps.findViewHolderForAdapterPosition(1).itemView;
        click(firstStep.findViewById(R.id.go_pengren));
        Intent cooking = shadowOf(detail).getNextStartedActivity();
        assertEquals(CookingModeActivity.class.getName(), cooking.getComponent().getClassName());
        assertEquals("1", cooking.getStringExtra("numid"));
        click(firstStep.findViewById(R.id.ivImage));
        assertEquals(ViewPhoto.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoPlaysThroughExoAndItsErrorReachesTheView() throws InterruptedException {
        Activity host = host();
        RecipeDetailActivity.start(host, "1003", "测试");
        RecipeDetailActivity detail = open(host, RecipeDetailActivity.class);
        idleUntil(() -> "宫保鸡丁".equals(text(detail, R.id.tvTitle)));
        // The tap goes through the traffic tip first. After that tap the video view is preparing
        // with a JZMediaExo media interface.
        click(detail.findViewById(R.id.ivPlay));
        CustomVideoView video = detail.findViewById(R.id.mVideoView);
        // not on Wi-Fi: the traffic tip asks first, its tap starts the video
        assertEquals(View.VISIBLE, video.trafficTipView.getVisibility());
        click(video.trafficTipView);
        assertEquals(Jzvd.STATE_PREPARING, video.state);
        assertTrue(video.mediaInterface instanceof JZMediaExo);

        // the device's part: the TextureView's hardware layer hands over its SurfaceTexture
        SurfaceTexture texture = new SurfaceTexture(0);
        video.textureView.setSurfaceTexture(texture);
        // Calling the listener by hand is what gives the player its surface. After the idle, the
        // ExoPlayer has the stub URL as its media item, is set to play, and has a Surface as its
        // video output.
        video.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 400, 300);
        shadowOf(Looper.getMainLooper()).idle();
        // ReflectionHelpers reads private fields by name, so renaming "simpleExoPlayer" or
        // ExoPlayer's "videoOutput" breaks this test.
        SimpleExoPlayer player = ReflectionHelpers.getField(video.mediaInterface, "simpleExoPlayer");
        String url = "http://pic.images.example/video/1003.mp4";
        assertEquals(url, player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertTrue(ReflectionHelpers.getField(player, "videoOutput") instanceof Surface);
        assertEquals(Jzvd.STATE_PREPARING_PLAYING, video.state);

        // the stub server has no such video (404): after the loader's retries, which wait on the
        // clock, the player's error reaches the view
        for (int i = 0; i < 300 && video.state != Jzvd.STATE_ERROR; i++) {
            // At most 300 rounds: each moves the virtual clock 100 ms so retry delays elapse, and
            // sleeps 10 ms of real time so the loader thread can make its HTTP request.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The error is a source error whose cause is an HTTP response-code exception carrying 404
        // and the requested URL.
        ExoPlaybackException error = player.getPlayerError();
        assertEquals(ExoPlaybackException.TYPE_SOURCE, error.type);
        HttpDataSource.InvalidResponseCodeException http = (HttpDataSource.InvalidResponseCodeException) error.getSourceException();
        assertEquals(404, http.responseCode);
        assertEquals(url, http.dataSpec.uri.toString());
        // a plain .mp4 is loaded as a progressive file
        assertTrue(Arrays.stream(http.getStackTrace()).anyMatch(e -> e.getClassName().contains("ProgressiveMediaPeriod")));
        assertEquals(Jzvd.STATE_ERROR, video.state);
    }
}
