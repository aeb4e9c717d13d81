package defaultpackage;

/**
 * Settings of the permission flow, kept with PreferenceHelper.
 */
public class ConfigManager {
    public static final String KEY_AUTO_REQUEST_LEVEL = "auto_request_level";

    /**
     * The setting auto_request_level (0 when unset). The permission tasks read it only when
     * permission 12 is granted: at 1 or more, the settings screens of all missing permissions open.
     */
    public static int getAutoRequestLevel() {
        return PreferenceHelper.getInstance().getInt(KEY_AUTO_REQUEST_LEVEL, 0);
    }
}
