/*
 * Sets up the shared app context holder and the MMKV key-value store once per process, before
 * activities, services or receivers are created.
 */
package com.components;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import defaultpackage.AppContext;

public class CallShowApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        MMKV.initialize(this);
    }
}
