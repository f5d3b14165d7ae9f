/*
 * Shows a web page in a WebViewFragment under a toolbar with an up arrow and no title.
 * Companion.start puts the URL under "EXTRA_URL" and starts the activity. onCreate reads that
 * extra back, and if it is missing the screen stays empty.
 */
package com.bridenia.qtauth.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import window.WindowHelper;

import app.databinding.ToolbarLayoutBinding;
import app.host.HostActivity;
import app.login.WebViewFragment;
import utils.FragmentUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import runtime.Preconditions;

import res.DrawableIds;
import res.StringIds;

public final class WebActivity extends HostActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreate; reading it before then throws through Preconditions.
     */
    private ToolbarLayoutBinding binding;

    public WebActivity() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both arguments must be non-null or Preconditions throws before any intent is built.
         */
        public static void start(Context ctx, String url) {
            Preconditions.checkNotNullParameter(ctx, "ctx");
            Preconditions.checkNotNullParameter(url, "url");
            Intent intent = new Intent(ctx, WebActivity.class);
            intent.putExtra("EXTRA_URL", url);
            ctx.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Draws behind the system bars.
        WindowHelper.setDecorFitsSystemWindows(getWindow(), false);
        WindowHelper.enableEdgeToEdge(getWindow());
        ToolbarLayoutBinding inflate = ToolbarLayoutBinding.inflate(getLayoutInflater());
        Preconditions.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        ToolbarLayoutBinding toolbarLayoutBinding = null;
        if (inflate == null) {
            Preconditions.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        ToolbarLayoutBinding toolbarLayoutBinding2 = this.binding;
        if (toolbarLayoutBinding2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("binding");
        } else {
            toolbarLayoutBinding = toolbarLayoutBinding2;
        }
        setSupportActionBar(toolbarLayoutBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // A null title leaves the toolbar with only the up arrow.
            actionBar.setTitle(null);
            actionBar.setHomeAsUpIndicator(DrawableIds.navigationIcon);
        }
        // Without the extra no fragment is added, so the activity shows just the toolbar.
        String stringExtra = getIntent().getStringExtra("EXTRA_URL");
        if (stringExtra != null) {
            // The URL from the intent is handed to the fragment's factory.
            WebViewFragment fragment = WebViewFragment.Companion.newInstance(stringExtra);
            String string = getString(StringIds.toolbarTitle);
            Preconditions.checkNotNullExpressionValue(string, "getString(...)");
            FragmentUtils.addFragment$default(this, fragment, false, string, 2, null);
        }
    }
}
