package com.bridenia.prothomalo.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.prothomalo.english.R;

import app.binding.SocialShareWidgetLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Share widget that shows card-style icons.
 */
public final class SocialShareCardWidget extends SocialShareStoryWidget{
    private final SocialShareWidgetLayoutBinding binding2;

    public SocialShareCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // The superclass constructor has already inflated one copy of the layout and attached the
        // click listeners to it. This adds a second copy, and only its buttons get the card icons
        // below.
        SocialShareWidgetLayoutBinding inflate = SocialShareWidgetLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding2 = inflate;
        setMContext$Prothomalo_6_7_607000_prothomaloEnglishRelease(context);
        bindIcons();
    }

    private final void bindIcons() {
        binding2.facebookShare.setImageResource(R.drawable.ic_facebook_card_share);
        binding2.twitterShare.setImageResource(R.drawable.ic_twitter_card_share);
        binding2.allShare.setImageResource(R.drawable.ic_share_all_card_share);
    }
}
