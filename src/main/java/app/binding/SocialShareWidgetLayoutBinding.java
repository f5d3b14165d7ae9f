/*
 * Binds a share-button row whose root is a LinearLayout containing three share ImageViews. inflate
 * builds the views from the layout resource and passes the root to bind. bind looks up the three
 * buttons in order and throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prothomalo.english.R;

import androidx.viewbinding.ViewBindings;

public final class SocialShareWidgetLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView allShare;

    @NonNull
    public final ImageView facebookShare;

    @NonNull
    public final ImageView twitterShare;

    private SocialShareWidgetLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView allShare,
                                           @NonNull ImageView facebookShare, @NonNull ImageView twitterShare) {
        this.rootView = rootView;
        this.allShare = allShare;
        this.facebookShare = facebookShare;
        this.twitterShare = twitterShare;
    }

    @NonNull

    public static SocialShareWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,

                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the row's own root so bind can cast it. A non-null parent is
        // required when attachToParent is true.
        View root = inflater.inflate(R.layout.social_share_widget_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static SocialShareWidgetLayoutBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.all_share;
            ImageView allShare = ViewBindings.findChildViewById(rootView, id);
            if (allShare != null) {
                id = R.id.facebook_share;
                ImageView facebookShare = ViewBindings.findChildViewById(rootView, id);
                if (facebookShare != null) {
                    id = R.id.twitter_share;
                    ImageView twitterShare = ViewBindings.findChildViewById(rootView, id);
                    if (twitterShare != null) {
                        // The root is cast rather than looked up. A root that is not a
                        // LinearLayout fails with ClassCastException.
                        return new SocialShareWidgetLayoutBinding((LinearLayout) rootView, allShare, facebookShare,
                                twitterShare);
                    }
                }
            }
            break missingId;
        }
        // If all_share and facebook_share exist but twitter_share does not, id still holds
        // twitter_share here and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
