/*
 * Holds one operation value, which stays 0 until setOperation is called.
 */
package defaultpackage;

public class CallEventImpl implements CallEvent {
    private int operation;

    @Override
    public void setOperation(int operation) {
        this.operation = operation;
    }

    @Override
    public int getOperation() {
        return operation;
    }
}
