/*
 * Shows search history in two parts. A header holds a tag flow of past keywords and an ad
 * container, and below it a sectioned list of browsed recipes is loaded one page at a time from
 * the browse-history store. initView builds the adapter and header, loads the keywords and page
 * zero, then registers with EventBus, and onDestroyView unregisters. Tapping a keyword starts a
 * search through the search SDK, and a SearchRecipeEvent reloads both lists from page zero. The
 * look-more footer requests the next page, and each delete icon clears the keyword store or the
 * browse-history store.
 */
package cn.belrivel.jiachangcai.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.home.model.HistorySearchModel;
import cn.belrivel.jiachangcai.home.model.IHistorySearchDao;
import cn.belrivel.jiachangcai.home.model.IRecipeBrowseHistoryDao;
import cn.belrivel.jiachangcai.home.model.RecipeBrowseHistoryModel;
import cn.belrivel.jiachangcai.support.event.RemoveAdEvent;
import cn.belrivel.jiachangcai.support.event.SearchRecipeEvent;
import cn.belrivel.jiachangcai.track.TrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.belrivel.recipesearch.RecipeSearchSdk;
import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.entity.HistorySearchBean;
import com.welnotix.base.entity.RecipeBrowserHistoryBean;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.StringUtil;
import com.welnotix.base.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索记录
 */
