/*
 * Reads the system display metrics to give the screen width in pixels and to convert sp to pixels;
 * e.g. 10 sp at scaled density 2 gives 20 px.
 */
package defaultpackage;

import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
