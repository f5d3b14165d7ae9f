/*
 * Binds a "big fact" story element into two text views, the content and its attribution, both read
 * from the element's sub-type metadata and rendered from HTML with tappable links. The constructor
 * sets link handling, link color and the attribution's text color once. bind then sets only text
 * and visibility: it shows each view when its string is non-empty and hides it otherwise. A
 * recycled row therefore never displays the previous element's text in a view that should be
 * empty.
 */
package app.story.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.utils.AppUtils;

import java.util.Objects;

public final class BigFactViewHolder extends RecyclerView.ViewHolder {
    private TextView contentView;
    private TextView attributionView;

    /**
     * attributionTextColor is applied only here, so every element bound to this holder uses the
     * same attribution color.
     */
    public BigFactViewHolder(View itemView, int attributionTextColor) {
        super(itemView);
        contentView = (TextView) itemView.findViewById(R.id.story_bigfact_element_holder_content_tv);
        if (contentView != null) {
            // LinkMovementMethod makes the links in the HTML-derived text respond to taps; without
            // it they would render but not react.
            contentView.setMovementMethod(new LinkMovementMethod());
        }
        if (contentView != null) {
            contentView.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subheadline_blue));
        }
        attributionView = (TextView) itemView.findViewById(R.id.story_bigfact_element_holder_attribution_tv);
        if (attributionView != null) {
            attributionView.setTextColor(attributionTextColor);
        }
        if (attributionView != null) {
            attributionView.setMovementMethod(new LinkMovementMethod());
        }
        if (attributionView != null) {
            attributionView.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subheadline_blue));
        }
    }

    public final void bind(StoryElement storyElement) {
        // Both strings stay null when the element has no sub-type metadata. The emptiness checks
        // below treat that case like an empty string and hide the view.
        String bigfactContent = null;
        if (storyElement.subTypeMeta() != null) {
            bigfactContent = storyElement.subTypeMeta().getContent();
        }

        String bigfactAttribution = null;
        if (storyElement.subTypeMeta() != null) {
            bigfactAttribution = storyElement.subTypeMeta().getAttribution();
        }


        if (!TextUtils.isEmpty(bigfactContent)) {
            if (null != contentView) {
                contentView.setVisibility(View.VISIBLE);
            }
            if (null != contentView) {
                // requireNonNull cannot throw here, because TextUtils.isEmpty has already returned
                // false, which rules out null.
                contentView.setText(AppUtils.Companion.htmlToSpanned(Objects.requireNonNull(bigfactContent)));
            }
        }
        else if (null != contentView) {
            contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bigfactAttribution)) {
            if (null != attributionView) {
                attributionView.setVisibility(View.VISIBLE);
            }

            if (null != attributionView) {
                attributionView.setText(AppUtils.Companion.htmlToSpanned(Objects.requireNonNull(bigfactAttribution)));
            }
        } else if (null != attributionView) {
            attributionView.setVisibility(View.GONE);
        }

    }
}
