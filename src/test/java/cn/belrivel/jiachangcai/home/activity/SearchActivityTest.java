/*
 * Drives SearchActivity end to end under Robolectric, with the stub server answering the app's
 * requests. Each test opens the screen through SearchActivity.start from a bare host activity. It
 * then types into, clicks and scrolls real views, and checks adapters, started intents and the
 * search history that HistorySearchModel stores. Server replies arrive asynchronously, so any
 * check that needs one goes through await, which idles the main looper until the condition holds
 * or ten seconds of wall time pass. Changes that need no reply only call idle.
 */
package cn.belrivel.jiachangcai.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnotix.base.entity.RecipeBrowserHistoryBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.home.model.HistorySearchModel;
import cn.belrivel.jiachangcai.home.model.RecipeBrowseHistoryModel;
import cn.belrivel.testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Starts the stub server before any test in this class runs, so the suggestion and search
     * requests the screen sends get answers.
     */
    @ClassRule
    public static StubServerRule stub = new StubServerRule();

    @Test
    public void searchByNameAndByIngredientKeepsAndClearsHistory() {
        // Seeds eight browse records with ids "1001" to "1008" and update times 1 to 8, so 1008 is
        // the newest; the last block checks that six show first and all eight after the footer.
        RecipeBrowseHistoryModel browsed = new RecipeBrowseHistoryModel();
        for (int i = 1; i <= 8; i++) {
            RecipeBrowserHistoryBean bean = new RecipeBrowserHistoryBean();
            bean.setRecipeId("100" + i);
            bean.setTitle("菜" + i);
            bean.setUpdateTime(i);
            browsed.saveRecipeBrowseHistory(bean);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(home, "首页");
        // start only records the intent on the host's shadow; taking it here lets the real
        // SearchActivity be built with the same extras.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // visible() attaches the window so views get laid out, which the later clicks and
        // view-holder lookups rely on.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        EditText keyword = activity.findViewById(R.id.etKeyword);
        TextView searchType = activity.findViewById(R.id.tvSearchType);
        RecyclerView suggestions = activity.findViewById(R.id.keywordRecyclerView);
        View search = activity.findViewById(R.id.tvCancelOrSearch);

        // by name: suggestions while typing, results, a row opens the recipe
        keyword.setText("炒蛋");
        // Suggestions come from the stub after the text changes, so the check has to wait rather
        // than assert at once.
        await(() -> data(suggestions).getData().contains("番茄炒蛋"));
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        search.performClick();
        RecyclerView results = activity.findViewById(R.id.recyclerView);
        await(() -> data(results).getData().size() == 1);
        assertEquals("菜名", searchType.getText().toString());
        // With one data item, adapter position 1 is the row that opens recipe 1001, so one
        // non-data row comes before it in this adapter.
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity consumes the intent, so later calls see only activities started
        // after this one.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra(RecipeDetailActivity.EXTRA_RECIPE_ID));

        // by ingredient: the suggestion service marks it as one, results carry it, cooking ways to pick
        keyword.setText("鸡蛋");
        // The type label changes because the suggestion reply for the typed text marks it an
        // ingredient, before any search is run.
        await(() -> "食材".equals(searchType.getText().toString()));
        search.performClick();
        await(() -> data(results).getData().size() == 3);
        RecyclerView cookingTypes = activity.findViewById(R.id.rvCookingType);
        await(() -> cookingTypes.getVisibility() == View.VISIBLE);
        // The ingredient search also fills the cooking-way list, here with four entries.
        assertEquals(4, cookingTypes.getAdapter().getItemCount());

        // history: both keywords, newest first; a tag searches again; clearing empties it
        keyword.setText("");
        // Emptying the keyword brings back the history panel; that is local, so a plain idle is
        // enough.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flHistoryFragment).getVisibility());
        // History is newest first, so "鸡蛋", the last keyword searched, is at index 0.
        assertEquals("鸡蛋", new HistorySearchModel().querySearchHistoryKeyword().get(0).getName());
        TagFlowLayout tags = activity.findViewById(R.id.flowLayout);
        assertEquals(2, tags.getChildCount());
        // Child 1 is the older tag, "炒蛋", so the tap must put that text back and search with it.
        tags.getChildAt(1).performClick();
        // Both parts are needed: the text is set at once, but the result count only changes after
        // the stub answers.
        await(() -> "炒蛋".equals(keyword.getText().toString()) && data(results).getData().size() == 1);
        // a keyword searched again is one entry, moved to the front
        assertEquals(2, new HistorySearchModel().querySearchHistoryKeyword().size());
        assertEquals("炒蛋", new HistorySearchModel().querySearchHistoryKeyword().get(0).getName());
        // The text is emptied again so the history panel, which holds the delete icon, is showing.
        keyword.setText("");
        ((View) tags.getParent()).findViewById(R.id.iv_delete).performClick();
        idle();
        // Both the stored history and the tag views must be empty: clearing reaches the model and
        // the layout.
        assertTrue(new HistorySearchModel().querySearchHistoryKeyword().isEmpty());
        assertEquals(0, tags.getChildCount());

        // browsed recipes, newest first, six a page: the footer shows the rest; a row opens the recipe
        RecyclerView records = activity.findViewById(R.id.flHistoryFragment).findViewById(R.id.mRecyclerView);
        // The browse-history list lives in the history panel's own RecyclerView and uses a
        // BaseQuickAdapter too.
        BaseQuickAdapter<?, ?> sections = data(records);
        // With eight records seeded, the data holds one entry besides the first six records, and
        // the remaining two wait behind the footer.
        assertEquals(1 + 6, sections.getData().size());
        // findViewHolderForAdapterPosition returns null for positions that are not bound, so the
        // list is scrolled to the footer first.
        records.scrollToPosition(sections.getItemCount() - 1);
        idle();
        ((ViewGroup) records.findViewHolderForAdapterPosition(sections.getItemCount() - 1).itemView).getChildAt(0).performClick();
        // After the footer is clicked, the data has the extra entry plus all eight records.
        assertEquals(1 + 8, sections.getData().size());
        records.scrollToPosition(0);
        idle();
        // Skipping the adapter's headers and the first data entry lands on the first record, which
        // is the newest, 1008.
        records.findViewHolderForAdapterPosition(sections.getHeaderLayoutCount() + 1).itemView.performClick();
        assertEquals("1008", shadowOf(activity).getNextStartedActivity().getStringExtra(RecipeDetailActivity.EXTRA_RECIPE_ID));
    }

    @Test
    public void startedWithAKeywordSearchesAtOnce() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting with a keyword and a source makes the screen search at once, with no typing or
        // click.
        SearchActivity.start(home, "鸡蛋", "首页热词");
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        RecyclerView results = activity.findViewById(R.id.recyclerView);
        await(() -> data(results).getData().size() == 3);
        assertEquals("鸡蛋", ((EditText) activity.findViewById(R.id.etKeyword)).getText().toString());
        assertEquals("食材", ((TextView) activity.findViewById(R.id.tvSearchType)).getText().toString());
    }

    @Test
    public void tappingTheCheckedTypeThenTypingStartsNoSearch() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(home, "首页");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        TextView searchType = activity.findViewById(R.id.tvSearchType);
        // Clicking the type row opens a popup window; the name option is taken from its content
        // view.
        activity.findViewById(R.id.llSearchType).performClick();
        View byName = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rbSearchByName);
        // The radio button gets a down touch before the click, as a finger tap would deliver.
        byName.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        byName.performClick();
        assertEquals("菜名", searchType.getText().toString());

        // the suggestion reply switches the type while the user types; no search and no history
        ((EditText) activity.findViewById(R.id.etKeyword)).setText("鸡蛋");
        await(() -> "食材".equals(searchType.getText().toString()));
        // Empty history proves the suggestion reply switched the type without starting a search.
        assertTrue(new HistorySearchModel().querySearchHistoryKeyword().isEmpty());
    }

    /**
     * Casts without checking; a list whose adapter is not a BaseQuickAdapter fails here with
     * ClassCastException.
     */
    private static BaseQuickAdapter<?, ?> data(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static void idle() {
        // Advances the paused main looper by 50 ms and runs every task due by then, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void await(BooleanSupplier condition) {
        // The deadline is real time, not looper time, because the replies come from the stub
        // server outside the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                // Sleeping gives the threads waiting on the stub time to finish between looper
                // turns.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One more idle runs UI updates posted right after the condition turned true; the
        // assertion fails plainly if the deadline ran out first.
        idle();
        assertTrue(condition.getAsBoolean());
    }
}
