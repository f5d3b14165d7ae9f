/*
 * Shows one question element's text, converted from HTML, in a view with tappable links coloured
 * from a resource.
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

public final class StoryQuestionViewHolder extends RecyclerView.ViewHolder {
    private TextView questionView;

    public StoryQuestionViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        // The lookup is not checked, so the setup here and the use in bind are guarded against
        // null.
        questionView = (TextView) itemView.findViewById(R.id.story_question_element_holder_tv_question);
        if (questionView != null) {
            // LinkMovementMethod lets taps on links inside the spanned text be handled.
            questionView.setMovementMethod(new LinkMovementMethod());
        }
        TextView questionTv = questionView;
        if (questionTv != null) {
            questionTv.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subheadline_blue));
        }
    }

    public final void bind(StoryElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        String text = element.text();
        // Empty text clears the view. Unlike the text and Q&A holders, this one
        // does not trim the converted text.
        if (!TextUtils.isEmpty(text)) {
            TextView questionTv = questionView;
            if (questionTv != null) {
                // The converted text is set as returned, so any leading or trailing whitespace it
                // carries is kept.
                questionTv.setText(AppUtils.Companion.htmlToSpanned(text));
            }
        } else if (questionView != null) {
            questionView.setText(null);
        }
    }
}
