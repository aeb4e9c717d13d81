package defaultpackage;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;

/**
 * The permissions that only the phone's settings can grant, by the ids of the permission config:
 * 1 = show over other apps, 2 = be the default phone app (calls reach the app's in-call service),
 * 3 = modify system settings (the ringtone).
 */
public class AutoPermissionChecker {
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_DENIED = 2;
    public static final int STATE_GRANTED = 3;

    /**
     * The state of permission id as the host's setting says: 3 granted, 2 denied, 0 for an id with
     * no meaning. Before Android 6 the three are granted at install. type is the caller's kind of
     * check (1: before setting a call show); the state does not depend on it.
     */
    public static int getPermissionState(Context context, int id, int type) {
        if (id < 1 || id > 3) {
            return STATE_UNKNOWN;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return STATE_GRANTED;
        }
        boolean granted;
        if (id == 1) {
            granted = Settings.canDrawOverlays(context);
        } else if (id == 2) {
            TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            granted = telecom != null && context.getPackageName().equals(telecom.getDefaultDialerPackage());
        } else {
            granted = Settings.System.canWrite(context);
        }
        return granted ? STATE_GRANTED : STATE_DENIED;
    }

    /** The settings screen where the user grants permission id, or null for an unknown id. */
    public static Intent getSettingsIntent(Context context, int id) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (id == 1) {
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        } else if (id == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return context.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_DIALER);
            }
            return new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.getPackageName());
        } else if (id == 3) {
            return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri);
        }
        return null;
    }
}
