/*
 * Shows course search results in a vertical list and passes taps on a course to the SDK callback.
 * search stores the keyword and type, and once uiPrepare is set it scrolls to the top and sends a
 * request. Pull-to-refresh and load-more gestures repeat the request with the stored keyword and
 * type. Each response replaces the adapter's whole list and ends the running refresh or load-more
 * animation. Only the request started by search sends a result-view tracking event.
 */
package com.belrivel.recipesearch.fragment.search.course;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.recipesearch.R;
import com.belrivel.recipesearch.RecipeSearchSdk;
import com.belrivel.recipesearch.adapter.CourseAdapter;
import com.belrivel.recipesearch.api.request.SearchType;
import com.belrivel.recipesearch.api.search.SearchApi;
import com.belrivel.recipesearch.callback.ReshCallback;
import com.belrivel.recipesearch.config.TrackConfig;
import com.belrivel.recipesearch.entity.Course;
import com.belrivel.recipesearch.fragment.search.BaseSearchFragment;
import com.belrivel.recipesearch.http.BaseResult;
import com.belrivel.recipesearch.http.BaseSubscriber;
import com.belrivel.recipesearch.widget.ReshSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Description: 课程搜索列表
 */

public class CourseSearchFragment extends BaseSearchFragment {

    private CourseAdapter courseAdapter;
    private ReshSmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Set by search so that the refresh and load-more listeners can repeat the last query. It is
     * null until search has been called.
     */
    private String keyword;
    private SearchType searchType;

    @Override
    protected int contentView() {
        return R.layout.resh_fragment_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // activity comes from BaseFragment and is also the context handed to the callbacks below.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        courseAdapter = new CourseAdapter();
        recyclerView.setAdapter(courseAdapter);
    }

    @Override
    protected void initListener() {
        // A tap does nothing when the position has no item or when no SDK callback is registered.
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Course course = courseAdapter.getItem(position);
                if (course != null) {
                    ReshCallback reshCallback = RecipeSearchSdk.getInstance().getReshCallBack();
                    if (reshCallback != null) {
                        reshCallback.onCourseClick(activity, course);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 1: load more
                getCourseSearchList(searchType, ReshSmartRefreshLayout.TYPE_LOAD_MORE, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 0: refresh
                getCourseSearchList(searchType, ReshSmartRefreshLayout.TYPE_FRESH, false);
            }
        });
    }

    /**
     * Nothing is loaded up front, so the list stays empty until search runs.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void search(@NonNull SearchType searchType, @NonNull String keyword) {
        this.keyword = keyword;
        this.searchType = searchType;
        // When uiPrepare is false, the keyword and type are still stored for later gestures, but
        // no request is sent from here.
        if (uiPrepare) {
            // Exceptions from scrolling or requesting are printed and then swallowed, so a failure
            // here never reaches the caller of search.
            try {
                recyclerView.scrollToPosition(0);
                getCourseSearchList(searchType, ReshSmartRefreshLayout.TYPE_FRESH, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The request uses the stored keyword only. searchType only picks the tracking label, and
     * typeFresh tells the refresh layout which animation to end.
     */
    private void getCourseSearchList(
            final SearchType searchType,
            final int typeFresh,
            final boolean needTrack
    ) {
        if (uiPrepare) {
            SearchApi.getSearchCourse(keyword, new BaseSubscriber<List<Course>>(getLifecycle()) {
                @Override
                public void onSuccess(@NonNull BaseResult<List<Course>> result) {
                    if (needTrack) {
                        ReshCallback reshCallback = RecipeSearchSdk.getInstance().getReshCallBack();
                        if (reshCallback != null) {
                            reshCallback.onTrack(
                                    activity,
                                    TrackConfig.SEARCH_PAGE_SEARCHRESULT_VIEW,
                                    SearchType.MATERIAL == searchType ?
                                            getString(R.string.resh_search_with_recipe)
                                            : getString(R.string.resh_search_with_material)
                            );
                        }
                    }
                    // The list is replaced on both refresh and load more, never appended to.
                    courseAdapter.setNewData(result.getData());
                    // Passes true as the third argument. This is the slot the recipe list fills
                    // with whether a page came back empty.
                    refreshLayout.finish(typeFresh, true, true);
                }

                @Override
                public void onFailed(int code, String msg) {
                    // On failure the same animation is ended with success false, and the current
                    // list is left as it is.
                    refreshLayout.finish(typeFresh, false, true);

                }
            });
        }
    }

}
