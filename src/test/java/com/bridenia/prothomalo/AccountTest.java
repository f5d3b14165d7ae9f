/*
 * Robolectric tests of the account flows, run against a server that AppRunner starts once for the
 * class. They cover signing in from the menu with a wrong and then the right password before
 * logging out, showing the profile and saving an edited name, forgot password, sign-up with
 * activation, change password, and the worker that fetches a missing integration token. Once a
 * member is signed in, starting LoginActivity again shows the profile, so the tests reach the
 * profile that way. The helpers poll the main looper, read the texts of a screen or of the latest
 * dialog, and fill in the login form.
 */
package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.testing.TestWorkerBuilder;

import com.bridenia.prothomalo.backgroundworkers.RetryJWTWorker;
import com.bridenia.prothomalo.main.activities.SplashActivity;
import com.bridenia.qtauth.activities.LoginActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.prothomalo.english.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import app.login.LoginBaseFragment;

import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Credentials of the member the server already holds; a wrong password for this e-mail is
     * refused.
     */
    private static final String EMAIL = "reader@example.com";
    private static final String PASSWORD = "reader-pass-42";

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** Runs the main looper until the condition holds: the home screen's slider never lets it fall still. */
    private static void until(BooleanSupplier done) {
        // At most 300 rounds, each of 100 ms of looper time and a 20 ms real sleep, so about 30 s
        // of looper time and 6 s of wall time; the real sleep gives work on other threads time to
        // finish.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set so the runner can still see it.
                Thread.currentThread().interrupt();
            }
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static Activity loginScreen() {
        return AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** The view of the screen on top in the login screen's container. */
    private static View top(Activity host) {
        // The login screen shows each step as a fragment in its container; the tests act on the
        // one on top, and requireView fails if that fragment has no view.
        return ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    private static List<String> texts(Activity activity) {
        return AppRunner.texts(activity.getWindow().getDecorView());
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Joins the dialog's texts with a bar so one substring check covers them all; with no
        // dialog, or a closed one, the result is an empty string.
        return dialog != null && dialog.isShowing() ? String.join("|", AppRunner.texts(dialog.getWindow().getDecorView())) : "";
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void signIn(Activity login, String email, String password) {
        // The e-mail goes into profile_name_input and the password into profile_email_input.
        type(login.getWindow().getDecorView(), R.id.profile_name_input, email);
        type(login.getWindow().getDecorView(), R.id.profile_email_input, password);
        login.findViewById(R.id.action_button).performClick();
    }

    @Test
    public void fromTheAccountMenuTheStoredMemberSignsInOnlyWithTheRightPasswordAndLogsOut() {
        Context app = RuntimeEnvironment.getApplication();
        Activity main = AppRunner.next(AppRunner.launch());
        main.findViewById(R.id.action_my_app).performClick();
        // Waits for the menu's header row to be laid out before tapping it.
        until(() -> main.findViewById(R.id.user_profile_element_holder_tv_name) != null);
        ((View) main.findViewById(R.id.user_profile_element_holder_tv_name).getParent()).performClick();
        // The header starts LoginActivity for a result, so the intent is taken from the shadow and
        // the activity is built from it by hand.
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        until(() -> texts(login).contains(app.getString(R.string.login_title)));

        // Submitting both fields empty puts an error on each of them.
        signIn(login, "", "");
        TextInputLayout emailLayout = login.findViewById(R.id.profile_name_layout);
        TextInputLayout passwordLayout = login.findViewById(R.id.profile_email_layout);
        until(() -> emailLayout.getError() != null);
        assertEquals(app.getString(R.string.invalid_email), emailLayout.getError().toString());
        assertEquals(app.getString(R.string.empty_password), passwordLayout.getError().toString());

        // A wrong password shows the login error and leaves no session token.
        signIn(login, EMAIL, "wrong-pass");
        until(() -> texts(login).contains(app.getString(R.string.login_error)));
        assertFalse(SessionManager.INSTANCE.isLoggedIn());

        signIn(login, EMAIL, PASSWORD);
        // On success the login screen finishes with RESULT_OK, and the integration token is
        // stored.
        until(() -> login.isFinishing() && SessionManager.INSTANCE.getToken() != null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(EMAIL, SessionManager.INSTANCE.getMember().getEmail());
        // A JWT has three dot-separated parts (header, payload and signature), so splitting on
        // dots gives 3.
        assertEquals(3, SessionManager.INSTANCE.getToken().split("\\.").length);

        // The login screen's result refreshes the account menu, which now offers Logout.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        until(() -> texts(main).contains(EMAIL));
        // Handling the result also finishes the main screen and starts SplashActivity.
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The header row's parent's parent is the menu's RecyclerView.
        RecyclerView menu = (RecyclerView) ((View) main.findViewById(R.id.user_profile_element_holder_tv_name).getParent()).getParent();
        // The logout row is last, so the list is scrolled to the end for that row to be bound.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        String logout = app.getString(R.string.logout);
        until(() -> AppRunner.withText(menu, logout) != null);
        ((View) AppRunner.withText(menu, logout).getParent()).performClick();
        // Logout drops the member response, the session token and the integration token.
        assertFalse(SessionManager.INSTANCE.isLoggedIn());
        assertNull(SessionManager.INSTANCE.getMemberResponse());
        assertNull(SessionManager.INSTANCE.getToken());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheSignedInMemberAndEditProfileSavesTheNewName() {
        // Starting the login screen again once signed in shows the profile.
        signIn(loginScreen(), EMAIL, PASSWORD);
        until(() -> SessionManager.INSTANCE.isLoggedIn());
        Activity profile = loginScreen();
        // The profile lists the member's name, e-mail, address, date of birth and phone.
        assertTrue(texts(profile).containsAll(List.of("Rina Akter", EMAIL, "Road 12, Dhanmondi", "14/02/1990", "0123456789")));

        // detail_eight opens the edit form; in that form the same id saves it.
        top(profile).findViewById(R.id.detail_eight).performClick();
        AppRunner.settle();
        type(top(profile), R.id.name_input, "Rina A. Khan");
        top(profile).findViewById(R.id.detail_eight).performClick();
        AppRunner.settle();
        // A freshly started login screen shows the saved name.
        assertTrue(texts(loginScreen()).contains("Rina A. Khan"));
        // What the server now holds, as the next sign-in reads it
        SessionManager.INSTANCE.logout();
        signIn(loginScreen(), EMAIL, PASSWORD);
        until(() -> SessionManager.INSTANCE.isLoggedIn());
        assertEquals("Rina A. Khan", SessionManager.INSTANCE.getMember().getName());
    }

    @Test
    public void forgotPasswordSendsTheLinkToAStoredMemberAndShowsTheServersAnswerOtherwise() {
        Activity login = loginScreen();
        // The forgot-password screen opens from the view that shows its title text.
        AppRunner.withText(login.getWindow().getDecorView(), login.getString(R.string.forgot_password_title)).performClick();
        AppRunner.settle();
        // On this screen code_input takes the e-mail address.
        type(top(login), R.id.code_input, "nobody@example.com");
        top(login).findViewById(R.id.action_button).performClick();
        AppRunner.settle();
        // An unknown e-mail shows the server's message on the screen.
        assertTrue(texts(login).contains("No member with this email"));

        type(top(login), R.id.code_input, EMAIL);
        top(login).findViewById(R.id.action_button).performClick();
        AppRunner.settle();
        // A stored member gets a dialog saying the reset link was sent.
        assertTrue(dialogText().contains("We have sent a reset link to you at " + EMAIL));
    }

    @Test
    public void aNewMemberSignsUpOpensTheActivationLinkFromTheServersLogAndThenSignsIn() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { log.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // The activation link appears in the stubserver logger's messages, which this handler
        // collects.
        Logger.getLogger("stubserver").addHandler(handler);
        // The login screen opens on sign-in; openSignUp on its top fragment switches it to the
        // sign-up form.
        Activity login = loginScreen();
        ((LoginBaseFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.container)).openSignUp();
        AppRunner.settle();
        // Sign-up takes the name, e-mail and password in the first, second and third inputs.
        type(top(login), R.id.first_input, "Nabila Haque");
        type(top(login), R.id.second_input, "nabila@example.com");
        type(top(login), R.id.third_input, "nabila-pass-7");
        top(login).findViewById(R.id.action_button).performClick();
        // After sign-up the login form is shown again.
        until(() -> top(login).findViewById(R.id.profile_name_input) != null);
        // Signing in before activation asks the server to send the activation mail again.
        type(top(login), R.id.profile_name_input, "nabila@example.com");
        type(top(login), R.id.profile_email_input, "nabila-pass-7");
        top(login).findViewById(R.id.action_button).performClick();
        until(() -> dialogText().contains("We have sent an activation email to you at nabila@example.com"));
        // Removes the handler so later tests do not add to this list.
        Logger.getLogger("stubserver").removeHandler(handler);
        assertFalse(SessionManager.INSTANCE.isLoggedIn());
        // Finds the log line for this address; the link starts at its first http.
        String line = log.stream().filter(l -> l.startsWith("Activation email to nabila@example.com")).findFirst().get();
        // Opening the link activates the account.
        assertTrue(AppRunner.fetch(line.substring(line.indexOf("http"))).contains("is activated"));

        type(top(login), R.id.profile_name_input, "nabila@example.com");
        type(top(login), R.id.profile_email_input, "nabila-pass-7");
        top(login).findViewById(R.id.action_button).performClick();
        // After activation the same credentials sign in, and the login screen finishes.
        until(() -> login.isFinishing() && SessionManager.INSTANCE.isLoggedIn());
        assertEquals("nabila@example.com", SessionManager.INSTANCE.getMember().getEmail());
    }

    @Test
    public void changePasswordSendsTheMembersEmailAndAsksForTheOtp() {
        signIn(loginScreen(), EMAIL, PASSWORD);
        until(() -> SessionManager.INSTANCE.isLoggedIn());
        Activity profile = loginScreen();
        // detail_three is the profile's change-password view.
        top(profile).findViewById(R.id.detail_three).performClick();
        AppRunner.settle();
        // It asks for the OTP sent to the member's registered e-mail.
        assertTrue(dialogText().contains("Please enter the OTP which is sent to your registered email."));
    }

    @Test
    public void jwtWorkerStoresTheIntegrationTokenThatIsMissing() {
        signIn(loginScreen(), EMAIL, PASSWORD);
        until(() -> SessionManager.INSTANCE.getToken() != null);
        // Drops only the integration token; the session token stays, so the member is still signed
        // in.
        SessionManager.INSTANCE.saveIntegrationToken(null);

        RetryJWTWorker worker = TestWorkerBuilder.from(RuntimeEnvironment.getApplication(), RetryJWTWorker.class,
                Executors.newSingleThreadExecutor()).build();
        // Runs the worker directly instead of scheduling it through WorkManager.
        worker.doWork();
        // Waits until the worker's new token is stored.
        until(() -> SessionManager.INSTANCE.getToken() != null);
        assertEquals(3, SessionManager.INSTANCE.getToken().split("\\.").length);
    }
}
