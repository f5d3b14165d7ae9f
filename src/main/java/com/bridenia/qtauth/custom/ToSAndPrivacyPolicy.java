/*
 * A text view that shows the terms-and-privacy notice and makes the terms-of-service and
 * privacy-policy phrases clickable. Each phrase opens WebActivity with the matching URL from
 * SessionManager.
 */
package com.bridenia.qtauth.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bridenia.qtauth.activities.WebActivity;

import app.auth2.AppUtils;

import kotlin.Pair;

import runtime.Preconditions;

import res.StringIds;

import session.SessionManager;

public final class ToSAndPrivacyPolicy extends AppCompatTextView {
    public ToSAndPrivacyPolicy(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, "context");
        // Runs in the constructor, so a view inflated from XML is fully set up before it is shown.
        setupLinks();
    }

    private final void setupLinks() {
        String string = getResources().getString(StringIds.termsAndPrivacyNotice);
        setText(string);
        // Each pair couples a phrase string from resources with the click listener for that
        // phrase.
        AppUtils.setClickableLinksPlain(this,
                new Pair<>(getContext().getString(StringIds.termsOfService), (View.OnClickListener) view -> setupLinks$lambda$0(this, view)),
                new Pair<>(getContext().getString(StringIds.privacyPolicy), (View.OnClickListener) view -> setupLinks$lambda$1(this, view)));
    }

    /**
     * The URL is read from SessionManager on each click, not at setup, so it reflects the
     * session's value at that moment.
     */
    private static final void setupLinks$lambda$0(ToSAndPrivacyPolicy toSAndPrivacyPolicy, View view) {
        WebActivity.Companion companion = WebActivity.Companion;
        Context context = toSAndPrivacyPolicy.getContext();
        Preconditions.checkNotNullExpressionValue(context, "getContext(...)");
        companion.start(context, SessionManager.INSTANCE.getTermsOfServiceUrl());
    }

    /**
     * Same as the terms handler, but opens the privacy policy URL.
     */
    private static final void setupLinks$lambda$1(ToSAndPrivacyPolicy toSAndPrivacyPolicy, View view) {
        WebActivity.Companion companion = WebActivity.Companion;
        Context context = toSAndPrivacyPolicy.getContext();
        Preconditions.checkNotNullExpressionValue(context, "getContext(...)");
        companion.start(context, SessionManager.INSTANCE.getPrivacyPolicyUrl());
    }
}
