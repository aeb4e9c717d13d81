/*
 * Checks that VideoFlowFragment posts an AdFlowEvent with its newInstance arguments on the default
 * EventBus when it turns visible, and that addAdView keeps one ad in fl_ad_parent. The test
 * subscribes itself before each test and collects the events in a list. Fragments are attached
 * with commitNow, so their view exists as soon as attach returns.
 */
package com.components;

import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import com.zentetec.xy.R;
import defaultpackage.AdFlowEvent;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFlowFragmentTest {
    private final List<AdFlowEvent> events = new ArrayList<>();
    private FragmentActivity activity;

    @Subscribe
    public void onAdFlow(AdFlowEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is one process-wide instance; without unregistering, later tests
        // would also deliver to this old instance.
        EventBus.getDefault().unregister(this);
    }

    private VideoFlowFragment attach(VideoFlowFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void becomingVisiblePostsItsArgumentsOnlyOnceTheViewExists() {
        VideoFlowFragment fragment = VideoFlowFragment.newInstance(3, 5, "flow_key");
        // The fragment is visible but has no view yet, so nothing may be posted.
        fragment.setUserVisibleHint(true);
        assertTrue(events.isEmpty());

        attach(fragment);
        // Hiding posts nothing; showing again posts exactly one event with 3, 5 and "flow_key".
        fragment.setUserVisibleHint(false);
        assertTrue(events.isEmpty());
        fragment.setUserVisibleHint(true);
        assertEquals(1, events.size());
        AdFlowEvent event = events.get(0);
        assertEquals(3, event.position);
        assertEquals(5, event.adUnitPosition);
        assertEquals("flow_key", event.key);
    }

    @Test
    public void addAdViewReplacesTheEarlierAdAndWaitsForTheView() {
        VideoFlowFragment fragment = VideoFlowFragment.newInstance(0, 0, null);
        // An ad handed over before the view exists leaves the container empty after attach.
        fragment.addAdView(new View(activity));
        attach(fragment);
        FrameLayout parent = fragment.getView().findViewById(R.id.fl_ad_parent);
        assertEquals(0, parent.getChildCount());

        // Two adds in a row leave one child, the later view.
        fragment.addAdView(new View(activity));
        View second = new View(activity);
        fragment.addAdView(second);
        assertEquals(1, parent.getChildCount());
        assertSame(second, parent.getChildAt(0));
    }
}
