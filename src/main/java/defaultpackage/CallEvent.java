package defaultpackage;

/**
 * An event about the call on screen. Operation 3 means the call is gone and the call screen closes.
 */
public interface CallEvent {

    void setOperation(int operation);

    int getOperation();
}
