/*
 * Drives CallService against a fake telecom host. Each call is built by reflection around a proxy
 * IInCallAdapter that records the names of the methods the app invokes. The call is given its
 * details through internalUpdate and then handed to onCallAdded. Tests follow the CallActivity
 * intent the service starts, build that screen and check its number, video and buttons, then
 * remove calls through onCallRemoved. A default call show is saved before each test, and every
 * added call is removed from the CallManager singleton afterwards.
 */
package com.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.Phone;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import com.android.internal.telecom.IInCallAdapter;
import com.components.MainClassifyReviewResponse.ShowListBean;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import defaultpackage.CallManager;
import defaultpackage.CallShowPrefs;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Drives CallService as the telephony host does: bind, then calls added and removed. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    /**
     * Names of the host adapter methods the app called, in call order, shared by all calls of one
     * test.
     */
    private final List<String> toHost = new ArrayList<>();
    /**
     * Every call handed to the service, kept so tearDown can remove it.
     */
    private final List<Call> added = new ArrayList<>();
    private CallService service;

    @Before
    public void setUp() {
        // Created and then bound, as the host binds before it sends calls; addCall later reads
        // mPhone from this instance.
        service = Robolectric.buildService(CallService.class).create().bind().get();
        // Default show with video default.mp4, used when a number has no setting of its own.
        CallShowPrefs.saveCallSetData(new CallSetData(new ShowListBean("1", "d", "http://v/default.mp4", "c"), false));
    }

    @After
    public void tearDown() {
        for (Call call : added) {
            // CallManager is a process-wide singleton, so a leftover call would change
            // getCurrentCall in the next test.
            CallManager.getInstance().removeCall(call);
        }
    }

    /** A call from the host; what the app asks of it (answer, reject, ...) is recorded in toHost. */
    private Call addCall(int state, String number) {
        // Each proxied method records its name and returns null, so the void adapter calls
        // complete and tests can compare the exact sequence.
        IInCallAdapter host = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[] {IInCallAdapter.class}, (p, m, a) -> {
                    toHost.add(m.getName());
                    return null;
                });
        // The call is bound to the service's own Phone and uses the number as its id.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                from(Phone.class, ReflectionHelpers.getField(service, "mPhone")), from(String.class, number),
                from(InCallAdapter.class, new InCallAdapter(host)), from(String.class, "host"), from(int.class, 35));
        // The details carry the given state and a tel: handle for the number, with empty child and
        // conferenceable id lists.
        ParcelableCall details = new ParcelableCall.ParcelableCallBuilder().setId(number).setState(state)
                .setHandle(Uri.fromParts("tel", number, null)).setChildCallIds(List.of())
                .setConferenceableCallIds(List.of()).createParcelableCall();
        // internalUpdate applies the details to the Call; an empty map is passed as the id-to-call
        // lookup.
        ReflectionHelpers.callInstanceMethod(call, "internalUpdate",
                from(ParcelableCall.class, details), from(Map.class, new HashMap<String, Call>()));
        added.add(call);
        service.onCallAdded(call);
        // Idling runs the service's posted work, such as setting the current call and starting the
        // screen, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(call, CallManager.getInstance().getCurrentCall());
        // The lookup default is true, so this passes only if the service wrote showlock as false
        // while the call is active.
        assertFalse(MMKV.mmkvWithID("LockShowData", 2).decodeBool("showlock", true));
        return call;
    }

    /**
     * Takes the next activity the app started, requires it to be CallActivity with the given mode
     * extra ("ring" or "dial") set to true, and builds it.
     */
    private Activity openScreen(String mode) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(mode, false));
        return Robolectric.buildActivity(CallActivity.class, intent).setup().get();
    }

    private static String videoPath(Activity screen) {
        VideoView video = screen.findViewById(R.id.call_video);
        // Null when the video view is not visible, so null means the screen plays no call show.
        return video.getVisibility() == View.VISIBLE ? shadowOf(video).getVideoPath() : null;
    }

    @Test
    public void ringingCallShowsItsNumbersCallShowAndAnswerAndRejectReachTheCall() {
        // A setting stored under the number overrides the default saved in setUp.
        CallShowPrefs.putCallSetString("+8613800000000",
                new Gson().toJson(new CallSetData(new ShowListBean("2", "n", "http://v/number.mp4", "c"), true)));
        addCall(Call.STATE_RINGING, "+8613800000000");
        Activity screen = openScreen("ring");
        assertEquals("+8613800000000", ((TextView) screen.findViewById(R.id.call_number)).getText().toString());
        assertEquals("http://v/number.mp4", videoPath(screen));

        // Both buttons are clicked in order, so toHost must list rejectCall before answerCall.
        screen.findViewById(R.id.call_hangup).performClick();
        screen.findViewById(R.id.call_answer).performClick();
        assertEquals(List.of("rejectCall", "answerCall"), toHost);
    }

    @Test
    public void dialingCallShowsDefaultShowAndHangsUpAndOnlyTheLastRemovalClosesItsScreen() {
        Call call = addCall(Call.STATE_DIALING, "10086");
        Activity screen = openScreen("dial");
        assertEquals("http://v/default.mp4", videoPath(screen));
        // An outgoing call hides the answer button.
        assertEquals(View.GONE, screen.findViewById(R.id.call_answer).getVisibility());

        Call waiting = addCall(Call.STATE_RINGING, "10010");
        Activity waitingScreen = openScreen("ring");
        // Removing the second call finishes only its own screen; the first call's screen stays
        // open.
        service.onCallRemoved(waiting);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitingScreen.isFinishing());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.call_hangup).performClick();
        // toHost is shared by both calls, and only the hang-up on the dialing call reached the
        // host.
        assertEquals(List.of("disconnectCall"), toHost);

        service.onCallRemoved(call);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNull(CallManager.getInstance().getCurrentCall());
        // With no call left, there is no current call, and a false default proves that showlock
        // was written back as true.
        assertTrue(MMKV.mmkvWithID("LockShowData", 2).decodeBool("showlock", false));
    }

    @Test
    public void callShowSwitchedOffShowsNoVideo() {
        // With call show switched off, the ring screen still opens, but its video is hidden.
        CallShowPrefs.setCallShowEnabled(false);
        addCall(Call.STATE_RINGING, "10010");
        assertNull(videoPath(openScreen("ring")));
    }
}
