/*
 * Binds one live-blog entry. It sets a time stamp built from the element's cardAddedAt and a
 * format string from the app's string resources, and shows a key-event marker only for key events.
 * The constructor does not check its view lookups. A missing time stamp view makes bind throw,
 * while a missing marker view is simply skipped.
 */
package app.story.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LiveBlogViewHolder extends RecyclerView.ViewHolder {
    private TextView timeStampView;
    private TextView keyEventView;

    public LiveBlogViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        timeStampView = (TextView) itemView.findViewById(R.id.live_blog_time_stamp_element);
        keyEventView = (TextView) itemView.findViewById(R.id.live_blog_key_event_tv);
    }

    public final void bind(StoryElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        TextView timeStampTv = timeStampView;
        // The time stamp view is required. If the layout lacks it, every bind throws here.
        Intrinsics.checkNotNull(timeStampTv);
        AppUtils appUtils = new AppUtils();
        AppUtils.Companion companion = AppUtils.Companion;
        Context context = timeStampView != null ? timeStampView.getContext() : null;
        Resources resources = context != null ? context.getResources() : null;
        String timeFormat = resources != null ? resources.getString(R.string.time_format_24) : null;
        Intrinsics.checkNotNull(timeFormat);
        Long cardAddedAt = element.getCardAddedAt();
        // An element without cardAddedAt throws. The long value and the format string go to
        // formatDate, and requireString turns that result into the text shown.
        Intrinsics.checkNotNull(cardAddedAt);
        timeStampTv.setText(appUtils.requireString(companion.formatDate(timeFormat, cardAddedAt.longValue())));

        // The marker is set in both branches because holders are reused. Without the GONE branch,
        // a recycled row for an ordinary entry would keep a marker shown by an earlier key event.
        if (element.isKeyEvent()) {
            View keyEventRef = keyEventView;
            if (keyEventRef != null) {
                keyEventRef.setVisibility(View.VISIBLE);
            }
        } else {
            View keyEventRef = keyEventView;
            if (keyEventRef != null) {
                keyEventRef.setVisibility(View.GONE);
            }
        }
    }
}
