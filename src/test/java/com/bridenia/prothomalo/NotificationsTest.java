/*
 * Robolectric tests of notifications. One test checks that a launcher intent carrying a
 * notification's extras opens that story in the story pager only once. The other checks that the
 * notification listener service switches the toolbar bell icon for the app's own notifications.
 * That test then opens the notification centre from the bell, toggles its setting switch and opens
 * a story from one of its rows. The helpers build a bare StatusBarNotification for a package, read
 * the drawable resource an icon was created from, and idle the main looper so posted changes reach
 * the menu.
 */
package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.MenuItem;
import android.view.View;


import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.main.activities.MainActivity;
import com.bridenia.prothomalo.main.activities.StoryPagerActivity;
import com.bridenia.prothomalo.utils.AppPrefs;
import com.prothomalo.english.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void aNotificationOpenedFromTheLauncherLandsOnItsStoryOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent is given the same extras a notification tap would carry (id, slug,
        // image key, title), so the normal start path has to notice them.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.putExtra("id", "s-2");
        launch.putExtra("slug", "cricket-team-wins-series");
        launch.putExtra("hero_image_s3_key", "stories/cricket-team-wins-series.jpg");
        launch.putExtra("title", "Series won");
        Activity main = AppRunner.next(AppRunner.start(launch));
        assertTrue(main instanceof MainActivity);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryPagerActivity.class.getName(), opened.getComponent().getClassName());
        // The story travels as the first ChildItem in a list nested inside the
        // "story_pager_activity_bundle" bundle extra, built from the extras' id and title.
        ChildItem item = (ChildItem) opened.getBundleExtra("story_pager_activity_bundle")
                .getParcelableArrayList("EXTRA_CHILD_ITEM_LIST").get(0);
        assertEquals("s-2", item.getId());
        assertEquals("Series won", item.getHeadline());
        Activity pager = AppRunner.start(opened);
        // The full headline comes from the server, not from the "Series won" extra, so waiting for
        // it shows that the pager loaded story s-2.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(pager.getWindow().getDecorView())
                .contains("Cricket team wins the home series 2-1")));
        // The extras are used once: the main screen's second launch handling (after remote config)
        // opens no second story.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theListenerSwitchesTheBellWhichOpensTheCentreOfTheServersNotifications() {
        Activity main = AppRunner.next(AppRunner.launch());
        MenuItem bell = shadowOf(main).getOptionsMenu().findItem(R.id.action_notification);
        assertEquals(R.drawable.ic_notification_bell_dark, icon(bell));
        NLService listener = Robolectric.buildService(NLService.class).create().get();
        // A notification from another package leaves the bell as it was; only the app's own
        // package switches it.
        listener.onNotificationPosted(posted("com.example.other"));
        // The icon change is checked only after idling, since the listener's update reaches the
        // menu through the main looper.
        idle();
        assertEquals(R.drawable.ic_notification_bell_dark, icon(bell));
        listener.onNotificationPosted(posted(main.getPackageName()));
        idle();
        assertEquals(R.drawable.ic_notification_bell_highlight_dark, icon(bell));
        listener.onNotificationRemoved(posted(main.getPackageName()));
        idle();
        assertEquals(R.drawable.ic_notification_bell_dark, icon(bell));

        shadowOf(main).clickMenuItem(R.id.action_notification);
        // The centre's list arrives asynchronously, so the test waits for a known title before
        // reading the other rows.
        assertTrue(AppRunner.waitFor(() -> AppRunner.withText(AppRunner.top(main).getView(), "River erosion") != null));
        // A story notification shows its title; the site-wide one its title and message.
        assertTrue(AppRunner.texts(AppRunner.top(main).getView()).containsAll(Arrays.asList(
                "Notifications", "Good morning", "Today's top stories are ready", "Results", "River erosion")));

        // The centre's (hidden) switch saves the notification setting that the app start follows.
        View toggle = AppRunner.top(main).getView().findViewById(R.id.custom_tool_bar_notification_toggle_switch);
        toggle.performClick();
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // the assert as well as a wrong value.
        assertFalse(app().getSharedPreferences(AppPrefs.getNotificationStatusKey(), 0)
                .getBoolean(AppPrefs.getNotificationKey(), true));
        toggle.performClick();
        assertTrue(app().getSharedPreferences(AppPrefs.getNotificationStatusKey(), 0)
                .getBoolean(AppPrefs.getNotificationKey(), false));

        View row = AppRunner.withText(AppRunner.top(main).getView(), "River erosion");
        // Climbs from the title text to the row container, the view that carries the row's click.
        while (row.getId() != R.id.story_notification_vh_main_container) {
            row = (View) row.getParent();
        }
        row.performClick();
        // A one-element array lets the waitFor lambda store the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] opened = new Intent[1];
        assertTrue(AppRunner.waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null));
        Activity pager = AppRunner.start(opened[0]);
        assertTrue(pager instanceof StoryPagerActivity);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(pager.getWindow().getDecorView())
                .contains("River erosion displaces three villages")));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static StatusBarNotification posted(String pkg) {
        // The package name is used both as package and as op package, with id 1, no tag, uid 0,
        // pid 0, an empty Notification, the current user, no group key and post time 0.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, new Notification(), Process.myUserHandle(), null, 0L);
    }

    private static int icon(MenuItem item) {
        // Icons are compared by the resource id they were created from, because two drawables
        // loaded from the same resource are not equal objects.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
