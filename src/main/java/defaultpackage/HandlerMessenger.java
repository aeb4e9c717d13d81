/*
 * Sends each what code and data bundle as a Message through the public handler field; until that
 * field is set, calls are dropped.
 */
package defaultpackage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HandlerMessenger implements MessageSink {

    public Handler handler = null;

    public HandlerMessenger() {

    }

    public void sendMessage(int what, Bundle dataBundle) {
        if (handler == null)
            return;
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.setData(dataBundle);
        handler.sendMessage(msg);
    }
}
