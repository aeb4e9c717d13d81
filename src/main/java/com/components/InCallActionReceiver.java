package com.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;

import defaultpackage.Logger;

/**
 * Hears every call CallService adds ("showlock" false: the lock-screen show stays hidden while a
 * call is on) and removes (no extra: it may show again). The flag is kept with the lock-screen data.
 */
public class InCallActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.callshow.intent.action.CALL_IN".equals(intent.getAction())) {
            boolean showLock = intent.getBooleanExtra("showlock", true);
            MMKV.mmkvWithID("LockShowData", 2).encode("showlock", showLock);
            Logger.log("InCallActionReceiver", "showlock = " + showLock);
        }
    }
}
