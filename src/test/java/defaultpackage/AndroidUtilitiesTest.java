/*
 * DisplayUtils.getScreenWidth must equal the display's widthPixels and be positive.
 * HandlerMessenger must deliver only once its handler field is set, passing on the message code
 * and the Bundle.
 */
package defaultpackage;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilitiesTest {

    @Test
    public void screenWidthComesFromTheDisplay() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, DisplayUtils.getScreenWidth(context));
        assertTrue(DisplayUtils.getScreenWidth(context) > 0);
    }

    @Test
    public void messengerDeliversToItsHandlerOnly() {
        List<Message> received = new ArrayList<>();
        HandlerMessenger messenger = new HandlerMessenger();
        // This message is sent before any handler exists; it raises no error and never arrives, as
        // the final count of 1 shows.
        messenger.sendMessage(1, new Bundle());
        // The copy is needed because the looper recycles the original message after dispatch.
        messenger.handler = new Handler(Looper.getMainLooper(), msg -> received.add(Message.obtain(msg)));
        Bundle data = new Bundle();
        data.putString("k", "v");
        messenger.sendMessage(7, data);
        // Runs the queued message, since sendMessage only posts it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(7, received.get(0).what);
        assertEquals("v", received.get(0).getData().getString("k"));
    }
}
