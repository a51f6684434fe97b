package com.common.util.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread: TimerUtil's timer fires on its own thread and starts its
 * request from here.
 */
public class MainThreadExecutor {

    /**
     * Bound to the main looper when the class loads, so it works from any thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Runs the task at once when called on the main thread, else posts it to the main looper. */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs before this returns; from other threads it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
