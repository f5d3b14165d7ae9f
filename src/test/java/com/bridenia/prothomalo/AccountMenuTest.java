/*
 * Robolectric tests that drive the account menu of the running app, with a server that AppRunner
 * starts once for the class. Signed out, the menu shows the guest rows, and each tapped row is
 * followed to its screen: my comments, settings with its rate and text-size rows, and the about
 * page in the web screen. Signed in from the menu, it shows the member's name, e-mail and
 * comments, and sign out ends the session. Every tap goes through the tap helper, which clicks a
 * row by its visible text.
 */
package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridenia.prothomalo.main.activities.SplashActivity;
import com.bridenia.qtauth.activities.WebActivity;
import com.prothomalo.english.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AccountMenuTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void signedOutTheMenuOffersSignInAndEachRowOpensItsScreen() {
        Activity main = AppRunner.next(AppRunner.launch());
        main.findViewById(R.id.action_my_app).performClick();
        AppRunner.settle();
        List<String> menu = AppRunner.texts(AppRunner.top(main).getView());
        assertTrue(menu.containsAll(Arrays.asList("Guest", "Sign in", "Bookmarks", "My comments", "Settings",
                "Terms of use", "Privacy Policy", "About us")));
        assertFalse(menu.contains("Sign out"));

        tap(main, "My comments");
        // Signed out, my comments shows a sign-in prompt instead of any comments.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(AppRunner.top(main).getView()).contains("Sign in to see your comments")));
        main.onBackPressed();
        AppRunner.settle();

        tap(main, "Settings");
        assertTrue(AppRunner.texts(AppRunner.top(main).getView()).containsAll(Arrays.asList("Text size", "Rate this app", "Version 6.7")));
        tap(main, "Rate this app");
        // Rate this app starts an activity, so the shadow hands back its intent; its data must be
        // the store URI for this package.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        tap(main, "Text size");
        // Text size adds a dialog fragment tagged dialog to the host's fragment manager.
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("dialog").isAdded());
        main.onBackPressed();
        main.onBackPressed();
        AppRunner.settle();

        tap(main, "About us");
        Activity web = AppRunner.next(main);
        assertTrue(web instanceof WebActivity);
        WebView page = (WebView) web.findViewById(R.id.web_view);
        // The web screen loads the base_url resource with pages/about appended.
        assertEquals(main.getString(R.string.base_url) + "pages/about", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void signedInTheMenuShowsTheMemberAndTheirComments() {
        Activity main = AppRunner.next(AppRunner.launch());
        main.findViewById(R.id.action_my_app).performClick();
        AppRunner.settle();
        tap(main, "Sign in");
        // The sign-in row opens the login screen as the next activity; its form takes the e-mail
        // in profile_name_input and the password in profile_email_input.
        Activity login = AppRunner.next(main);
        ((TextView) login.findViewById(R.id.profile_name_input)).setText("reader@example.com");
        ((TextView) login.findViewById(R.id.profile_email_input)).setText("reader-pass-42");
        login.findViewById(R.id.action_button).performClick();
        // A session id here is the integration token, so the sign-in has gone as far as storing
        // it.
        assertTrue(AppRunner.waitFor(() -> SessionManager.INSTANCE.getSessionId() != null));
        main.findViewById(R.id.action_home).performClick();
        AppRunner.settle();
        main.findViewById(R.id.action_my_app).performClick();
        AppRunner.settle();
        List<String> menu = AppRunner.texts(AppRunner.top(main).getView());
        assertTrue(menu.containsAll(Arrays.asList("Rina Akter", "reader@example.com", "My comments", "Sign out")));
        assertFalse(menu.contains("Guest"));

        tap(main, "My comments");
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(AppRunner.top(main).getView()).containsAll(Arrays.asList(
                "Finally! My commute is half as long.", "Metro line opens to riders after five years of work"))));
        main.onBackPressed();
        AppRunner.settle();

        tap(main, "Sign out");
        // Sign out clears the session token and starts the splash screen.
        assertFalse(SessionManager.INSTANCE.isLoggedIn());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row that shows the text, in the screen on top. */
    private static void tap(Activity main, String text) {
        ((View) AppRunner.withText(AppRunner.top(main).getView(), text).getParent()).performClick();
        AppRunner.settle();
    }

}
