package restart;

import android.app.Activity;

/**
 * Restarts the app's screens: every activity of the caller's task is finished, so the screen the
 * caller starts next (the splash screen) begins the app afresh.
 */
public final class AppRestarter {
    private AppRestarter() {
    }

    public static void restart(Activity activity) {
        activity.finishAffinity();
    }
}
