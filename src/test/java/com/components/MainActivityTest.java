/*
 * Tests MainActivity's tab bar and pager, notification intents, tab-hint timers, the stored push
 * dialog, EventBus events, the home key and the settings page. start() builds and idles the
 * activity and keeps its controller, so tearDown can destroy anything still alive. tearDown also
 * resets the RxJava scheduler hooks that one test replaces. The five-minute hint is timed with a
 * TestScheduler acting as the computation scheduler, and the twenty-minute countdown with the main
 * looper's clock.
 */
package com.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Switch;
import com.callshow.show.R;
import defaultpackage.AgreeTracker;
import defaultpackage.AppStrategyUpdateEvent;
import defaultpackage.CallShowPrefs;
import defaultpackage.NotificationUpdateEvent;
import defaultpackage.PreferenceHelper;
import defaultpackage.PushMessageBean;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        // setup runs create, start and resume; the idle that follows runs any work the activity
        // posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    @After
    public void tearDown() {
        // Clears the scheduler handlers, so a TestScheduler from one test cannot stall Rx work in
        // the next.
        RxJavaPlugins.reset();
        // Skipped when the test already destroyed the activity itself.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tabTapSelectsItsPageAndOnlyTwoTabsShow() {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_tab_call_show).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_tab_settings).getVisibility());
        // These three tabs exist in the layout but must stay hidden.
        for (int id : new int[]{R.id.layout_tab_video, R.id.layout_tab_news, R.id.layout_tab_wallpaper}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        click(main.mTabLayout, R.id.layout_tab_settings);
        // The settings tab maps to pager page 2, even though only two tabs show.
        assertEquals(2, main.mViewPager.getCurrentItem());
        assertTrue(main.findViewById(R.id.layout_tab_settings).isSelected());
        assertFalse(main.findViewById(R.id.layout_tab_call_show).isSelected());

        // A notification intent for tab 0 reaches the running activity, selects page 0 and records
        // "notification" as the entrance.
        main.onNewIntent(notifyIntent(0));
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertTrue(main.findViewById(R.id.layout_tab_call_show).isSelected());
        assertEquals("notification", main.mStatisticEntrance);
    }

    private Intent notifyIntent(int tab) {
        // Captures the intent the static starter fires on the application, without launching a
        // second activity.
        MainActivity.startMainActivityFromNotify(app, tab);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theRecommendedCallShowPageHidesTheTabBarHoweverItIsReached() {
        MainActivity main = start();
        ViewPager callShowPager = ((CallShowFragment) main.mFragments.get(0)).mPager;
        // Page 1 of the inner call-show pager hides the tab bar.
        callShowPager.setCurrentItem(1);
        idle();
        int swipedDirectly = main.mTabLayout.getVisibility();
        assertEquals(View.GONE, swipedDirectly);
        click(main.mTabLayout, R.id.layout_tab_settings);
        assertEquals(View.VISIBLE, main.mTabLayout.getVisibility());
        // Returning to the call-show tab while the inner pager is still on page 1 restores the
        // hidden state; swiping back to page 0 shows the bar.
        main.mTabLayout.findViewById(R.id.layout_tab_call_show).performClick();
        idle();
        assertEquals(swipedDirectly, main.mTabLayout.getVisibility());
        callShowPager.setCurrentItem(0);
        idle();
        assertEquals(View.VISIBLE, main.mTabLayout.getVisibility());
    }

    @Test
    public void firstOpenShowsAHintAndTheNewsHintAfterFiveMinutes() {
        TestScheduler time = new TestScheduler();
        // Computation timers run on the TestScheduler and advance only by hand; io work runs
        // inline.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        MainActivity main = start();
        assertTrue(AgreeTracker.isPrivacyAgreed());
        assertEquals(View.VISIBLE, main.tvVideoMsgHint.getVisibility());
        assertEquals(View.GONE, main.tvNewsMsgHint.getVisibility());
        // After 4 minutes there is no news hint, and the fifth minute brings it, so the threshold
        // lies between the two.
        time.advanceTimeBy(4, TimeUnit.MINUTES);
        idle();
        assertEquals(View.GONE, main.tvNewsMsgHint.getVisibility());
        time.advanceTimeBy(1, TimeUnit.MINUTES);
        idle();
        assertEquals(View.VISIBLE, main.tvNewsMsgHint.getVisibility());
    }

    @Test
    public void laterOpenShowsStoredHintsOrCountsDownTwentyMinutes() {
        // Already agreed with the indicator state cleared, so the later-open path runs its
        // 20-minute countdown on the looper clock.
        AgreeTracker.setPrivacyAgreed();
        AgreeTracker.clearIndicatorState();
        MainActivity main = start();
        assertEquals(View.GONE, main.tvNewsMsgHint.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(19, TimeUnit.MINUTES);
        assertEquals(View.GONE, main.tvNewsMsgHint.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        assertEquals(View.VISIBLE, main.tvNewsMsgHint.getVisibility());
        // The shown text equals the stored count, and a restart shows that same count at once.
        int stored = CallShowPrefs.getNewsTabMsgHint();
        assertEquals(String.valueOf(stored), main.tvNewsMsgHint.getText().toString());
        controller.pause().stop().destroy();

        main = start();
        assertEquals(String.valueOf(stored), main.tvNewsMsgHint.getText().toString());
        assertEquals(View.VISIBLE, main.tvNewsMsgHint.getVisibility());
    }

    @Test
    public void storedPushMessageShowsTheDialogAndClosingFinishes() {
        // A stored push JSON under PUSH_DIALOG_MASSAGE makes a dialog show at start.
        PreferenceHelper.getInstance().putString("PUSH_DIALOG_MASSAGE", "{\"title\":\"通知\",\"content\":\"新的来电秀上线了\"}");
        MainActivity main = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the event and a pause and resume, the latest dialog is an AlertDialog with the
        // stored content, and its positive button finishes the activity.
        EventBus.getDefault().post(new PushMessageBean());
        controller.pause().resume();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新的来电秀上线了", shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eventsDriveTheTabBarGuideAndNotification() {
        MainActivity main = start();
        // HideMainTabEvent(true) hides both the bar and the divider; false shows the bar again.
        EventBus.getDefault().post(new HideMainTabEvent(true));
        assertEquals(View.GONE, main.mTabLayout.getVisibility());
        assertEquals(View.GONE, main.divider.getVisibility());
        EventBus.getDefault().post(new HideMainTabEvent(false));
        assertEquals(View.VISIBLE, main.mTabLayout.getVisibility());

        main.showWallPaperTabGuide();
        idle();
        View guide = ((android.view.ViewGroup) main.findViewById(R.id.wallpaper_guide_container)).getChildAt(0);
        // Clicking the guide removes it and moves the pager to page 1; AppStrategyUpdateEvent then
        // returns it to page 0.
        guide.performClick();
        idle();
        assertEquals(0, ((android.view.ViewGroup) main.findViewById(R.id.wallpaper_guide_container)).getChildCount());
        assertEquals(1, main.mViewPager.getCurrentItem());
        EventBus.getDefault().post(new AppStrategyUpdateEvent());
        assertEquals(0, main.mViewPager.getCurrentItem());

        // The first notification posted must carry the enabled text.
        EventBus.getDefault().post(new NotificationUpdateEvent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("来电秀已开启", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void homeKeyCountsThePageLostAndBackFinishes() {
        MainActivity main = start();
        // A close-system-dialogs broadcast with reason homekey; afterwards mActivityShow is false
        // and isFirstHomePageLost reports false.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertFalse(main.mActivityShow);
        assertFalse(CallShowPrefs.isFirstHomePageLost());
        // Back finishes the activity directly.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsPageSwitchesTheCallShowAndOpensTheTexts() {
        MainActivity main = start();
        click(main.mTabLayout, R.id.layout_tab_settings);
        Switch callShow = main.findViewById(R.id.switch_call_show);
        // The switch starts checked, and tapping it must store call show as disabled.
        assertTrue(callShow.isChecked());
        callShow.performClick();
        assertFalse(CallShowPrefs.isCallShowEnabled());
        // The text entries live inside the pager, and each tap starts one activity, checked in
        // turn.
        click(main.mViewPager, R.id.tv_settings_agreement);
        assertEquals(UserPrivacyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.mViewPager, R.id.tv_settings_privacy);
        assertEquals(SecurityPrivacyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.mViewPager, R.id.tv_settings_luck);
        assertEquals(LuckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
