/*
 * Base for the SDK's fragments. It keeps the host activity from onAttach and inflates contentView
 * into a root view. After the view is created it runs initView, initListener and initData in that
 * order. uiPrepare is true from just before initData until onDestroyView.
 */
package com.belrivel.recipesearch.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 功能描述：Fragment基类，视图创建后依次调用 initView、initListener、initData
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    /**
     * 视图是否已就绪，onDestroyView 后为 false
     */
    protected boolean uiPrepare;
    private View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(contentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
        // Set before initData, so work started there already sees the view as ready.
        uiPrepare = true;
        initData();
    }

    @Override
    public void onDestroyView() {
        uiPrepare = false;
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // rootView is null before onCreateView. The cast to T is unchecked, so a wrong type fails
        // at the caller's assignment.
        return (T) rootView.findViewById(id);
    }

    protected abstract int contentView();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();
}
