/*
 * Share widget that keeps all of the story widget's sharing behaviour and only swaps the Facebook,
 * Twitter and share-all button images for card-style icons.
 */
package com.bridenia.prothomalo.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.prothomalo.english.R;

import app.binding.SocialShareWidgetLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SocialShareCardWidget extends SocialShareStoryWidget{
    /**
     * A second binding over the same inflated views the superclass bound; the superclass binding
     * is private, so this one is needed here.
     */
    private final SocialShareWidgetLayoutBinding binding2;

    public SocialShareCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // The superclass constructor has already inflated the layout and attached the click
        // listeners to it. Its buttons get the card icons below.
        SocialShareWidgetLayoutBinding inflate = SocialShareWidgetLayoutBinding.bind(getChildAt(0));
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding2 = inflate;
        // The superclass constructor already stored this context, so this sets the same value
        // again.
        setMContext$Prothomalo_6_7_607000_prothomaloEnglishRelease(context);
        bindIcons();
    }

    /**
     * Replaces only the drawables. The click listeners attached by the superclass stay in place.
     */
    private final void bindIcons() {
        binding2.facebookShare.setImageResource(R.drawable.ic_facebook_card_share);
        binding2.twitterShare.setImageResource(R.drawable.ic_twitter_card_share);
        binding2.allShare.setImageResource(R.drawable.ic_share_all_card_share);
    }
}
