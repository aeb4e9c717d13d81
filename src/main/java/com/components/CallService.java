/*
 * This in-call service copies the system's calls into the CallManager singleton and opens the
 * app's call screen. onBind stores this instance in CallManager, and onUnbind sets it back to
 * null. onCallAdded broadcasts to InCallActionReceiver, stores the call and its state, then
 * chooses a screen from that state. onCallRemoved removes the call, posts a CallEvent on the
 * default EventBus and broadcasts again. The other overrides only delegate to InCallService.
 */
package com.components;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import defaultpackage.AppContext;
import defaultpackage.CallEvent;
import defaultpackage.CallEventImpl;
import defaultpackage.CallManager;
import defaultpackage.Logger;
import defaultpackage.SystemChecker;

import org.greenrobot.eventbus.EventBus;

@RequiresApi(api = Build.VERSION_CODES.M)
public class CallService extends InCallService {

    public static final String TAG = "CallService";

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // PhoneCallManager.call is kept only for targets below M (23). onCallRemoved clears it
        // when targetSdkVersion <= LOLLIPOP_MR1 (22), which covers the same targets.
        if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            PhoneCallManager.call = call;
        }
        Intent intent = new Intent(this, InCallActionReceiver.class);
        intent.setAction("com.callshow.intent.action.CALL_IN");
        // The add broadcast carries showlock=false. The removal broadcast sends the same action
        // without that extra.
        intent.putExtra("showlock", false);
        sendBroadcast(intent);
        int state = call.getState();
        Logger.log(TAG, "onCallAdded, state = " + state);
        // The call and its state are stored before the switch below starts any screen.
        CallManager.getInstance().addCall(call);
        CallManager.getInstance().setCallState(state);
        switch (state) {
            case Call.STATE_RINGING:
                // A ringing call goes to CallReceiver only when useCallReceiver() is true and
                // targetSdkVersion is above M. A target of exactly 23 fails the strict check, so
                // it opens CallActivity with ring=true instead.
                if (SystemChecker.useCallReceiver() && getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) {
                    Intent callIntent = new Intent(this, CallReceiver.class);
                    callIntent.setAction("com.callshow.intent.action.CALL_IN");
                    sendBroadcast(callIntent);
                } else {
                    Intent ringIntent = new Intent(this, CallActivity.class);
                    // NEW_TASK is required when an activity is started from outside an Activity
                    // context, as here from a service.
                    ringIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ringIntent.putExtra("ring", true);
                    AppContext.get().startActivity(ringIntent);
                    Logger.log(TAG, "start CallActivity: ring true");
                }
                break;
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                Intent selectIntent = new Intent(this, CallActivity.class);
                selectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                selectIntent.putExtra("select", true);
                AppContext.get().startActivity(selectIntent);
                Logger.log(TAG, "start CallActivity: select true");
                break;
            // Connecting and dialing share one path with dial=true. Any other state, through
            // default, starts no screen.
            case Call.STATE_CONNECTING:
            case Call.STATE_DIALING:
                Intent dialIntent = new Intent(this, CallActivity.class);
                dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialIntent.putExtra("dial", true);
                AppContext.get().startActivity(dialIntent);
                Logger.log(TAG, "start CallActivity: dial true");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        Logger.log(TAG, "onCallRemoved");
        CallManager.getInstance().removeCall(call);
        // The state is set to the fixed value 2 and the event operation to 3, whatever state the
        // removed call was in.
        CallManager.getInstance().setCallState(2);

        CallEvent event = new CallEventImpl();
        event.setOperation(3);
        EventBus.getDefault().post(event);

        Intent intent = new Intent(this, InCallActionReceiver.class);
        intent.setAction("com.callshow.intent.action.CALL_IN");
        sendBroadcast(intent);

        if (getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            PhoneCallManager.call = null;
        }
    }

    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
        super.onCanAddCallChanged(canAddCall);
    }

    @Override
    public void onConnectionEvent(Call call, String event, Bundle extras) {
        super.onConnectionEvent(call, event, extras);
    }

    @Override
    public void onSilenceRinger() {
        super.onSilenceRinger();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // This pairs with onBind: the CallManager reference is cleared before the framework's own
        // unbind runs.
        CallManager.getInstance().setInCallService(null);
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        CallManager.getInstance().setInCallService(this);
        return super.onBind(intent);
    }

    @Override
    public void onBringToForeground(boolean showDialpad) {
        super.onBringToForeground(showDialpad);
    }
}
