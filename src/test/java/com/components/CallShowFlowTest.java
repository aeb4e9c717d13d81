/*
 * Drives call-show browsing and setting against a local ContentServer started for each test. The
 * server's base URL is stored under CallShowApi.KEY_SERVER_BASE_URL so the app's requests reach
 * it. Helpers open CallShowDetailActivity and wait until a page is selected and PermissionUtil's
 * list is filled. Tests then tap the set button and follow one of three permission paths: all
 * granted; runtime permissions denied and then explained; or overlay and dialer grants missing, so
 * a settings screen opens. Each path checks that CallShowPrefs ends up holding the shown video,
 * and other tests cover list paging, the voice and lock settings, and single-video custom mode.
 */
package com.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telecom.TelecomManager;
import android.widget.ListView;
import android.widget.TextView;
import com.callshow.server.ContentServer;
import com.callshow.show.R;
import com.tencent.mmkv.MMKV;
import defaultpackage.CallShowApi;
import defaultpackage.CallShowPrefs;
import defaultpackage.PreferenceHelper;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallShowFlowTest {
    /**
     * Runtime permissions granted together on the paths where setting should go straight through;
     * the denial test grants none, so the app has to request them.
     */
    static final String[] RUNTIME = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl reports the one actually used.
        server = ContentServer.start(0);
        PreferenceHelper.getInstance().putString(CallShowApi.KEY_SERVER_BASE_URL, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Stopped after every test, since each test starts its own server.
        server.stop();
    }

    /**
     * Polls up to 500 times, each time sleeping 10 ms of real time so background threads can
     * finish and advancing the main looper 10 ms so their results are delivered. That allows about
     * 5 s in all, and the final assert turns a timeout into a failure.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    static CallShowDetailActivity open(Intent intent) throws InterruptedException {
        CallShowDetailActivity activity = Robolectric.buildActivity(CallShowDetailActivity.class, intent).setup().get();
        // Ready once the fragment reports a non-negative selected position and the permission list
        // is non-empty, both of which may arrive after setup returns.
        waitFor(() -> activity.mFragment.mLastSelectPosition >= 0 && !PermissionUtil.getPermissionList().isEmpty());
        return activity;
    }

    static CallShowDetailActivity openSecondOfType1() throws InterruptedException {
        // ex_position 1 opens the second item, whose title the tests expect to be 海浪轻拍.
        return open(new Intent(RuntimeEnvironment.getApplication(), CallShowDetailActivity.class).putExtra("ex_position", 1));
    }

    /**
     * Custom mode is entered only through the static starter, so a plain host activity is built
     * just to capture the intent it starts.
     */
    static CallShowDetailActivity openCustom(MainClassifyReviewResponse.ShowListBean bean, boolean upload) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CallShowDetailActivity.startActivityFromCustom(host, bean, upload);
        return open(shadowOf(host).getNextStartedActivity());
    }

    static String shownTitle(CallShowDetailFragment f) {
        return f.mCallShowDetailAdapter.getItem(f.mViewPager.getCurrentItem()).getTitle();
    }

    static void grantAutoPermissions() {
        // Overlay permission plus the default dialer role; the missing-permission test withholds
        // both, and tapping set then opens the overlay settings screen.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class))
                .setDefaultDialerPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    static void tapSet(Activity activity) {
        activity.findViewById(R.id.tv_set).performClick();
        // Advances past SET_COUNT_DOWN_MILLIS with a 100 ms margin, so the countdown started by
        // the tap completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CallShowDetailFragment.SET_COUNT_DOWN_MILLIS + 100));
    }

    @Test
    public void listShowsTheServersPagesAndOpensTheDetailAtTheTappedVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity's first fragment hosts call show, and that fragment's first child is the
        // list.
        Fragment callShow = main.getSupportFragmentManager().getFragments().get(0);
        CallShowListFragment list = (CallShowListFragment) callShow.getChildFragmentManager().getFragments().get(0);
        // The list must reach three videos from the server's pages before any row is read.
        waitFor(() -> list.mVideos.size() == 3);
        ListView listView = list.getView().findViewById(R.id.list_call_show);
        assertEquals("星空流转", ((TextView) listView.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Tapping position 2 must carry the page record [1, 2] in the intent and open the detail
        // at position 2 with that item's title and its video URL from the server's files path.
        listView.performItemClick(listView.getAdapter().getView(2, null, listView), 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Arrays.asList(1, 2), intent.getIntegerArrayListExtra("ex_page_record"));
        CallShowDetailFragment detail = open(intent).mFragment;
        assertEquals(2, detail.mLastSelectPosition);
        assertEquals("森林晨光", shownTitle(detail));
        assertEquals(server.baseUrl() + "files/v103.mp4", shadowOf(detail.mVideoView).getVideoURIString());
    }

    @Test
    public void settingWithPermissionsGrantedSavesTheShownVideo() throws Exception {
        grantAutoPermissions();
        // With both kinds of grant in place, tapping set saves directly, and voice is on in the
        // saved data.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RUNTIME);
        CallShowDetailActivity activity = openSecondOfType1();
        assertEquals("海浪轻拍", shownTitle(activity.mFragment));
        tapSet(activity);
        assertEquals("海浪轻拍", CallShowPrefs.getCallSetData().getVideo().getTitle());
        assertTrue(CallShowPrefs.getCallSetData().isVoiceOn());
        assertEquals("来电秀设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceAndLockScreenSettingsAreStoredForTheShownVideo() throws Exception {
        grantAutoPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RUNTIME);
        CallShowDetailActivity activity = openSecondOfType1();
        tapSet(activity);
        // The voice toggle writes straight to the saved data and updates its label.
        activity.findViewById(R.id.tv_voice).performClick();
        assertFalse(CallShowPrefs.getCallSetData().isVoiceOn());
        assertEquals("声音：关", ((TextView) activity.findViewById(R.id.tv_voice)).getText().toString());

        // Overlay is revoked, so the lock tap shows the NormalPermissionFragment explanation; its
        // OK button goes on, and after 800 ms the lock data contains the title.
        ShadowSettings.setCanDrawOverlays(false);
        activity.findViewById(R.id.tv_lock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((NormalPermissionFragment) activity.mFragment.getChildFragmentManager().findFragmentByTag("NormalPermissionFragment"))
                .getView().findViewById(R.id.tv_permission_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(MMKV.mmkvWithID("LockShowData", 2).decodeString("LockShowData", "").contains("海浪轻拍"));
    }

    @Test
    public void deniedRuntimePermissionShowsTheExplanationThatGoesOnAfter800ms() throws Exception {
        grantAutoPermissions();
        CallShowDetailActivity activity = openSecondOfType1();
        tapSet(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission is denied in a single result.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        NormalPermissionFragment dialog = (NormalPermissionFragment) activity.mFragment.getChildFragmentManager()
                .findFragmentByTag("NormalPermissionFragment");
        assertTrue(dialog.getDialog().isShowing());

        dialog.getView().findViewById(R.id.tv_permission_ok).performClick();
        // At 799 ms nothing is saved; the extra 1 ms completes the 800 ms delay, after which the
        // video is saved and the dialog is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
        assertNull(CallShowPrefs.getCallSetData());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("海浪轻拍", CallShowPrefs.getCallSetData().getVideo().getTitle());
        assertNull(dialog.getDialog());
    }

    @Test
    public void missingAutoPermissionOpensItsSettingsScreenAndSettingGoesOnAfterIt() throws Exception {
        CallShowDetailActivity activity = openSecondOfType1();
        tapSet(activity);
        // The overlay settings screen is opened for a result; no runtime request is made yet and
        // nothing is saved.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(CallShowPrefs.getCallSetData());

        grantAutoPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RUNTIME);
        // Even with RESULT_CANCELED, setting goes on once the permissions are now present, and
        // completes after the countdown.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CallShowDetailFragment.SET_COUNT_DOWN_MILLIS + 100));
        assertEquals("海浪轻拍", CallShowPrefs.getCallSetData().getVideo().getTitle());
    }

    @Test
    public void customModeShowsItsOneVideoAndBackClosesTheGuideFirst() throws Exception {
        MainClassifyReviewResponse.ShowListBean bean = new MainClassifyReviewResponse.ShowListBean("9", "我的视频", "file:///v.mp4", null);
        CallShowDetailActivity activity = openCustom(bean, false);
        // The adapter holds only the one custom bean.
        assertEquals(1, activity.mFragment.mCallShowDetailAdapter.getCount());
        assertEquals("我的视频", shownTitle(activity.mFragment));
        assertEquals("file:///v.mp4", shadowOf(activity.mFragment.mVideoView).getVideoURIString());

        // Custom mode starts with the guide shown: the first back closes it without finishing, and
        // the second back finishes.
        assertTrue(activity.mFragment.mGuideSetLayoutShow);
        activity.onBackPressed();
        assertFalse(activity.mFragment.mGuideSetLayoutShow);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
