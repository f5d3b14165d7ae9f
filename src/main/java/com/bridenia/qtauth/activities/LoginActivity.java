/*
 * Hosts the login screens under a toolbar, showing ProfileFragment when SessionManager reports a
 * login at creation time and LoginFragment otherwise. Other code talks to the activity through the
 * Companion's static senders, which post local broadcasts. ActionReceiver is registered in
 * onCreate and unregistered in onDestroy, and it turns those broadcasts into an indefinite error
 * snackbar or a non-cancelable loading dialog. The snackbar and loadingDialog fields are the
 * shared state: showing an error closes the loader, and showing the loader closes the error, so
 * the user sees one of them at a time.
 */
package com.bridenia.qtauth.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.snackbar.Snackbar;

import window.WindowHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.databinding.ToolbarLayoutBinding;
import app.host.HostActivity;
import app.login.LoginFragment;
import app.login.ProfileFragment;
import app.auth2.AppUtils;
import utils.FragmentUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import runtime.Preconditions;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import session.SessionManager;

public final class LoginActivity extends HostActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * A second static name for the same Companion instance.
     */
    public static final Companion companion = Companion;

    /**
     * The error snackbar on screen, or null; it is cleared by its own action, by back, by
     * hide-error, by show-loader and in onDestroy.
     */
    private Snackbar snackbar;
    /**
     * The last loading dialog; hide-loader only dismisses it and leaves the reference here.
     */
    private AlertDialog loadingDialog;
    /**
     * Set in onCreate; reading it before then throws through Preconditions.
     */
    private ToolbarLayoutBinding binding;

    /**
     * One instance, so the object unregistered in onDestroy is the same one registered in
     * onCreate.
     */
    private final ActionReceiver receiver = new ActionReceiver();

    /**
     * Static accessors reach the private fields and showSnackbar from outside the activity's own
     * methods; ActionReceiver uses access$showErrorMessage.
     */
    public static final AlertDialog access$getLoadingDialog$p(LoginActivity loginActivity) {
        return loginActivity.loadingDialog;
    }

    public static final Snackbar access$getSnackbar$p(LoginActivity loginActivity) {
        return loginActivity.snackbar;
    }

    public static final void access$setSnackbar$p(LoginActivity loginActivity, Snackbar snackbar) {
        loginActivity.snackbar = snackbar;
    }

    public static final void access$showErrorMessage(LoginActivity loginActivity, String str) {
        loginActivity.showSnackbar(str);
    }

    private final void registerReceiver() {
        // The filter admits exactly the five actions the Companion sends; a new action must be
        // added here and in the receiver's switch.
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("ACTION_NOT_AVAILABLE");
        actionFilter.addAction("ACTION_SHOW_ERROR");
        actionFilter.addAction("ACTION_SHOW_LOADER");
        actionFilter.addAction("ACTION_HIDE_LOADER");
        actionFilter.addAction("ACTION_HIDE_ERROR");
        // LocalBroadcastManager delivers only within this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, actionFilter);
    }

    private final void showLoader(String message) {
        // Dismisses any earlier loader first, so repeated show-loader broadcasts never stack
        // dialogs.
        AppCompatDialog previousDialog = loadingDialog;
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // With cancel disabled, back cannot close the loader; only hide-loader, an error, a newer
        // loader or onDestroy closes it.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(LayoutIds.dialogLoader, null);
        ((TextView) view.findViewById(ViewIds.loaderMessage)).setText(message);
        dialog.setView(view);
        dialog.show();
        loadingDialog = dialog;
    }

    /**
     * Dismisses the old snackbar and the loader before showing the message, so an error replaces a
     * spinning loader.
     */
    private final void showSnackbar(String message) {
        Snackbar snackbar2 = snackbar;
        if (snackbar2 != null) {
            snackbar2.dismiss();
        }
        AppCompatDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        ToolbarLayoutBinding toolbarLayoutBinding = binding;
        // If onCreate has not run, this throws and no snackbar is made.
        if (toolbarLayoutBinding == null) {
            Preconditions.throwUninitializedPropertyAccessException("binding");
            toolbarLayoutBinding = null;
        }
        // -2 is Snackbar.LENGTH_INDEFINITE, so the message stays until dismissed.
        Snackbar newSnackbar = Snackbar.make(toolbarLayoutBinding.coordinatorLayout, message, -2);
        this.snackbar = newSnackbar;
        if (newSnackbar != null) {
            // The dismiss action both hides the bar and nulls the field, so a later back press is
            // not swallowed.
            newSnackbar.setAction(getString(StringIds.dismiss), view -> showSnackbar$lambda$0(this, view));
        }
        Snackbar snackbar3 = this.snackbar;
        if (snackbar3 != null) {
            snackbar3.show();
        }
    }

    private static final void showSnackbar$lambda$0(LoginActivity loginActivity, View view) {
        Snackbar snackbar2 = loginActivity.snackbar;
        if (snackbar2 != null) {
            snackbar2.dismiss();
        }
        loginActivity.snackbar = null;
    }

    @Override
    public void onBackPressed() {
        // While an error shows, the first back press only dismisses it and the second press leaves
        // the screen.
        Snackbar snackbar2 = snackbar;
        if (snackbar2 != null) {
            if (snackbar2 != null) {
                snackbar2.dismiss();
            }
            snackbar = null;
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Draws behind the system bars.
        WindowHelper.setDecorFitsSystemWindows(getWindow(), false);
        WindowHelper.enableEdgeToEdge(getWindow());
        ToolbarLayoutBinding inflate = ToolbarLayoutBinding.inflate(getLayoutInflater());
        Preconditions.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        ToolbarLayoutBinding toolbarLayoutBinding = null;
        if (inflate == null) {
            Preconditions.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        ToolbarLayoutBinding toolbarLayoutBinding2 = binding;
        if (toolbarLayoutBinding2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("binding");
        } else {
            toolbarLayoutBinding = toolbarLayoutBinding2;
        }
        // The toolbar becomes the action bar, with the up arrow shown using a custom icon.
        setSupportActionBar(toolbarLayoutBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayShowHomeEnabled(true);
        }
        ActionBar actionBar3 = getSupportActionBar();
        if (actionBar3 != null) {
            actionBar3.setHomeAsUpIndicator(DrawableIds.navigationIcon);
        }
        // Login state is read once here; this class does not swap fragments later if it changes.
        if (SessionManager.INSTANCE.isLoggedIn()) {
            ProfileFragment profileFragment = new ProfileFragment();
            String string = getString(StringIds.toolbarTitle);
            Preconditions.checkNotNullExpressionValue(string, "getString(...)");
            FragmentUtils.addFragment$default(this, profileFragment, false, string, 2, null);
        } else {
            LoginFragment loginFragment = LoginFragment.Companion.newInstance();
            String string2 = getString(StringIds.toolbarTitle);
            Preconditions.checkNotNullExpressionValue(string2, "getString(...)");
            FragmentUtils.addFragment$default(this, loginFragment, false, string2, 2, null);
        }
        // Registered last; broadcasts sent before this point are not queued for this activity.
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        // Closes both windows and clears the fields so neither outlives the activity, then
        // unregisters before super.onDestroy.
        Snackbar snackbar2 = snackbar;
        if (snackbar2 != null) {
            snackbar2.dismiss();
        }
        this.snackbar = null;
        AppCompatDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Static senders; each one does nothing when given a null context.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null message throws, but a null context is silently skipped.
         */
        public static void sendError(Context context, String message) {
            Preconditions.checkNotNullParameter(message, "message");
            if (context != null) {
                Intent intent = new Intent("ACTION_SHOW_ERROR");
                intent.putExtra("EXTRA_ERROR_MESSAGE", message);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }

        public static void sendNotAvailable(Context context) {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_NOT_AVAILABLE"));
            }
        }

        public static void sendShowLoader(Context context) {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_SHOW_LOADER"));
            }
        }

        public static void sendHideLoader(Context context) {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_HIDE_LOADER"));
            }
        }

        // LoginBaseFragment's names for sendShowLoader and sendNotAvailable.
        public static void showLoading(Context context) {
            sendShowLoader(context);
        }

        public static void showNetworkError(Context context) {
            sendNotAvailable(context);
        }

        public static void sendHideError(Context context) {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_HIDE_ERROR"));
            }
        }

        /**
         * Sets the activity up for a newly shown screen: an error left from the screen before is
         * hidden.
         */
        public static void setup(Context context) {
            sendHideError(context);
        }
    }

    /**
     * Inner class, so it reaches the activity's fields and methods through LoginActivity.this.
     */
    private final class ActionReceiver extends BroadcastReceiver {
        public ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs every received action, including a null intent.
            AppUtils.logCaller("onReceive: " + (intent != null ? intent.getAction() : null));
            String action = null;
            if (intent != null) {
                action = intent.getAction();
            }
            if (action != null) {
                switch (action) {
                    case "ACTION_NOT_AVAILABLE": {
                        LoginActivity loginActivity = LoginActivity.this;
                        String string = loginActivity.getString(StringIds.serverNotAvailable);
                        Preconditions.checkNotNullExpressionValue(string, "getString(...)");
                        LoginActivity.access$showErrorMessage(loginActivity, string);
                        return;
                    }
                    case "ACTION_SHOW_ERROR": {
                        // A missing extra falls back to the text "Error".
                        String errorMessage = intent.getStringExtra("EXTRA_ERROR_MESSAGE");
                        LoginActivity.access$showErrorMessage(LoginActivity.this, errorMessage == null ? "Error" : errorMessage);
                        return;
                    }
                    case "ACTION_HIDE_LOADER": {
                        // The field is kept after dismiss; the next showLoader dismisses it again,
                        // which does no harm.
                        AppCompatDialog dialog = LoginActivity.this.loadingDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    case "ACTION_SHOW_LOADER": {
                        // showLoader does not touch the snackbar, so the error is closed here
                        // before the loader appears.
                        Snackbar snackbar = LoginActivity.this.snackbar;
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        LoginActivity.this.snackbar = null;
                        LoginActivity loginActivity3 = LoginActivity.this;
                        String string2 = loginActivity3.getString(StringIds.loading);
                        Preconditions.checkNotNullExpressionValue(string2, "getString(...)");
                        loginActivity3.showLoader(string2);
                        return;
                    }
                    case "ACTION_HIDE_ERROR": {
                        Snackbar snackbar2 = LoginActivity.this.snackbar;
                        if (snackbar2 != null) {
                            snackbar2.dismiss();
                        }
                        LoginActivity.this.snackbar = null;
                        return;
                    }
                    // Any other action is ignored; the filter already limits which actions arrive.
                    default:
                        return;
                }
            }
        }
    }
}