public class SearchRecordFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private TagFlowLayout mTagFlowLayout;
    private FrameLayout mCenterAd;

    private TagAdapter<HistorySearchBean> mHotTagAdapter;
    private BaseSectionQuickAdapter<BrowseSection, BaseViewHolder> mSearchRecordAdapter;

    /**
     * Both stores return their lists directly, so each load runs on the calling thread, which here
     * is always the main thread (lifecycle, click listeners or MAIN-mode events).
     */
    private IHistorySearchDao mHistorySearchDao = new HistorySearchModel();
    private IRecipeBrowseHistoryDao mRecipeBrowseHistoryDao = new RecipeBrowseHistoryModel();

    private List<HistorySearchBean> mHotSearchData;
    /**
     * Shared with the section adapter as its data, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<BrowseSection> mSearchSearchRecordData;
    /**
     * Zero-based browse-history page last requested; reset to zero whenever the list is rebuilt
     * from scratch.
     */
    private int mPage;

    /**
     * Look-more footer, added once a non-empty page arrives and removed when a page comes back
     * empty.
     */
    private View mShowMoreFooter;

    public static SearchRecordFragment newInstance() {
        return new SearchRecordFragment();
    }

    @Override
    protected int contentView() {
        return R.layout.frg_search_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initRecyclerView must run first because it creates the lists and adapters that the two
        // loaders fill.
        initRecyclerView();
        getHistorySearchList();
        getRecipeBrowseHistoryList(mPage);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    private void initRecyclerView() {
        mSearchSearchRecordData = new ArrayList<>();

        // Data items use the recipe row layout and section headers the header layout, both drawn
        // from mSearchSearchRecordData.
        mSearchRecordAdapter = new BaseSectionQuickAdapter<BrowseSection, BaseViewHolder>(R.layout.adapter_recipe_classify_list,
                R.layout.adapter_rv_browser_record_header, mSearchSearchRecordData) {
            @Override
            protected void convert(BaseViewHolder helper, final BrowseSection item) {
                RecipeBrowserHistoryBean bean = item.t;
                // setGone with the has-video flag shows the play icon only for recipes that have a
                // video; counts pass through StringUtil.getNum before formatting.
                helper.setText(R.id.tv_title, bean.getTitle())
                        .setText(R.id.tv_author, bean.getAuthor())
                        .setText(R.id.tv_collect_count, String.format(mContext.getString(R.string.format_collect_count_s), StringUtil.getNum(bean.getCollectedNum())))
                        .setText(R.id.tv_praise_num, String.format(mContext.getString(R.string.format_praise_count_s), StringUtil.getNum(bean.getPraiseNum()))
                        )
                        .setGone(R.id.iv_play, bean.getIsHasVideo());

                ImageView ivImag = (ImageView) helper.getView(R.id.iv_img);
                GlideUtil.display(mContext, ImageUtil.getBelriVelImageUrl(bean.getRecipeImgId(), "!m4"), ivImag);
            }

            @Override
            protected void convertHead(BaseViewHolder helper, BrowseSection item) {
                // The section header's delete icon is handled by the item-child click listener set
                // below.
                helper.setText(R.id.tv_title, item.header)
                        .addOnClickListener(R.id.iv_delete);

            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_rv_search_record, null);

        initHeadView(headView);
        // The header view sits ahead of every section row, keeping the keyword tags and ad above
        // the browse list.
        mSearchRecordAdapter.setHeaderView(headView);

        mShowMoreFooter = LayoutInflater.from(getActivity()).inflate(R.layout.footer_look_more, null);
        mShowMoreFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pre-increment advances the page before loading, so after the initial page 0 the
                // first tap asks for page 1 and appends it.
                getRecipeBrowseHistoryList(++mPage);
            }
        });

        mSearchRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrowseSection browseSection = mSearchSearchRecordData.get(position);
                // Section header rows carry no recipe, so only data rows open the detail screen.
                if (!browseSection.isHeader) {
                    RecipeBrowserHistoryBean bean = browseSection.t;
                    RecipeDetailActivity.start(activity, bean.getRecipeId(), "搜索");
                    TrackHelper.track("search_Browsinghistory_click");
                }
            }
        });

        mSearchRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Clearing the store, then reloading page 0, empties the list; because
                        // that page has no records, no header is added and the footer is removed.
                        mRecipeBrowseHistoryDao.clearRecipeBrowseHistory();
                        mPage = 0;
                        getRecipeBrowseHistoryList(mPage);
                        ToastUtil.toast(R.string.clear_success);
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mSearchRecordAdapter);
    }

    private void initHeadView(View headView) {
        ((TextView) headView.findViewById(R.id.tv_title)).setText(R.string.history_search);

        mTagFlowLayout = (TagFlowLayout) headView.findViewById(R.id.flowLayout);

        mCenterAd = (FrameLayout) headView.findViewById(R.id.ad_layout2);

        initTagFlowLayout();

        headView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store and the in-memory list are cleared together so the tag flow, redrawn
                // by notifyDataChanged, matches what is stored.
                mHistorySearchDao.clearAllSearchHistory();
                mHotSearchData.clear();
                mHotTagAdapter.notifyDataChanged();
                ToastUtil.toast(R.string.clear_success);
            }
        });
    }

    private void initTagFlowLayout() {
        mHotSearchData = new ArrayList<>();

        mHotTagAdapter = new TagAdapter<HistorySearchBean>(mHotSearchData) {
            @Override
            public View getView(FlowLayout parent, int position, HistorySearchBean historyKeywordBean) {
                // Inflated against mTagFlowLayout without attaching it, so the tag gets layout
                // params from the flow layout.
                View layout = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_history_search_tag, mTagFlowLayout, false);

                TextView tvTagName = (TextView) layout.findViewById(R.id.tv_tag_name);
                tvTagName.setText(historyKeywordBean.getName());

                return layout;
            }
        };

        mTagFlowLayout.setAdapter(mHotTagAdapter);

        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                HistorySearchBean bean = (HistorySearchBean) mHotTagAdapter.getItem(position);
                searchListByKeyword(bean.getName());
                TrackHelper.track("search_history_click");
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    /**
     * 获取历史记录搜索内容
     */
    private void getHistorySearchList() {
        // Cleared and refilled rather than replaced, because the tag adapter holds this same list
        // instance.
        mHotSearchData.clear();
        List<HistorySearchBean> list = mHistorySearchDao.querySearchHistoryKeyword();
        mHotSearchData.addAll(list);
        mHotTagAdapter.notifyDataChanged();
    }

    /**
     * 获取浏览记录
     */
    private void getRecipeBrowseHistoryList(int page) {
        List<RecipeBrowserHistoryBean> browseRecordList = mRecipeBrowseHistoryDao.queryRecipeBrowseHistoryLists(page);
        // Page 0 rebuilds the list: old rows are dropped, and one section header is added only if
        // there is at least one record; later pages only append.
        if (page == 0) {
            mSearchSearchRecordData.clear();
            if (browseRecordList.size() > 0) {
                mSearchSearchRecordData.add(new BrowseSection(true, getString(R.string.browse_history)));
            }
        }
        for (int i = 0; i < browseRecordList.size(); i++) {
            mSearchSearchRecordData.add(new BrowseSection(browseRecordList.get(i)));
        }
        mSearchRecordAdapter.notifyDataSetChanged();
        // The footer is added only when none exists yet and removed on any empty page; for
        // example, if page 2 returns no records the footer disappears, so no further pages can be
        // requested from it.
        if (browseRecordList.size() > 0 && mSearchRecordAdapter.getFooterLayoutCount() == 0) {
            mSearchRecordAdapter.addFooterView(mShowMoreFooter);
        } else if (browseRecordList.size() == 0) {
            mSearchRecordAdapter.removeFooterView(mShowMoreFooter);
        }
    }

    /**
     * 通过关键字搜索菜谱
     */
    private void searchListByKeyword(String keyword) {
        RecipeSearchSdk.getInstance().search(keyword);
    }


    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeAdItem(RemoveAdEvent event) {
        // The ad container is null until the header is inflated; removing its child views leaves
        // the container itself in place.
        if (null == mCenterAd)
            return;

        if (mCenterAd.getChildCount() > 0)
            mCenterAd.removeAllViews();

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so events stop arriving once the views are
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchRecipeEvent(SearchRecipeEvent event) {
        // Reloads only when dataLoaded is set, restarting both the keyword tags and the browse
        // list from page zero.
        if (dataLoaded) {
            mPage = 0;
            getHistorySearchList();
            getRecipeBrowseHistoryList(mPage);
        }
    }

    /**
     * The two-argument constructor makes a titled section header; the one-argument one makes a
     * recipe row whose bean is read through t.
     */
    static class BrowseSection extends SectionEntity<RecipeBrowserHistoryBean> {

        public BrowseSection(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public BrowseSection(RecipeBrowserHistoryBean recipeBrowserHistoryBean) {
            super(recipeBrowserHistoryBean);
        }

    }

}
