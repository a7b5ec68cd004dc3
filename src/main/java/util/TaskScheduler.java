/*
 * Posts each task with postDelayed on a Handler for the main looper, so it runs on the UI thread
 * after delayMs.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class TaskScheduler {
    public static final TaskScheduler instance = new TaskScheduler();

    private TaskScheduler() {
    }

    public void schedule(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
