/*
 * A single callback that takes a message code and a Bundle of data.
 */
package defaultpackage;

import android.os.Bundle;

public interface MessageSink {
    void sendMessage(int what, Bundle dataBundle);
}
