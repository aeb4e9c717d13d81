/*
 * refreshNotification rebuilds the notification on each call and posts it under the fixed
 * NOTIFICATION_ID, so a later call replaces the earlier one instead of adding another. The on or
 * off text is read from CallShowPrefs at call time, so it must be called again after that setting
 * changes. AppContext.init must have run first.
 */
package defaultpackage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.callshow.show.R;
import com.components.MainActivity;

/**
 * The app's one notification: whether the call show is on; a tap opens the main screen.
 */
public class NotificationHelper {
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "call_show";
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public void refreshNotification() {
        Context context = AppContext.get();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating one that already exists does not add
            // another, so it is done on every refresh.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(CallShowPrefs.isCallShowEnabled()
                        ? R.string.notification_call_show_on : R.string.notification_call_show_off))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
