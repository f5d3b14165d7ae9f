package app.auth2;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadScheduler {

    private MainThreadScheduler() {
    }

    public static final MainThreadScheduler instance = new MainThreadScheduler();

    public static final MainThreadScheduler INSTANCE = instance;

    /**
     * Bound to the main looper, so runnables run on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    // Uses the default delay of 280 ms when bit 2 of the mask is set.
    public static void post$default(MainThreadScheduler mainThreadScheduler, Runnable runnable, long delayMs, int defaultsMask, Object marker) {
        if ((defaultsMask & 2) != 0) {
            delayMs = 280L;
        }
        mainThreadScheduler.post(runnable, delayMs);
    }

    // The Kotlin call forms without a delay: each posts with the default delay.
    public static void execute(Runnable runnable) {
        post$default(instance, runnable, 0L, 2, null);
    }

    public static void post(Runnable runnable) {
        post$default(instance, runnable, 0L, 2, null);
    }

    public static void run(Runnable runnable) {
        post$default(instance, runnable, 0L, 2, null);
    }

    public static void runDelayed(Runnable runnable) {
        post$default(instance, runnable, 0L, 2, null);
    }

    public static void runOnUiThreadDelayed(Runnable runnable) {
        post$default(instance, runnable, 0L, 2, null);
    }

    // Callers' names for post$default.
    public static void runDelayed$default(MainThreadScheduler mainThreadScheduler, Runnable runnable, long delayMs, int defaultsMask, Object marker) {
        post$default(mainThreadScheduler, runnable, delayMs, defaultsMask, marker);
    }

    public static void schedule(MainThreadScheduler mainThreadScheduler, Runnable runnable, long delayMs, int defaultsMask, Object marker) {
        post$default(mainThreadScheduler, runnable, delayMs, defaultsMask, marker);
    }

    // Callers' names for cancel: only the newest runnable is ever pending, so that is the current task.
    public static void cancelCurrentTask() {
        instance.cancel();
    }

    public final void clear() {
        cancel();
    }

    public final void release() {
        cancel();
    }

    public final void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public final void post(Runnable runnable, long delayMs) {
        Handler handler = MainThreadScheduler.handler;
        // Clearing first keeps only the newest runnable pending, so earlier posts never run.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, delayMs);
    }
}
