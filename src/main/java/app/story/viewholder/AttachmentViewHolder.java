/*
 * Binds a file-attachment story element. It shows a description made from a localized prefix and
 * the file name, and it makes the download container clickable. A click posts work to the
 * main-thread scheduler. If the element has a URL and a listener was given, that work sends the
 * host's onMenuItemSelected a pair of "attachment_download" and the element. The click listener is
 * replaced on every bind, so it always refers to the element bound most recently.
 */
package app.story.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.utils.ActivityHost;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.ScrollEdge;

import kotlin.Pair;
import app.auth2.MainThreadScheduler;

import viewholder.StoryElementViewHolder;

public final class AttachmentViewHolder extends StoryElementViewHolder {
    private LinearLayout downloadContainer;
    private TextView placeholderView;
    private TextView descriptionView;

    private final ActivityHost listener;

    public AttachmentViewHolder(View itemView, ActivityHost listener) {
        super(itemView);

        downloadContainer = (LinearLayout) itemView.findViewById(R.id.attachment_download_container);
        placeholderView = (TextView) itemView.findViewById(R.id.attachment_download_placeholder);
        descriptionView = (TextView) itemView.findViewById(R.id.attachment_download_tv_description);
        this.listener = listener;

        // The start-edge download icon does not depend on the element, so it is set once per
        // holder instead of on each bind.
        if (placeholderView != null) {
            CommonUtilsKt.setCompoundDrawableAt(placeholderView, R.drawable.ic_download, ScrollEdge.START);
        }
    }

    private static final void onDownloadClick(AttachmentViewHolder holder, StoryElement storyElement, View view) {
        // Runs the dispatch later through the main-thread scheduler instead of inside the click
        // callback. The trailing 2 and null are the default-argument mask and marker that
        // Kotlin-generated $default helpers take.
        MainThreadScheduler.runDelayed$default(MainThreadScheduler.instance, () -> dispatchDownloadEvent(holder, storyElement), 0L, 2, null);
    }

    private static final void dispatchDownloadEvent(AttachmentViewHolder holder, StoryElement storyElement) {
        // The check happens when the posted work runs, not at click time. An element with a null
        // or empty URL is dropped, so the host only ever receives elements that carry a URL.
        if (holder.itemView == null || TextUtils.isEmpty(storyElement.url())) {
            return;
        }

        if (null != holder.listener) {
            holder.listener.onMenuItemSelected(new Pair<>("attachment_download", storyElement));
        }
    }

    @Override
    public final void bind(StoryElement storyElement) {
        // With no file name the description is cleared, so a recycled holder does not keep the
        // previous element's text.
        if (!TextUtils.isEmpty(storyElement.fileName()) && null != this.descriptionView) {
            this.descriptionView.setText(this.itemView.getResources().getString(R.string.download_file_placeholder) + " " + storyElement.fileName());
        } else if (null != this.descriptionView) {
            this.descriptionView.setText("");
        }

        if (null != this.downloadContainer) {
            // The lambda captures this bind's element, so a recycled holder reports the new
            // element and not the one it showed before.
            this.downloadContainer.setOnClickListener(v -> onDownloadClick(AttachmentViewHolder.this, storyElement, v));
        }
    }
}
