/*
 * Shows a question and its answer, taken from an element's sub-type metadata, as HTML-converted
 * and trimmed text with tappable links. The constructor gives both views link handling and a link
 * colour, and applies the caller's text colour to the answer only. bind fills each view on its
 * own, so a missing question does not stop the answer from showing.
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
import com.bridenia.oxygen.models.story.StoryElementSubTypeMetaData;
import com.bridenia.prothomalo.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StoryQaViewHolder extends RecyclerView.ViewHolder {
    private TextView questionView;
    private TextView answerView;

    /**
     * textColor is a colour int applied to the answer view only. The question keeps its colour
     * from the layout. Neither lookup is checked, so each use is guarded against null.
     */
    public StoryQaViewHolder(View itemView, int textColor) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        questionView = (TextView) itemView.findViewById(R.id.story_qa_question_tv);
        if (questionView != null) {
            // LinkMovementMethod makes links in the spanned text respond to taps. Without it,
            // links would render but not react.
            questionView.setMovementMethod(new LinkMovementMethod());
        }
        TextView questionTv = questionView;
        if (questionTv != null) {
            questionTv.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subheadline_blue));
        }

        answerView = (TextView) itemView.findViewById(R.id.story_qa_answer_tv);
        if (answerView != null) {
            answerView.setMovementMethod(new LinkMovementMethod());
        }
        TextView answerTv = answerView;
        if (answerTv != null) {
            answerTv.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subheadline_blue));
        }
        TextView answerTextTv = answerView;
        if (answerTextTv != null) {
            answerTextTv.setTextColor(textColor);
        }
    }

    public final void bind(StoryElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // A null sub-type metadata gives a null question and a null answer, and bind then clears
        // both views.
        StoryElementSubTypeMetaData questionMeta = element.subTypeMeta();
        String question = questionMeta != null ? questionMeta.getQuestion() : null;
        StoryElementSubTypeMetaData answerMeta = element.subTypeMeta();
        String answer = answerMeta != null ? answerMeta.getAnswer() : null;

        // A null or empty question clears the view, so it does not keep whatever text it last had.
        if (!TextUtils.isEmpty(question)) {
            TextView questionTv = questionView;
            if (questionTv != null) {
                AppUtils.Companion companion = AppUtils.Companion;
                Intrinsics.checkNotNull(question);
                Spanned spanned = companion.htmlToSpanned(question);
                // Kotlin's trim removes leading and trailing whitespace from the converted text. A
                // null conversion sets the text to null.
                questionTv.setText(spanned != null ? StringsKt.trim(spanned) : null);
            }
        } else if (questionView != null) {
            questionView.setText(null);
        }

        // The answer follows the same rule as the question: empty or null clears the view.
        if (!TextUtils.isEmpty(answer)) {
            TextView answerTv = answerView;
            if (answerTv != null) {
                AppUtils.Companion companion = AppUtils.Companion;
                Intrinsics.checkNotNull(answer);
                Spanned spanned = companion.htmlToSpanned(answer);
                answerTv.setText(spanned != null ? StringsKt.trim(spanned) : null);
            }
        } else if (answerView != null) {
            answerView.setText(null);
        }
    }
}
