/*
 * A pager page that holds one feed ad in an fl_ad_parent frame. newInstance stores the item
 * position, ad unit position and cache key in the arguments, and onCreate reads them back into
 * fields. When the page becomes visible after its view exists, it posts an AdFlowEvent with those
 * three values. The ad view is then handed in through addAdView, which replaces whatever the frame
 * held.
 */
package com.components;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.zentetec.xy.R;

import defaultpackage.AdFlowEvent;
import defaultpackage.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoFlowFragment extends BaseMvpFragment {

    /**
     * Argument keys shared by newInstance and onCreate; they must match in both places.
     */
    public static final String EXTRA_AD_UNIT_POS = "ex_ad_unit_pos";
    public static final String EXTRA_POSITION = "ex_pos";
    public static final String EXTRA_AD_KEY = "ex_ad_key";
    public int mItemPosition;
    public String mAdCacheKey;
    public int mAdUnitPosition;
    public FrameLayout mAdLayout;

    public static VideoFlowFragment newInstance(int position, int adUnitPosition, String adCacheKey) {
        VideoFlowFragment videoFlowFragment = new VideoFlowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_POSITION, position);
        bundle.putInt(EXTRA_AD_UNIT_POS, adUnitPosition);
        bundle.putString(EXTRA_AD_KEY, adCacheKey);
        videoFlowFragment.setArguments(bundle);
        return videoFlowFragment;
    }

    @Override
    public void createPresenter(List<BasePresenter> presenters) {

    }

    @Override
    public void showServerApiError() {

    }

    public void onError(Throwable e) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_flow_ad;
    }

    @Override
    public void initView(View view) {
        mAdLayout = view.findViewById(R.id.fl_ad_parent);
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults of 0, 0 and null, and those values go
        // into any AdFlowEvent.
        if (bundle != null) {
            mItemPosition = bundle.getInt(EXTRA_POSITION);
            mAdUnitPosition = bundle.getInt(EXTRA_AD_UNIT_POS);
            mAdCacheKey = bundle.getString(EXTRA_AD_KEY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mAdLayout != null) {
            FrameLayout adParentContainer = mAdLayout.findViewById(R.id.fl_ad_parent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdLayout != null) {
            FrameLayout adParentContainer = mAdLayout.findViewById(R.id.fl_ad_parent);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initView has set mAdLayout; in that case no event is posted
        // for that call.
        if(mAdLayout != null) {
            //流量广告可见时刷新
            if(isVisibleToUser) {
                EventBus.getDefault().post(new AdFlowEvent(mItemPosition, mAdUnitPosition,
                        mAdCacheKey));
            }
        }
    }

    /**
     * removeAllViews keeps at most one ad in the frame; if the view has not been created yet, the
     * ad view is dropped without being added.
     */
    public void addAdView(View adView) {
        if (mAdLayout != null) {
            mAdLayout.removeAllViews();
            mAdLayout.addView(adView);
        }
    }

}
