package defaultpackage;

/**
 * The state of the call-show video playback (1: its page is showing and may play).
 */
public class PlaybackStateManager {
    private static final PlaybackStateManager INSTANCE = new PlaybackStateManager();
    private int state;

    public static PlaybackStateManager getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
