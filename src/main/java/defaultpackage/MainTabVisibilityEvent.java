/*
 * Carries one immutable visibility flag for the main tabs.
 */
package defaultpackage;

public class MainTabVisibilityEvent {
    public final boolean visible;

    public MainTabVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
