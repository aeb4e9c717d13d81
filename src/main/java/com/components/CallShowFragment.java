/*
 * Hosts a ViewPager of CallShowListFragment pages, one per entry of TYPES, titled from a string
 * array read in the same order, so that array needs at least as many entries. Every page change
 * posts a HideMainTabEvent on the default EventBus, true only for index 1.
 */
package com.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callshow.show.R;

import defaultpackage.Analytics;

import org.greenrobot.eventbus.EventBus;

/**
 * The call-show page: one list of call-show videos per type (hot, recommended) in a pager. The main
 * tab bar is hidden while the recommended page shows.
 */
public class CallShowFragment extends Fragment {
    /**
     * Type ids handed to the list pages by pager index; the page at index 1 is the one that hides
     * the tab bar.
     */
    public static final int[] TYPES = {1, 1001};
    public static boolean isPageShowing;

    public ViewPager mPager;

    public static CallShowFragment newInstance() {
        return new CallShowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_show, container, false);
        mPager = view.findViewById(R.id.call_show_pager);
        final String[] titles = getResources().getStringArray(R.array.call_show_types);
        // Uses the child fragment manager so the list pages belong to this fragment;
        // FragmentPagerAdapter calls getItem only for pages it has not created yet.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CallShowListFragment.newInstance(TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Posted on every selection, so moving away from index 1 posts false.
                EventBus.getDefault().post(new HideMainTabEvent(position == 1));
            }
        });
        return view;
    }

    public void statisticShow() {
        // Reports whatever the list fragment's static entrance field holds, which stays null until
        // something assigns it.
        Analytics.trackEvent("callShowShow", "pageEntrance", CallShowListFragment.sPageEntrance);
    }

    public int getCurrentItem() {
        // Returns 0 before the view exists.
        return mPager != null ? mPager.getCurrentItem() : 0;
    }
}
