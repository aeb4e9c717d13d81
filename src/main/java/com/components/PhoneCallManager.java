package com.components;

import android.telecom.Call;

/**
 * The call CallService is handling, kept here for apps that target below API 23.
 */
public class PhoneCallManager {
    public static Call call;
}
