package com.bridenia.prothomalo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the app as Android does under Robolectric, with the stand-in server, and reads what the screen shows. */
public final class AppRunner {
    private AppRunner() {
    }

    public static void startServer() throws Exception {
        StubServer.start(StubServer.configuredPort());
    }

    /**
     * Runs what is due on the main looper, moving its clock on 100 ms at a time, until neither it nor the background
     * threads (network, database) have posted anything for a second of real time.
     */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        try {
            for (int quiet = 0, i = 0; quiet < 20 && i < 600; i++) {
                long next = looper.getNextScheduledTaskTime().toMillis();
                boolean busy = !looper.isIdle() || (next > 0 && next - SystemClock.uptimeMillis() < 1000);
                looper.idleFor(Duration.ofMillis(100));
                quiet = busy ? 0 : quiet + 1;
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The manifest's launcher activity, started from the launcher intent. */
    public static Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that `from` started, started the way Android would; null when it started none. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0] == null || started[0].getComponent() == null ? null : start(started[0]);
    }

    /** Settles the screen until the condition holds, for up to 30 s of real time; returns whether it came to hold. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        settle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle();
        }
        return true;
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
