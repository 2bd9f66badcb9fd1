/*
 * Opens the search SDK's input screen, optionally with a keyword to search at once. initView sets
 * the SDK callback and adds the input fragment only on a fresh start. onPostResume then fires the
 * pending keyword once fragments have resumed. SearchCallback is how the SDK calls back into the
 * app: it reports tracking events, supplies the history fragment, saves keywords and opens recipe
 * details.
 */
package cn.belrivel.jiachangcai.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.home.fragment.SearchRecordFragment;
import cn.belrivel.jiachangcai.home.model.HistorySearchModel;
import cn.belrivel.jiachangcai.support.event.SearchRecipeEvent;
import cn.belrivel.jiachangcai.track.TrackHelper;

import com.belrivel.recipesearch.RecipeSearchConfig;
import com.belrivel.recipesearch.RecipeSearchSdk;
import com.belrivel.recipesearch.callback.ReshCallback;
import com.belrivel.recipesearch.config.TrackConfig;
import com.belrivel.recipesearch.entity.Course;
import com.belrivel.recipesearch.entity.Recipe;
import com.belrivel.recipesearch.entity.RecipeCategory;
import com.belrivel.recipesearch.fragment.input.OnlyRecipeSearchInputFragment;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.manager.MachineManager;
import com.welnotix.base.manager.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索：承载搜索 SDK 的输入界面，历史记录界面为 SearchRecordFragment
 */
public class SearchActivity extends BaseActivity {

    private static final String EXTRA_KEYWORD = "keyword";
    private static final String EXTRA_FROM = "from";

    // 带关键词进入时，输入界面就绪后自动搜索一次
    private String mKeyword;

    /**
     * Opens the screen with no keyword, so nothing is searched automatically.
     */
    public static void start(Context context, String from) {
        start(context, null, from);
    }

    public static void start(Context context, String keyword, String from) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.act_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 只有第一次 init 生效，InitUtils 已初始化时这里不再改变配置
        RecipeSearchSdk.getInstance().init(this, new RecipeSearchConfig.Builder()
                .setReshCallBack(new SearchCallback())
                .build());
        // On re-creation the fragment manager restores the input fragment itself, so it is not
        // added twice. mKeyword is also left null then, so no search repeats.
        if (savedInstanceState == null) {
            mKeyword = getIntent().getStringExtra(EXTRA_KEYWORD);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_search, new OnlyRecipeSearchInputFragment())
                    .commit();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Reports one page view per initData, with the caller's from extra as its value.
        TrackHelper.typeTrack(TrackHelper.PAGE_SEARCH_VIEW, getIntent().getStringExtra(EXTRA_FROM));
    }

    /**
     * onPostResume runs after the fragments have resumed, so the input fragment is ready to take
     * the search.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!TextUtils.isEmpty(mKeyword)) {
            RecipeSearchSdk.getInstance().search(mKeyword);
            // Cleared after use so that coming back to this screen later does not search again.
            mKeyword = null;
        }
    }

    /**
     * 搜索 SDK 的回调：开始搜索时保存关键词并通知历史记录刷新，点击菜谱打开详情
     */
    public static class SearchCallback implements ReshCallback {

        @Override
        public void onTrack(Context context, TrackConfig trackConfig, String key) {
            // Only two tracking configs are forwarded, each with the SDK's key as its value; any
            // other is ignored.
            if (TrackConfig.SEARCH_SEARCHRESULT_KEYWORDS_REPORT == trackConfig) {
                TrackHelper.typeTrack(TrackHelper.SEARCHRESULT_KEYWORDS_REPORT, key);
            } else if (TrackConfig.SEARCH_PAGE_SEARCHRESULT_VIEW == trackConfig) {
                TrackHelper.typeTrack(TrackHelper.PAGE_SEARCHRESULT_VIEW, key);
            }
        }

        @Override
        public Fragment getSearchHistoryFragment() {
            return SearchRecordFragment.newInstance();
        }

        @Override
        public void onStartSearch(Activity activity, String keyword) {
            // The keyword is saved first and the event posted after, so a subscriber that reloads
            // history on the event can find the new entry.
            new HistorySearchModel().saveKeyword(keyword);
            EventBus.getDefault().post(new SearchRecipeEvent());
        }

        /**
         * Course clicks are ignored on this screen.
         */
        @Override
        public void onCourseClick(Activity activity, Course course) {

        }

        @Override
        public void onRecipeClick(Activity activity, Recipe recipe) {
            RecipeDetailActivity.start(activity, recipe.getId(), "搜索");
        }

        @Override
        public void onRecipeCategoryClick(Activity activity, RecipeCategory recipeCategory) {

        }

        @Override
        public String getMachineId(Context context) {
            // Supplies the device id the SDK asks for, taken from MachineManager.
            return MachineManager.instance().getMachine(context);
        }

        @Override
        public String getUserId(Context context) {
            return UserManager.getInstance().getUserId();
        }
    }
}
