package com.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import defaultpackage.AutoPermissionChecker;
import defaultpackage.PermissionConfigMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionUtil {
    public static final int REQUEST_AUTO_PERMISSION = 0x51;
    private static volatile List<AutoPermission> sPermissionList = Collections.emptyList();

    public static boolean isGranted(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The auto permissions of the permission config item that matches this phone (see loadPermissionList). */
    public static List<AutoPermission> getPermissionList() {
        return sPermissionList;
    }

    /** Loads the permission config in the background; getPermissionList gives its result once done. */
    public static void loadPermissionList(Context context) {
        PermissionConfigMatcher.checkPermissionsAsync(context.getApplicationContext(), result -> {
            List<AutoPermission> list = new ArrayList<>();
            if (result.value != null && result.value.get("permission") != null) {
                for (Integer id : result.value.get("permission")) {
                    list.add(new AutoPermission(id));
                }
            }
            sPermissionList = list;
        });
    }

    /**
     * Opens the settings screen of the first missing auto permission, or with all true the screens
     * of every missing one, stacked so that the user goes through them in order. The activity gets
     * the result with REQUEST_AUTO_PERMISSION.
     */
    public static void startAutoRequestAllPermission(Activity activity, boolean all) {
        List<Intent> intents = new ArrayList<>();
        for (AutoPermission per : sPermissionList) {
            if (AutoPermissionChecker.getPermissionState(activity, per.getPermissionId(), 1) != AutoPermissionChecker.STATE_GRANTED) {
                Intent intent = AutoPermissionChecker.getSettingsIntent(activity, per.getPermissionId());
                if (intent != null) {
                    intents.add(intent);
                }
            }
        }
        if (intents.isEmpty()) {
            return;
        }
        for (int i = all ? intents.size() - 1 : 0; i >= 0; i--) {
            activity.startActivityForResult(intents.get(i), REQUEST_AUTO_PERMISSION);
        }
    }
}
