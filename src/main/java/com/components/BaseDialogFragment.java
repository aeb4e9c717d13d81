/*
 * Base for dialogs whose subclasses supply a layout id and three init hooks: onCreateView inflates
 * the layout, binds the views with ButterKnife, then calls initView, initListener and initData in
 * that order. isPageFirstShow and isBtnFirstClick share one preference store and build their keys
 * from the subclass's simple name.
 */
package com.components;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import defaultpackage.PreferenceHelper;

/**
 * Base dialog: inflates getLayoutId(), binds the views and remembers first shows and clicks.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initListener(view);
        initData();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initListener(View view);

    public abstract void initData();

    public boolean isPageFirstShow() {
        return isFirst("first_show_" + getClass().getSimpleName());
    }

    public boolean isBtnFirstClick(int id) {
        return isFirst("first_click_" + getClass().getSimpleName() + "_" + id);
    }

    /**
     * Reads the flag with true as its default and writes false straight away, so only the first
     * call per key returns true; e.g. isBtnFirstClick(5) in a class named X is true once for key
     * first_click_X_5, then false from then on, across restarts. Two classes with the same simple
     * name share keys.
     */
    private static boolean isFirst(String key) {
        boolean first = PreferenceHelper.getInstance().getBoolean(key, true);
        if (first) {
            PreferenceHelper.getInstance().putBoolean(key, false);
        }
        return first;
    }
}
