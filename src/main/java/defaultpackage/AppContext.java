package defaultpackage;

import android.content.Context;

/**
 * The application context, set once when the app starts.
 */
public class AppContext {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
