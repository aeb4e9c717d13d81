package defaultpackage;

/**
 * The first-use guide has closed; canLoad says whether the main pages may load now.
 */
public class GuideCloseEvent {
    public boolean canLoad;

    public GuideCloseEvent(boolean canLoad) {
        this.canLoad = canLoad;
    }
}
