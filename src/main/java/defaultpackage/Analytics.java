package defaultpackage;

import java.util.Arrays;

/**
 * Event tracking. The analytics service is outside the app; each event is recorded in the log.
 */
public class Analytics {

    public static void trackEvent(String event, String... params) {
        Logger.log("Analytics", event + (params.length > 0 ? " " + Arrays.toString(params) : ""));
    }

    public static void onEvent(String event, String[] params) {
        trackEvent(event, params);
    }

    public static void track(String event, String... params) {
        trackEvent(event, params);
    }
}
