/*
 * Row holder for an answer element. The constructor looks up the text view once and styles it, and
 * each bind then fills or clears that same view. Every step checks that the view exists, so a
 * layout without it binds as a no-op.
 */
package app.story.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.utils.AppUtils;

import viewholder.StoryElementViewHolder;

/**
 * Shows an answer element's HTML text in the caller's colour, with clickable links.
 */
public final class AnswerViewHolder extends StoryElementViewHolder {
    private final TextView answerView;

    public AnswerViewHolder(View itemView, int textColor) {
        super(itemView);
        answerView = (TextView) itemView.findViewById(R.id.story_answer_element_holder_tv_answer);
        if (answerView != null) {
            answerView.setTextColor(textColor);
            answerView.setMovementMethod(new LinkMovementMethod());
            answerView.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subheadline_blue));
        }
    }

    @Override
    public final void bind(StoryElement element) {
        // An empty or null text skips the HTML conversion and goes to the clearing branch.
        if (!TextUtils.isEmpty(element.text()) && answerView != null) {
            answerView.setText(AppUtils.Companion.htmlToSpanned(element.text()));
        } else if (answerView != null) {
            // Holders are recycled, so clearing stops a reused row from still showing the previous
            // element's answer.
            answerView.setText(null);
        }
    }
}
