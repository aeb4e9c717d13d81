package com.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callshow.show.R;

/**
 * The main screen's tab bar. Tab indexes 0..3: call show, video, news, settings.
 */
public class MainTabLayout extends LinearLayout {
    public static final int[] TAB_IDS = {R.id.layout_tab_call_show, R.id.layout_tab_video,
            R.id.layout_tab_news, R.id.layout_tab_settings};
    public static final int[] HINT_IDS = {0, R.id.tv_video_msg_hint, R.id.tv_news_msg_hint, 0};

    /**
     * Told of a tapped tab; returns the index of the tab to show as selected.
     */
    public interface MainTabLayoutListener {
        int onTabClick(int tabId, View tab);
    }

    public MainTabLayoutListener mListener;

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        check(mListener.onTabClick(v.getId(), v));
                    }
                }
            });
        }
    }

    public void setMainTabLayoutListener(MainTabLayoutListener listener) {
        mListener = listener;
    }

    public void check(int index) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    /**
     * Shows the number on the badge of the tab at index, for the tabs that have one.
     */
    public void showMsgHint(int index, int number) {
        if (index >= 0 && index < HINT_IDS.length && HINT_IDS[index] != 0) {
            TextView hint = findViewById(HINT_IDS[index]);
            hint.setText(String.valueOf(number));
            hint.setVisibility(VISIBLE);
        }
    }
}
