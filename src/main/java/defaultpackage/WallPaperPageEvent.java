/*
 * Carries one flag, show, fixed when the event is created.
 */
package defaultpackage;

public class WallPaperPageEvent {
    public final boolean show;

    public WallPaperPageEvent(boolean show) {
        this.show = show;
    }
}
