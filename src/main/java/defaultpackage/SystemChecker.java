package defaultpackage;

import android.os.Build;

public class SystemChecker {

    /**
     * From Android 10 on, the screen of a ringing call is opened through CallReceiver; before it,
     * the in-call service opens it itself.
     */
    public static boolean useCallReceiver() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
