/*
 * Shows a notification-style story card with headline, subheadline and a relative publish time.
 * Clicks go to the given listener, with the adapter position as the card's tag. Views are looked
 * up once in the constructor and filled on each bind.
 */
package app.holders.listing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HomeNotificationViewHolder extends RecyclerView.ViewHolder
 {
    private final CardView cardView;
    private TextView titleView;
    private TextView textView;
    private TextView timeView;

    public HomeNotificationViewHolder(View view) {
        super(view);

        this.cardView = (CardView) view.findViewById(R.id.home_notification_vh_main_container);
        this.titleView = (TextView) view.findViewById(R.id.home_notification_vh_title);
        this.textView = (TextView) view.findViewById(R.id.home_notification_vh_text);
        this.timeView = (TextView) view.findViewById(R.id.home_notification_vh_time_log);
    }

    /**
     * The item's lastPublishedAt must be non-null, or checkNotNull throws NullPointerException.
     * The time view must also exist, because its context is read before the null check further
     * down.
     */
    public final void bind(ChildItem storyNotification, View.OnClickListener listner) {

        TextView textView2 = this.titleView;
        if (textView2 != null) {
            textView2.setText(storyNotification.getHeadline());
        }
        TextView textView3 = this.textView;
        if (textView3 != null) {
            textView3.setText(storyNotification.getSubheadline());
        }

        AppUtils appUtils = new AppUtils();
        Long lastPublishedAt = storyNotification.getLastPublishedAt();
        Intrinsics.checkNotNull(lastPublishedAt);
        long currentTime = lastPublishedAt.longValue();
        Context context = this.timeView.getContext();
        // The time is formatted with the time view's context before it is applied. A zero
        // timestamp is formatted as-is, since nothing here tests for it.
        String convertTime = appUtils.formatTimeAgo(currentTime, context);

        TextView textView4 = this.timeView;
        if (textView4 != null) {
            textView4.setText(convertTime);
        }

        CardView cardView2 = this.cardView;
        if (cardView2 != null) {
            cardView2.setOnClickListener(listner);
        }

        CardView cardView3 = this.cardView;
        if (cardView3 != null) {
            cardView3.setTag(getAdapterPosition());
        }
    }
}
