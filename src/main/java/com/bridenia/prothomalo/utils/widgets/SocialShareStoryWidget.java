/*
 * LinearLayout that inflates a row of three share buttons and forwards each tap to a ShareHelper.
 * The constructor inflates the layout and wires the listeners at once, but the helper exists only
 * after setupShare or bindStory is called with a story. Taps before then do nothing, because each
 * handler returns when no helper is set. Calling setupShare again replaces the helper, so later
 * taps share the newest story.
 */
package com.bridenia.prothomalo.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bridenia.oxygen.models.story.Story;
import com.bridenia.prothomalo.utils.ShareHelper;

import app.binding.SocialShareWidgetLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

public class SocialShareStoryWidget extends LinearLayout {

    private Story story;
    private ShareHelper socialShareManager;
    /**
     * Context handed to each new ShareHelper. The constructor and the setter's check keep it
     * non-null.
     */
    private Context context;
    private View itemView;

    protected void setItemView(View itemView) {
        this.itemView = itemView;
    }

    protected View getItemView() {
        return itemView;
    }


    protected void setMStory(Story story) {
        this.story = story;
    }

    protected Story getMStory() {
        return story;
    }

    protected void setSocialShareManager(ShareHelper shareHelper) {
        socialShareManager = shareHelper;
    }

    protected ShareHelper getSocialShareManager(){
        return socialShareManager;
    }


    public final Context getMContext$Prothomalo_6_7_607000_prothomaloEnglishRelease() {
        return this.context;
    }

    public final void setMContext$Prothomalo_6_7_607000_prothomaloEnglishRelease(
            Context context
    ) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    private SocialShareWidgetLayoutBinding binding;

    /**
     * setupView runs inside this constructor, before any subclass constructor body, so an override
     * of it cannot rely on subclass fields yet.
     */
    public SocialShareStoryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        setupView(context);
    }

    public void setupView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // attachToRoot is true, so the inflated layout becomes this widget's first child, which
        // SocialShareCardWidget binds to through getChildAt(0).
        SocialShareWidgetLayoutBinding inflate = SocialShareWidgetLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        } else {
            inflate = binding;
        }
        // The handlers look up the helper when the button is tapped, not when the listener is
        // wired, so a helper set later by setupShare is still used.
        inflate.facebookShare.setOnClickListener((view) -> {
          shareOnFacebook(this,view);
        });
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        } else {
            inflate = binding;
        }
        inflate.twitterShare.setOnClickListener((view) -> {
            shareOnTwitter(this,view);
        });
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        } else {
            inflate = binding;
        }
        inflate.allShare.setOnClickListener((view) -> {
            shareAll(this,view);
        });
    }

    /**
     * Does nothing until setupShare has stored a helper. The View argument is not used.
     */
    private static final void shareOnFacebook(SocialShareStoryWidget widget, View it) {
        ShareHelper shareHelper = widget.getSocialShareManager();
        if (shareHelper != null) {
            shareHelper.shareOnFacebook();
        }
    }


    private static final void shareOnTwitter(SocialShareStoryWidget widget, View it) {
        ShareHelper shareHelper = widget.getSocialShareManager();
        if (shareHelper != null) {
            shareHelper.shareOnTwitter();
        }
    }


    private static final void shareAll(SocialShareStoryWidget widget, View it) {
        ShareHelper shareHelper = widget.getSocialShareManager();
        if (shareHelper != null) {
            shareHelper.shareViaChooser();
        }
    }

    /**
     * story and shareURL are checked for null here, but textToShare is not. A new ShareHelper is
     * built from the stored context on every call.
     */
    public void setupShare(Story story, String textToShare, String shareURL) {
        Intrinsics.checkNotNullParameter(story, "story");
        Intrinsics.checkNotNullParameter(shareURL, "shareURL");
        this.setMStory(story);
        this.setSocialShareManager(new ShareHelper(this.context, story, textToShare, shareURL));
    }

    // The story header's name for setupShare.
    public void bindStory(Story story, String textToShare, String shareURL) {
        setupShare(story, textToShare, shareURL);
    }
}
