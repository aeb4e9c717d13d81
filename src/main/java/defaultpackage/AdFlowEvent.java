package defaultpackage;

/**
 * A flow-ad page became visible: its item position, ad unit position and ad cache key.
 */
public class AdFlowEvent {
    public int position;
    public int adUnitPosition;
    public String key;

    public AdFlowEvent(int position, int adUnitPosition, String key) {
        this.position = position;
        this.adUnitPosition = adUnitPosition;
        this.key = key;
    }
}
