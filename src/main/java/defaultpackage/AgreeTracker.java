/*
 * Static accessors over named keys in PreferenceHelper. Each getter supplies its own default for a
 * key that was never written, and the tab and guide handlers also send an Analytics event.
 */
package defaultpackage;

/**
 * Flags of the agreement, first open, tab guides and the daily luck, kept in the app's settings.
 */
public class AgreeTracker {

    public static boolean isPrivacyAgreed() {
        return PreferenceHelper.getInstance().getBoolean("privacy_agreed", false);
    }

    public static void setPrivacyAgreed() {
        PreferenceHelper.getInstance().putBoolean("privacy_agreed", true);
    }

    public static boolean isFirstOpen() {
        // Defaults to true, so a fresh install counts as a first open until markFirstOpenHandled
        // writes false.
        return PreferenceHelper.getInstance().getBoolean("first_open", true);
    }

    public static void markFirstOpenHandled() {
        PreferenceHelper.getInstance().putBoolean("first_open", false);
    }

    /**
     * 0 and 1 are pending states (1 also asks for the tab message hints); cleared it reads 2.
     */
    public static int getIndicatorState() {
        return PreferenceHelper.getInstance().getInt("indicator_state", 0);
    }

    public static void clearIndicatorState() {
        // Writes 2 outright, whatever the earlier state was.
        PreferenceHelper.getInstance().putInt("indicator_state", 2);
    }

    public static void onCallShowTabSelected() {
        // The flag is stored before the event is sent, so it stays set even if tracking throws.
        PreferenceHelper.getInstance().putBoolean("call_show_tab_clicked", true);
        track("CallShowTabClick");
    }

    public static void onWallPaperGuideClicked() {
        PreferenceHelper.getInstance().putBoolean("wallpaper_guide_clicked", true);
        track("WallPaperGuideClick");
    }

    public static String getLuckDate() {
        // An empty string means that no luck date has been saved yet.
        return PreferenceHelper.getInstance().getString("luck_date", "");
    }

    public static void saveLuckDate(String date) {
        PreferenceHelper.getInstance().putString("luck_date", date);
    }

    public static String getLuckData() {
        return PreferenceHelper.getInstance().getString("luck_data", "");
    }

    public static void saveLuckData(String data) {
        PreferenceHelper.getInstance().putString("luck_data", data);
    }

    public static boolean isLuckMaskDone() {
        return PreferenceHelper.getInstance().getBoolean("luck_mask_done", false);
    }

    public static void setLuckMaskDone(boolean done) {
        // This setter takes a value, unlike setPrivacyAgreed, so the scratch state can be reset to
        // false.
        PreferenceHelper.getInstance().putBoolean("luck_mask_done", done);
    }

    public static void track(String event) {
        Analytics.trackEvent(event);
    }
}
