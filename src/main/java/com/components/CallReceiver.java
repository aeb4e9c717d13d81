package com.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the call screen for a ringing call when CallService sends the call in here.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.callshow.intent.action.CALL_IN".equals(intent.getAction())) {
            Intent callIntent = new Intent(context, CallActivity.class);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.putExtra("ring", true);
            context.startActivity(callIntent);
        }
    }
}
