/*
 * Base for activities that own a list of presenters. onCreate sets the layout, binds the views,
 * registers with the default EventBus only when the class has a public @Subscribe method, lets the
 * subclass fill mPresenters, attaches each one to this activity, then calls initImmersionBar and
 * initView. Views and presenters are therefore ready inside initView, and onDestroy undoes each
 * step.
 */
package com.components;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import defaultpackage.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base screen: sets the layout, binds the views, attaches the presenters and registers the
 * screen's event subscribers before initView runs.
 */
public abstract class BaseMvpActivity extends FragmentActivity {
    public List<BasePresenter> mPresenters = new ArrayList<>();
    public Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        // EventBus.register throws for a subscriber with no @Subscribe methods, so registration
        // waits for this check.
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        // The subclass adds its presenters to the shared list; each one is attached before
        // initView, so initView may call them.
        createPresenter(mPresenters);
        for (BasePresenter presenter : mPresenters) {
            presenter.attachView(this);
        }
        initImmersionBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate found no subscriber method and never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        for (BasePresenter presenter : mPresenters) {
            presenter.detachView();
        }
        mUnbinder.unbind();
    }

    public static boolean hasSubscriber(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void createPresenter(List<BasePresenter> presenters);

    public void initImmersionBar() {
    }

    public void showServerApiError() {
    }
}
