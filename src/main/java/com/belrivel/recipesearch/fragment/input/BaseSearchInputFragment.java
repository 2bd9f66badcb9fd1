/*
 * Runs the search input screen: the user types a keyword, picks name or ingredient search from a
 * popup, and a search is pushed to each page of the result ViewPager. Each text change disposes
 * the previous suggestion request and starts a new one. Its response fills the suggestion list and
 * also switches the search type. The flags needKeywordThink and rbClicked are shared by the text
 * watcher, the radio group listener and autoSearch, so text or type changes made by code do not
 * start extra requests or searches. A history fragment from the SDK callback shows while the box
 * is empty, and subclasses only choose whether a course tab exists.
 */
package com.belrivel.recipesearch.fragment.input;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.recipesearch.R;
import com.belrivel.recipesearch.RecipeSearchSdk;
import com.belrivel.recipesearch.adapter.SearchPagerAdapter;
import com.belrivel.recipesearch.api.request.SearchType;
import com.belrivel.recipesearch.api.search.SearchApi;
import com.belrivel.recipesearch.base.BaseFragment;
import com.belrivel.recipesearch.callback.ReshCallback;
import com.belrivel.recipesearch.callback.SimpleTextWatcher;
import com.belrivel.recipesearch.config.TrackConfig;
import com.belrivel.recipesearch.entity.KeywordThinkResult;
import com.belrivel.recipesearch.fragment.ReshHistorySearchFragment;
import com.belrivel.recipesearch.http.BaseResult;
import com.belrivel.recipesearch.http.BaseSubscriber;
import com.belrivel.recipesearch.util.FragmentUtil;
import com.belrivel.recipesearch.util.KeyboardUtil;
import com.belrivel.recipesearch.util.ReshSearchHistoryUtil;
import com.belrivel.recipesearch.widget.CustomPopWindow;
import com.belrivel.recipesearch.widget.DispatchTouchFrameLayout;
import com.belrivel.recipesearch.widget.dialog.LoadingDialog;
import com.flyco.tablayout.SlidingTabLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 功能描述：搜索输入界面
 */
