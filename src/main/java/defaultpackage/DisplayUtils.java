/*
 * Reads the screen's display metrics from a Context's resources; the width helper returns the
 * width in pixels.
 */
package defaultpackage;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context ctx) {

        return ctx.getResources().getDisplayMetrics();
    }
    public static int getScreenWidth(Context ctx) {

        return getDisplayMetrics(ctx).widthPixels;
    }
}
