/*
 * Displays a story element's text as a styled title with clickable links in a RecyclerView item.
 * The constructor sets text color, link color and link handling once, and bindTitle replaces the
 * text on each bind.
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

import kotlin.jvm.internal.Intrinsics;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null when the layout lacks the title id; every use checks for null first.
     */
    private TextView titleView;

    public TitleViewHolder(View itemView, int textColor) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        TextView titleView = itemView.findViewById(R.id.story_title_element_holder_tv_text);
        this.titleView = titleView;
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
        TextView textView = this.titleView;
        if (textView != null) {
            // LinkMovementMethod lets taps on links inside the styled text be handled.
            textView.setMovementMethod(new LinkMovementMethod());
        }
        TextView textView2 = this.titleView;
        if (textView2 != null) {
            // Links get the subheadline_blue color, separate from the textColor given to the
            // constructor.
            textView2.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subheadline_blue));
        }
    }

    public final void bindTitle(StoryElement storyElement) {
        Intrinsics.checkNotNullParameter(storyElement, "storyElement");
        // Null or empty text clears the TextView, so no text from an earlier bind stays.
        if (!TextUtils.isEmpty(storyElement.text())) {
            TextView textView = this.titleView;
            if (textView != null) {
                final AppUtils.Companion companion = AppUtils.Companion;
                // The raw text is converted by toStyledText before display, so markup in it is
                // rendered rather than shown.
                textView.setText(companion.toStyledText(storyElement.text()));
            }
        } else if (this.titleView != null) {
            this.titleView.setText(null);
        }
    }
}