public abstract class BaseSearchInputFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvCancelOrSearch;
    private View llSearchType;
    private TextView tvSearchType;
    private EditText etKeyword;
    private ImageView ivClearKeyword;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private SearchPagerAdapter searchPagerAdapter;

    // 搜索类型选择
    private CustomPopWindow checkSearchTypePop;
    private RadioGroup rgSearchType;
    private RadioButton rbSearchByName;
    private RadioButton rbSearchByMaterial;
    /**
     * Set on ACTION_DOWN of a radio button and cleared in the checked-change listener. Code that
     * calls check() clears it first, so only a real tap can start a search.
     */
    private boolean rbClicked;    // 防止代码切换搜索类型时触发搜索
    /**
     * Read by notifySearch for every page; changed only in the radio group listener.
     */
    private SearchType searchType = SearchType.RECIPE_NAME;  // 默认以名称搜索

    // 搜索输入时智能给出的提示词
    private RecyclerView keywordRecyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> keywordAdapter;
    /**
     * Kept so the next keystroke can dispose the in-flight suggestion request before starting
     * another one.
     */
    private Disposable keywordThinkDisposable;

    // 历史记录界面，通过外部回调拿到
    private FrameLayout flHistoryFragment;
    /**
     * Stays null when the callback is missing or supplies no fragment; the history container then
     * stays hidden.
     */
    private Fragment searchHistoryFragment;

    /**
     * autoSearch clears it just before setText, so the watcher skips exactly one suggestion
     * request.
     */
    private boolean needKeywordThink = true; // 默认启用智能输入搜索提示
    private DispatchTouchFrameLayout flTouch;
    private LoadingDialog loadingDialog;

    @Override
    protected int contentView() {
        return R.layout.resh_fragment_search_input;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvCancelOrSearch = findViewById(R.id.tvCancelOrSearch);
        llSearchType = findViewById(R.id.llSearchType);
        tvSearchType = findViewById(R.id.tvSearchType);
        etKeyword = findViewById(R.id.etKeyword);
        ivClearKeyword = findViewById(R.id.ivClearKeyword);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewPager);
        flHistoryFragment = findViewById(R.id.flHistoryFragment);
        flTouch = findViewById(R.id.flTouch);

        // checkSearchTypePop
        checkSearchTypePop = new CustomPopWindow.PopupWindowBuilder(activity).setView(R.layout.resh_pop_check_search_type).create();
        View popContentView = checkSearchTypePop.getPopupWindow().getContentView();
        rgSearchType = popContentView.findViewById(R.id.rgSearchType);
        rbSearchByName = popContentView.findViewById(R.id.rbSearchByName);
        rbSearchByMaterial = popContentView.findViewById(R.id.rbSearchByMaterial);

        // keywordRecyclerView
        keywordRecyclerView = findViewById(R.id.keywordRecyclerView);
        keywordRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Binds each suggestion string to tvKeyword.
        keywordAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.resh_item_keyword_think) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tvKeyword, item);
            }
        };
        keywordRecyclerView.setAdapter(keywordAdapter);
    }

    @Override
    protected void initListener() {
        ivClearKeyword.setOnClickListener(this);
        llSearchType.setOnClickListener(this);
        tvCancelOrSearch.setOnClickListener(this);

        etKeyword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText from code. Since getKeyword trims, text
                // of only spaces counts as empty: history shows and the Cancel label returns.
                changClearCancelSearchUiState();
                changHistoryUiState(TextUtils.isEmpty(getKeyword()));

                if (needKeywordThink) {
                    getKeywordList();
                }
                // Reset on every change, so an autoSearch suppresses suggestions for one change
                // only.
                needKeywordThink = true;
            }
        });

        // 父布局获取点击事件，隐藏输入法
        flTouch.setOnCustomTouchListener(new DispatchTouchFrameLayout.OnCustomTouchListener() {
            @Override
            public void onCustomTouch() {
                KeyboardUtil.hiddenKeyboard(etKeyword);
            }
        });

        // 键盘上的回车事件监听
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the action only when a search actually runs; an empty keyword or other
                // action returns false and leaves default IME handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (!TextUtils.isEmpty(getKeyword())) {
                        notifySearch();
                        return true;
                    }
                }
                return false;
            }
        });

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 标记为用户手动点击，只有手动切换搜索类型时才直接搜索
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rbClicked = true;
                }
                // Returns false so the radio button still handles the touch and gets checked
                // normally.
                return false;
            }
        };

        rbSearchByName.setOnTouchListener(onTouchListener);
        rbSearchByMaterial.setOnTouchListener(onTouchListener);

        // 通过点击搜索类型选择，直接搜索结果
        rgSearchType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rbSearchByName == checkedId) {
                    searchType = SearchType.RECIPE_NAME;
                    etKeyword.setHint(R.string.resh_please_input_recipe_name);

                } else if (R.id.rbSearchByMaterial == checkedId) {
                    searchType = SearchType.MATERIAL;
                    etKeyword.setHint(R.string.resh_please_input_material_name);

                }
                // Copies the checked button's label into the search type field.
                RadioButton checkRadioButton = group.findViewById(checkedId);
                tvSearchType.setText(checkRadioButton.getText());
                checkSearchTypePop.dissmiss();

                // Only a user tap reaches here with the flag set. For example, a suggestion
                // response resets the flag and calls check(), which changes type and hint but
                // starts no search.
                if (rbClicked) {
                    rbClicked = false;
                    if (!TextUtils.isEmpty(getKeyword())) {
                        notifySearch();
                    }
                }
            }
        });

        // 搜索输入时的智能提示词列表条目点击事件
        keywordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String keyword = keywordAdapter.getItem(position);
                // Fills the box without a new suggestion request and searches at once with the
                // current type.
                autoSearch(keyword, false);
            }
        });

    }

    @Override
    protected void initData() {
        // Removes any child fragments already attached, such as ones restored by the
        // FragmentManager, before the history and pager fragments are added.
        clearFragments();

        // 嵌入外部回调中的历史记录Fragment
        ReshCallback reshCallBack = RecipeSearchSdk.getInstance().getReshCallBack();
        if (reshCallBack != null) {
            searchHistoryFragment = reshCallBack.getSearchHistoryFragment();
            if (searchHistoryFragment != null) {
                // Embeds the supplied history fragment in flHistoryFragment.
                FragmentUtil.showHideFragment(getChildFragmentManager(), R.id.flHistoryFragment, searchHistoryFragment, true);
            }
        }
        // 刚进入搜索界面，默认显示历史搜索记录fragment
        changHistoryUiState(true);

        // 主结果搜索viewPager
        searchPagerAdapter = new SearchPagerAdapter(activity, getChildFragmentManager(), isNeedCourse());
        viewPager.setAdapter(searchPagerAdapter);
        // Keeps every other page alive around the current one; for example, three pages give a
        // limit of two.
        viewPager.setOffscreenPageLimit(searchPagerAdapter.getCount() - 1);

        if (isNeedCourse()) {
            slidingTabLayout.setVisibility(View.VISIBLE);
            // vp与tab绑定联动，默认显示第二个标签
            slidingTabLayout.setViewPager(viewPager);
            // Starts on the second tab without animation, which needs at least two pages.
            viewPager.setCurrentItem(1, false);
        } else {
            slidingTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (ivClearKeyword == v) {
            // Clearing fires the text watcher: history shows, the suggestion list hides, and a
            // suggestion request with an empty keyword is still sent.
            etKeyword.setText(null);

        } else if (llSearchType == v) {
            showCheckSearchTypePop();

        } else if (tvCancelOrSearch == v) {
            // The same button is Cancel when the trimmed text is empty, closing the host activity,
            // and Search otherwise, matching its label.
            if (TextUtils.isEmpty(getKeyword())) {
                activity.finish();
            } else {
                notifySearch();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The SDK holds this fragment as the current search screen only while it is resumed;
        // onPause clears it.
        RecipeSearchSdk.getInstance().setCurrSearchFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RecipeSearchSdk.getInstance().setCurrSearchFragment(null);
    }

    @Override
    public void onDestroyView() {
        // Closes any loading dialog before the view is torn down so it does not outlive the
        // screen.
        dismissLoading();
        super.onDestroyView();
    }

    /**
     * 是否需要同时展示课程搜索结果
     */
    protected abstract boolean isNeedCourse();

    /**
     * 填充编辑框内容并执行搜索；
     * 填充内容时不触发智能提示词请求，
     * thinkFirst为true时先请求智能分析确定搜索类型，再执行搜索
     */
    public void autoSearch(String keyword, boolean thinkFirst) {

        // Ignored until uiPrepare is true, before any view is touched.
        if (!uiPrepare) {
            return;
        }

        // Set before setText so the text watcher skips the suggestion request this change would
        // start.
        needKeywordThink = false;
        etKeyword.setText(keyword);
        // The cursor goes to the trimmed length. For "egg " that is 3 of 4 characters, so it lands
        // before the trailing space.
        etKeyword.setSelection(getKeyword().length());

        if (thinkFirst) {
            // This path shows a loading dialog and waits for the analysis. On success it sets the
            // type from the response, then searches. On failure it searches with the current type.
            SearchApi.getKeywordThinkList(keyword
                    , new BaseSubscriber<KeywordThinkResult>(getLifecycle()) {
                        @Override
                        protected void onStart(@NonNull Disposable d) {
                            showLoading();
                        }

                        @Override
                        public void onSuccess(@NonNull BaseResult<KeywordThinkResult> result) {
                            dismissLoading();
                            KeywordThinkResult data = result.getData();
                            if (data != null) {
                                // Cleared so check() only updates type and hint; the single search
                                // is the notifySearch call below.
                                rbClicked = false;
                                // An ingredient result selects material search, otherwise name
                                // search.
                                rgSearchType.check(data.isIsIngredient() ? R.id.rbSearchByMaterial : R.id.rbSearchByName);
                            }
                            notifySearch();
                        }

                        @Override
                        public void onFailed(int errorType, String failedReason) {
                            dismissLoading();
                            notifySearch();
                        }
                    }
            );

        } else {
            notifySearch();
        }
    }

    /**
     * 编辑搜索框是否有值，切换搜索/取消按钮的样式
     */
    private void changClearCancelSearchUiState() {
        // Uses the trimmed text, so spaces alone hide the clear icon and keep the Cancel label.
        boolean hasContent = !TextUtils.isEmpty(getKeyword());
        ivClearKeyword.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        tvCancelOrSearch.setText(hasContent ? R.string.resh_search : R.string.resh_cancel);
    }

    private void showCheckSearchTypePop() {
        checkSearchTypePop.showAsDropDown(llSearchType);
    }

    private String getKeyword() {
        // Every emptiness check and search uses this trimmed value, never the raw text.
        return etKeyword.getText().toString().trim();
    }

    /**
     * 获取搜索关键词列表
     */
    private void getKeywordList() {

        // Cancels the previous suggestion request so only the latest keystroke's response is
        // applied.
        if (keywordThinkDisposable != null) {
            keywordThinkDisposable.dispose();
            keywordThinkDisposable = null;
        }

        String keyword = getKeyword();
        // The list is hidden for an empty keyword, but the request below is still sent.
        keywordRecyclerView.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        SearchApi.getKeywordThinkList(keyword
                , new BaseSubscriber<KeywordThinkResult>(getLifecycle()) {

                    @Override
                    protected void onStart(@NonNull Disposable d) {
                        // Stored here so the next call can dispose this request.
                        keywordThinkDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResult<KeywordThinkResult> result) {
                        KeywordThinkResult data = result.getData();

                        if (data != null) {
                            // Each suggestion response also switches the search type without
                            // searching, because the flag is cleared first.
                            rbClicked = false;
                            rgSearchType.check(data.isIsIngredient() ? R.id.rbSearchByMaterial : R.id.rbSearchByName);
                            // Replaces the items only when data is present; otherwise the previous
                            // suggestions stay.
                            keywordAdapter.setNewData(data.getRecipeTipsSearchList());
                        }
                    }

                }
        );
    }

    /**
     * 通知主结果界面搜索
     */
    private void notifySearch() {

        if (!uiPrepare) {
            return;
        }

        // Suggestions and keyboard are hidden even when the adapter checks below end the call
        // early.
        keywordRecyclerView.setVisibility(View.GONE);
        KeyboardUtil.hiddenKeyboard(etKeyword);

        // The adapter is created in initData; before that, nothing is searched.
        if (searchPagerAdapter == null || viewPager == null) {
            return;
        }

        String keyword = getKeyword();

        int count = searchPagerAdapter.getCount();
        // Every page gets the same type and keyword, so all result tabs update together.
        for (int i = 0; i < count; i++) {
            searchPagerAdapter.getItem(i).search(searchType, keyword);
        }

        ReshCallback reshCallBack = RecipeSearchSdk.getInstance().getReshCallBack();
        // The host callback is told the search started and gets a tracking event with the keyword.
        if (reshCallBack != null) {
            reshCallBack.onStartSearch(activity, keyword);
            reshCallBack.onTrack(activity
                    , TrackConfig.SEARCH_SEARCHRESULT_KEYWORDS_REPORT, keyword);
        }

        // 使用内置的历史记录界面时，保存搜索记录
        if (searchHistoryFragment instanceof ReshHistorySearchFragment) {
            ReshSearchHistoryUtil.saveSearchHistory(activity, keyword);
        }
    }

    /**
     * 根据编辑框是否有文字，切换历史搜索界面的显示
     */
    private void changHistoryUiState(boolean showHistory) {
        // 没有传入历史记录Fragment
        if (searchHistoryFragment == null) {
            // With no history fragment the container stays hidden whatever the argument.
            flHistoryFragment.setVisibility(View.GONE);
        } else {
            flHistoryFragment.setVisibility(showHistory ? View.VISIBLE : View.GONE);
        }
    }

    private void showLoading() {
        // Dismisses any current dialog first, so at most one loading dialog is held.
        dismissLoading();

        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 移除所有已存在的子Fragment
     */
    private void clearFragments() {
        // Any error while removing is printed and ignored, so initData goes on to add fragments.
        try {
            FragmentManager childFragmentManager = getChildFragmentManager();
            List<Fragment> fragments = childFragmentManager.getFragments();
            if (fragments.isEmpty()) {
                return;
            }

            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                transaction.remove(fragments.get(i));
            }
            transaction.commit();
            // Runs the removal now, so it completes before initData adds the new child fragments.
            childFragmentManager.executePendingTransactions();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
