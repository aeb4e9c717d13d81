/*
 * Posts, delays and removes Runnables on one static Handler bound to the main looper, so callers
 * on any thread can run work on the UI thread.
 */
package com.zentetec.common.utils.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadPool {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void runUITask(Runnable task) {
        UI_HANDLER.post(task);
    }

    public static void runUITask(Runnable task, long delayMillis) {
        UI_HANDLER.postDelayed(task, delayMillis);
    }

    public static void removeUITask(Runnable task) {
        UI_HANDLER.removeCallbacks(task);
    }
}
