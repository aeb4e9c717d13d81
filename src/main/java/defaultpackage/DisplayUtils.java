package defaultpackage;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {

    static {
        float density = Resources.getSystem().getDisplayMetrics().density;
    }

    public static DisplayMetrics getDisplayMetrics2(Context ctx) {

        return ctx.getResources().getDisplayMetrics();
    }
    public static int getScreenWidth(Context ctx) {

        return getDisplayMetrics2(ctx).widthPixels;
    }
}
