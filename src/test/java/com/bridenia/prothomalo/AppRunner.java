package com.bridenia.prothomalo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prothomalo.english.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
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

    /** Opens the main screen's first top-stories slide: the live blog s-7, then s-1, s-3, s-4 in the pager. */
    public static Activity openTopStory() {
        return openTopStory(next(launch()));
    }

    public static Activity openTopStory(Activity main) {
        main.findViewById(R.id.half_title_below_image_row_cl_main_container).performClick();
        settle();
        return next(main);
    }

    /** The page at position in the story pager. */
    public static Fragment storyPage(Activity story, int position) {
        ViewPager pager = story.findViewById(R.id.story_pager_vp_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** The first view with this id in the cards of the pager's page at position, scrolling the list item by item. */
    public static View inCards(Activity story, int position, int id) {
        ((ViewPager) story.findViewById(R.id.story_pager_vp_pager)).setCurrentItem(position);
        settle();
        RecyclerView list = storyPage(story, position).getView().findViewById(R.id.fragment_story_detail_rv_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = holderAt(list, i);
            View view = holder == null ? null : holder.itemView.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no view " + id + " on page " + position);
    }

    /** The holder at position in the list, scrolled to and laid out; null when the list shows none there. */
    public static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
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

    /** The fragment shown in the screen's main container (over the pager on a story page). */
    public static Fragment top(Activity host) {
        return ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** The first text view under root, in layout order, that shows exactly this text; null when there is none. */
    public static View withText(View root, String text) {
        return withText(root, text, false);
    }

    /** As withText, passing over the branches that are not visible. */
    public static View shownWithText(View root, String text) {
        return withText(root, text, true);
    }

    private static View withText(View root, String text, boolean shownOnly) {
        if (shownOnly && root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text, shownOnly);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the call on a thread of its own and returns its result: Room refuses the main thread. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (error[0] != null) {
            throw error[0];
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** The body of a page of the stand-in server, read as a browser would. */
    public static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The story content ids of the events of this type that the stand-in analytics host holds, in the order they came. */
    public static List<String> analyticsContentIds(String type) {
        JsonArray events;
        try {
            events = JsonParser.parseString(fetch(RuntimeEnvironment.getApplication().getString(R.string.base_url)
                    + "analytics/events")).getAsJsonObject().getAsJsonArray(type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<String> out = new ArrayList<>();
        for (JsonElement event : events == null ? new JsonArray() : events) {
            out.add(event.getAsJsonObject().get("story-content-id").getAsString());
        }
        return out;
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
