/*
 * Keeps the last shown push alert in a static field. show first hides any dialog owned by the same
 * activity, then builds a new one that cannot be cancelled, so only its close button ends it. hide
 * acts only when the stored dialog's owner is the given activity.
 */
package com.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.callshow.show.R;

import defaultpackage.PushDialogCloseEvent;
import defaultpackage.PushMessageBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a pushed message over the main screen; closing it posts PushDialogCloseEvent.
 */
public class PushDialog {
    public static Dialog sDialog;

    public static void show(Activity activity, PushMessageBean bean) {
        hide(activity);
        sDialog = new AlertDialog.Builder(activity)
                .setTitle(bean.getTitle())
                .setMessage(bean.getContent())
                .setPositiveButton(R.string.push_dialog_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The close button only posts the event; the AlertDialog itself handles
                        // closing after a button tap.
                        EventBus.getDefault().post(new PushDialogCloseEvent());
                    }
                })
                .setCancelable(false)
                .create();
        // The owner recorded here is what hide compares against.
        sDialog.setOwnerActivity(activity);
        sDialog.show();
    }

    public static void hide(Activity activity) {
        // Matching the owner keeps one activity from dismissing a dialog that belongs to another.
        if (sDialog != null && sDialog.getOwnerActivity() == activity) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
