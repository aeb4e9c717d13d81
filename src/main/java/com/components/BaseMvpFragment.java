/*
 * Base for pages with presenters. onCreateView inflates getLayoutId(), binds the views, refills
 * mPresenters through createPresenter and attaches each presenter before initView, initListener
 * and initData run. onDestroyView detaches the presenters and unbinds the views, matching the
 * per-view setup.
 */
package com.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import defaultpackage.BasePresenter;

/**
 * Base page: inflates getLayoutId(), binds the views and attaches the presenters before initView
 * runs.
 */
public abstract class BaseMvpFragment extends Fragment {
    public List<BasePresenter> mPresenters = new ArrayList<>();
    public Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The view can be created again after onDestroyView while the fragment lives on, so the
        // old presenters are dropped before new ones are added.
        mPresenters.clear();
        createPresenter(mPresenters);
        for (BasePresenter presenter : mPresenters) {
            presenter.attachView(this);
        }
        initView(view);
        initListener(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (BasePresenter presenter : mPresenters) {
            presenter.detachView();
        }
        mUnbinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void createPresenter(List<BasePresenter> presenters);

    public abstract void initView(View view);

    public abstract void initListener(View view);

    public abstract void initData();

    /**
     * Each page must define its own reaction to a server API error.
     */
    public abstract void showServerApiError();
}
