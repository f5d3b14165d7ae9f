/*
 * Robolectric tests of the app's start. They check the base URLs the application sets up before
 * any screen, the path from the splash to the main screen, a splash that stays put with no network
 * or with a newer forced version in remote config, and a story link that resolves to the main
 * screen. For the link, the main screen opens the story pager once and then shows Home. Outcomes
 * are read from the next started intent, the latest dialog and the texts on screen.
 */
package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import com.bridenia.oxygen.OxygenConstants;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.main.activities.MainActivity;
import com.bridenia.prothomalo.main.activities.SplashActivity;
import com.bridenia.prothomalo.main.activities.StoryPagerActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.prothomalo.english.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.auth2.AuthSettings;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void applicationSetsUpThenSplashStoresTheServerConfigAndOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        String base = app.getString(R.string.base_url);
        // These values are read before any activity is launched, so they must be set while the
        // application itself starts.
        assertEquals(base, OxygenConstants.Companion.getBASE_URL());
        assertEquals(base, AuthSettings.getBaseUrl());
        assertNotNull(AuthSettings.getAuthConfig());

        Activity splash = AppRunner.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity main = AppRunner.next(splash);
        assertTrue(main instanceof MainActivity);
        // The CDN image path is checked only after the splash has handed over to the main screen,
        // and it is expected to be the base URL plus "images/".
        assertEquals(base + "images/", AuthSettings.getCdnImageName());
        assertTrue(AppRunner.texts(main.getWindow().getDecorView()).contains("Home"));
    }

    @Test
    public void withNoNetworkTheSplashOffersRetryAndStaysPut() {
        Context app = RuntimeEnvironment.getApplication();
        // Passing null leaves the device with no active network, the state in which the splash
        // shows its retry text.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity splash = AppRunner.launch();
        assertTrue(AppRunner.texts(splash.getWindow().getDecorView()).contains(app.getString(R.string.no_internet)));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aRemoteVersionAboveTheAppsShowsTheUpdateDialogAndNeverOpensTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // The remote value is one above the installed version code, for example "11" when the code
        // is 10, which makes the app's version older than the one required.
        FirebaseRemoteConfig.getInstance().setRemoteValue("force_update_version_code", String.valueOf(versionCode + 1));
        try {
            Activity splash = AppRunner.launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.version_mismatch_message)));
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // Cleared in finally, even when an assert fails, so the forced version does not reach
            // later tests that use the same instance.
            FirebaseRemoteConfig.getInstance().setRemoteValue("force_update_version_code", null);
        }
    }

    @Test
    public void aStoryLinkResolvesToTheMainScreenWhichOpensThatStoryOnceAndThenShowsHome() {
        Context app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.base_url) + "news/metro-line-opens-to-riders"));
        // Exactly one activity must answer the story link, and that activity must be MainActivity
        // and not the splash.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, found.size());
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        link.setClassName(app, found.get(0).activityInfo.name);
        // The main screen is built directly with the link, skipping the splash, just as a resolved
        // link would start it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link).setup();
        Intent[] opened = new Intent[1];
        assertTrue(AppRunner.waitFor(() -> (opened[0] = shadowOf(main.get()).getNextStartedActivity()) != null));
        assertEquals(StoryPagerActivity.class.getName(), opened[0].getComponent().getClassName());
        Bundle pager = opened[0].getBundleExtra("story_pager_activity_bundle");
        List<ChildItem> stories = pager.getParcelableArrayList("EXTRA_CHILD_ITEM_LIST");
        assertEquals("metro-line-opens-to-riders", stories.get(0).getSlug());
        AppRunner.settle();
        // After the pager opens, nothing further is started, and pause then resume must not reopen
        // the story from the same intent.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        main.pause().resume();
        AppRunner.settle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertTrue(AppRunner.texts(main.get().getWindow().getDecorView()).contains("Home"));
    }
}
