/*
 * Shows one text element as HTML-converted, trimmed text. Its colour is given by the caller, and
 * links are tappable and coloured from a resource.
 */
package app.story.viewholder;

import android.text.Spanned;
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
import kotlin.text.StringsKt;

public final class StoryTextViewHolder extends RecyclerView.ViewHolder {
    private TextView textView;

    /**
     * textColor is a colour int for the body text. Link colour is set separately from
     * text_link_color, so textColor does not change how links look.
     */
    public StoryTextViewHolder(View itemView, int textColor) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        textView = (TextView) itemView.findViewById(R.id.story_text_element_holder_tv_text);
        if (textView != null) {
            // The lookup is not checked, so each setup step here is guarded against null.
            textView.setTextColor(textColor);
        }
        TextView textTv = textView;
        if (textTv != null) {
            textTv.setMovementMethod(new LinkMovementMethod());
        }
        TextView linkTv = textView;
        if (linkTv != null) {
            linkTv.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_link_color));
        }
    }

    public final void bind(StoryElement storyElement) {
        Intrinsics.checkNotNullParameter(storyElement, "storyElement");
        // Empty or null text clears the view's earlier content.
        if (!TextUtils.isEmpty(storyElement.text())) {
            TextView textTv = textView;
            if (textTv != null) {
                // The text is converted again here, not reused from the check. A null conversion
                // sets null text, and otherwise the result is trimmed of leading and trailing
                // whitespace.
                Spanned spanned = AppUtils.Companion.htmlToSpanned(storyElement.text());
                textTv.setText(spanned != null ? StringsKt.trim(spanned) : null);
            }
        } else if (textView != null) {
            textView.setText(null);
        }
    }
}
