package com.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callshow.show.R;

/**
 * The call-show videos of one type.
 */
public class CallShowListFragment extends Fragment {
    public static String sPageEntrance;

    public static CallShowListFragment newInstance(int type) {
        CallShowListFragment fragment = new CallShowListFragment();
        Bundle args = new Bundle();
        args.putInt("ex_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_show_list, container, false);
    }
}
