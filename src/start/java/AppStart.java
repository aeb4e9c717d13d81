/*
 * Runs under Robolectric with native graphics. It starts a local ContentServer, stores its address
 * under CallShowApi's base-url key, launches the launcher activity and follows the agreement click
 * to the next activity. It then drives the call-show flow by clicking views found in any open
 * window, polling the looper until data and covers arrive, and answering settings screens and
 * permission requests itself. show paints every window into one bitmap, prints the visible texts
 * and writes the PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.callshow.server.ContentServer;
import com.components.CallShowDetailActivity;
import com.components.PermissionUtil;
import defaultpackage.CallShowApi;
import defaultpackage.CallShowPrefs;
import defaultpackage.PreferenceHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import java.util.ArrayList;

/**
 * Starts the app as Android does (the manifest's launcher activity, through the Application),
 * agrees to the agreement as a new user would, and shows each screen: its texts on standard
 * output and a PNG in target/start/; then sets a call-show video as a new user would, with the
 * content server stand-in started first in this JVM. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentServer server = ContentServer.start();
        // The address is written before any activity starts, so it is in place whenever the app
        // first reads that key.
        PreferenceHelper.getInstance().putString(CallShowApi.KEY_SERVER_BASE_URL, server.baseUrl());
        System.out.println("== content server stand-in: " + server.baseUrl());
        // The launcher activity is resolved from the manifest instead of being named by class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, post-create, resume and visible, so the screen is laid out
        // before show draws it.
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show("1-start", launcher);

        // click searches every window, so these ids are found even if the views sit in a dialog.
        click(com.components.R.id.cb_agree);
        click(com.components.R.id.tv_agreement);
        // Runs the posted main-looper tasks so the activity started by the click is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If no activity was started this is null, and the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        show("2-main", main);

        // as a new user: the call-show tab, a tap on a video, then "set as call show"
        click(com.components.R.id.layout_tab_call_show);
        ListView list = main.findViewById(com.components.R.id.list_call_show);
        // Polls until the list has rows and the first row's cover has a drawable; both reads go
        // straight to live views.
        waitFor(() -> list.getCount() > 0);
        waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(com.components.R.id.iv_cover)).getDrawable() != null);
        show("3-call-show-list", main);
        // Clicking row 0 records a started activity, which the next line builds into the detail
        // screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        CallShowDetailActivity detail = Robolectric.buildActivity(CallShowDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits until the detail fragment has selected a position and PermissionUtil holds a
        // non-empty permission list.
        waitFor(() -> detail.mFragment.mLastSelectPosition >= 0 && !PermissionUtil.getPermissionList().isEmpty());
        show("4-detail", detail);
        // Taps the set button up to three times and stops once CallShowPrefs holds saved data;
        // each tap may first need one settings screen or permission round.
        for (int tap = 0; tap < 3 && CallShowPrefs.getCallSetData() == null; tap++) {
            click(com.components.R.id.tv_set);
            // idleFor advances the emulated clock by 2 s, running every delayed main-looper task
            // due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ShadowActivity.IntentForResult screen = shadowOf(detail).getNextStartedActivityForResult();
            if (screen != null) {
                // a settings screen opened: the user allows the app there and comes back
                System.out.println("   settings screen: " + screen.intent.getAction());
                // The overlay settings screen is answered by allowing drawing over other apps. Any
                // other settings screen is taken as the default-dialer request and answered by
                // making this app the default dialer.
                if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(screen.intent.getAction())) {
                    ShadowSettings.setCanDrawOverlays(true);
                } else {
                    shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialer(app.getPackageName());
                }
                // Feeding RESULT_OK back lets the activity handle the return as if the user came
                // back from settings.
                shadowOf(detail).receiveResult(screen.intent, Activity.RESULT_OK, null);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("   the system asks for " + asked.requestedPermissions.length + " permissions: allowed");
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // new int[n] is all zeros, which equals PERMISSION_GRANTED, so every asked
                // permission is reported as granted.
                detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        show("5-set", detail);
        // If no tap saved anything, getCallSetData() is null and this line throws.
        System.out.println("== saved call show: " + CallShowPrefs.getCallSetData().getVideo().getTitle()
                + ", call show on: " + CallShowPrefs.isCallShowEnabled() + ", toast: " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms real sleep plus 10 ms of looper time, about 5 s in all.
        // The sleep lets background threads progress, and idleFor runs what they posted. It
        // returns without failing if the condition never holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static List<View> windows() {
        List<View> views = new ArrayList<>();
        // Collects the root view of every window WindowManagerGlobal knows, dialogs included.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            views.add(WindowManagerGlobal.getInstance().getRootView(name));
        }
        // Sorts by window type, lowest first; List.sort is stable, so windows of equal type keep
        // the order WindowManagerGlobal lists them in.
        views.sort((a, b) -> ((WindowManager.LayoutParams) a.getLayoutParams()).type
                - ((WindowManager.LayoutParams) b.getLayoutParams()).type);
        return views;
    }

    private static View click(int id) {
        // Only the first window in that order holding the id is clicked, even if another window
        // has the same id.
        for (View window : windows()) {
            if (window.findViewById(id) != null) {
                window.findViewById(id).performClick();
                return window;
            }
        }
        // When no window holds the id, the run stops with the numeric id in the message.
        throw new IllegalStateException("no view " + id);
    }

    private static void show(String name, Activity activity) throws Exception {
        // Idles first so that pending layout and posted work are done before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized to the activity's decor view, so any part of a window outside it is
        // cut off.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            // Each window is drawn at its own screen offset, so dialogs land where they appear on
            // screen.
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
            printTexts(window);
        }
        File file = new File("target/start/" + name + ".png");
        // mkdirs returns false when the folder already exists, so its result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Skips hidden views and views with no visible area on screen, along with their whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // TextViews with empty text, including empty buttons and edit fields, are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
