/*
 * Builds its view in code, a white-text label on the guide background, and posts a
 * WallPaperTabGuideClickEvent on the default EventBus when tapped. Subscribers decide what the tap
 * does.
 */
package com.components;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callshow.show.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The guide over the tab bar that points at the call-show wallpapers; a tap posts its click event.
 */
public class WallPaperTabGuideFragment extends Fragment {

    /**
     * An empty marker type: subscribers match on the class, since it carries no data.
     */
    public static class WallPaperTabGuideClickEvent {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView guide = new TextView(inflater.getContext());
        guide.setText(R.string.wallpaper_tab_guide);
        guide.setBackgroundResource(R.drawable.guide_bg);
        guide.setTextColor(Color.WHITE);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new WallPaperTabGuideClickEvent());
            }
        });
        return guide;
    }
}
