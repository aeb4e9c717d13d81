/*
 * Exercises the first-launch path end to end. SplashActivity shows an agreement dialog fragment
 * tagged "agreement", and the test drives its buttons, checking toasts, posted AgreementEvents and
 * started intents. It then launches MainActivity from the captured intent and relaunches the
 * splash to confirm that the dialog is skipped once the user has agreed. The test object itself
 * subscribes to EventBus only around the button clicks, so lastEvent holds the latest
 * AgreementEvent posted in that window. A second test checks that both privacy screens finish from
 * their back button.
 */
package com.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import com.callshow.show.R;
import defaultpackage.AgreeTracker;
import defaultpackage.AgreementEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartFlowTest {
    /**
     * Latest AgreementEvent received while this test is registered; it stays null until one is
     * posted, which the first reminder-click check relies on.
     */
    private AgreementEvent lastEvent;

    /**
     * Delivered by EventBus only between the register and unregister calls of the first test.
     */
    @Subscribe
    public void onAgreement(AgreementEvent event) {
        lastEvent = event;
    }

    /**
     * Returns the dialog's content view only when the fragment exists and its dialog is currently
     * showing, else null; the relaunch check uses the null to tell that the splash skipped the
     * dialog.
     */
    private static View dialogView(SplashActivity splash) {
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("agreement");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog.getView() : null;
    }

    /** Clicks and lets the main looper run, which also re-enables ButterKnife's debounced clicks. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchAsksForTheAgreementThenOpensMain() {
        // setup() runs create, start and resume, so the dialog is already showing when the first
        // assertion looks for it.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        View dialog = dialogView(splash);
        assertNotNull(dialog);
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("agreement")).getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialogView(splash));
        assertFalse(splash.isFinishing());
        // Registered after the back press so lastEvent reflects only button clicks; the finally
        // block unregisters even when an assertion fails, so the default bus keeps no stale
        // subscriber for later tests.
        EventBus.getDefault().register(this);
        try {
            // Agreeing while the checkbox is unticked only shows a reminder toast and posts no
            // event.
            click(dialog, R.id.tv_agreement);
            assertEquals("请仔细阅读并勾选我已阅读", ShadowToast.getTextOfLatestToast());
            assertNull(lastEvent);

            // Disagreeing posts an event with isAgree false and shows a toast, but keeps the
            // dialog open and starts no activity.
            click(dialog, R.id.tv_dis_agreement);
            assertEquals(splash.getString(R.string.toast_disagree), ShadowToast.getTextOfLatestToast());
            assertFalse(lastEvent.isAgree());
            assertNotNull(dialogView(splash));
            // getNextStartedActivity removes the intent it returns, so each later check sees only
            // what the click just before it started.
            assertNull(shadowOf(splash).getNextStartedActivity());

            click(dialog, R.id.tv_user_agreement);
            assertEquals(UserPrivacyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            click(dialog, R.id.tv_privacy);
            assertEquals(SecurityPrivacyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

            // Ticking cb_agree first is what lets the second agree click post a positive event.
            click(dialog, R.id.cb_agree);
            click(dialog, R.id.tv_agreement);
            assertTrue(lastEvent.isAgree());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The intent left in the queue after agreeing must be MainActivity with entrance extra
        // "StartUp", and the splash must be finishing.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("StartUp", main.getStringExtra(MainActivity.BUNDLE_KEY_STATISTIC_ENTRANCE));
        assertTrue(splash.isFinishing());
        controller.destroy();

        // MainActivity is started with the captured intent, after which the agreement must read as
        // stored in AgreeTracker.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, main).setup();
        assertTrue(AgreeTracker.isPrivacyAgreed());
        mainController.pause().stop().destroy();

        // A second splash on the same app state shows no dialog and goes straight to MainActivity.
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(dialogView(again.get()));
        assertEquals(MainActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
        again.destroy();
    }

    @Test
    public void privacyScreensGoBack() {
        // Each screen is built on its own, its back image is clicked, and it must then be
        // finishing.
        for (Class<? extends BaseMvpActivity> screen : java.util.Arrays.asList(UserPrivacyActivity.class, SecurityPrivacyActivity.class)) {
            BaseMvpActivity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(R.id.img_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
