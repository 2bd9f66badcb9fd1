/*
 * Lists saved search keywords and starts a new search when one is tapped. The list is reloaded
 * from ReshSearchHistoryUtil in every onResume, so keywords saved while the fragment was hidden
 * appear when it comes back.
 */
package com.belrivel.recipesearch.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrivel.recipesearch.R;
import com.belrivel.recipesearch.RecipeSearchSdk;
import com.belrivel.recipesearch.base.BaseFragment;
import com.belrivel.recipesearch.util.ReshSearchHistoryUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 内置的历史搜索界面：接入方返回它作为历史记录界面时，搜索词由 SDK 自己保存
 */
public class ReshHistorySearchFragment extends BaseFragment {

    private BaseQuickAdapter<String, BaseViewHolder> historyAdapter;

    @Override
    protected int contentView() {
        return R.layout.resh_fragment_history_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Reuses the keyword suggestion item layout and binds each keyword into tvKeyword.
        historyAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.resh_item_keyword_think) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tvKeyword, item);
            }
        };
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    protected void initListener() {
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the tapped keyword to the SDK's search.
                RecipeSearchSdk.getInstance().search(historyAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after initView, so historyAdapter exists here. initData stays empty
        // because the loading happens here.
        historyAdapter.setNewData(ReshSearchHistoryUtil.getSearchHistory(activity));
    }
}
