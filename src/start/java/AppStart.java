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
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import java.util.ArrayList;

/**
 * Starts the app as Android does (the manifest's launcher activity, through the Application),
 * agrees to the agreement as a new user would, and shows each screen: its texts on standard
 * output and a PNG in target/start/. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        show("1-start", launcher);

        click(com.components.R.id.cb_agree);
        click(com.components.R.id.tv_agreement);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        show("2-main", main);
    }

    private static List<View> windows() {
        List<View> views = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            views.add(WindowManagerGlobal.getInstance().getRootView(name));
        }
        views.sort((a, b) -> ((WindowManager.LayoutParams) a.getLayoutParams()).type
                - ((WindowManager.LayoutParams) b.getLayoutParams()).type);
        return views;
    }

    private static View click(int id) {
        for (View window : windows()) {
            if (window.findViewById(id) != null) {
                window.findViewById(id).performClick();
                return window;
            }
        }
        throw new IllegalStateException("no view " + id);
    }

    private static void show(String name, Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
            printTexts(window);
        }
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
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
