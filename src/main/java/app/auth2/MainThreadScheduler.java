package app.auth2;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadScheduler {

    private MainThreadScheduler() {
    }

    public static final MainThreadScheduler instance = new MainThreadScheduler();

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
