/*
 * Renders a story element's child elements as tappable reference rows inside a RecyclerView item.
 * bind first clears the rows left by the previous bind. It then builds one horizontal row per
 * child, pairing an external-link icon with underlined text that shows the child's name or URL.
 * Tapping a row's text posts work to MainThreadScheduler, which opens that child's URL in
 * WebViewActivity.
 */
package app.story.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.oxygen.models.story.StoryElementSubTypeMetaData;
import com.bridenia.prothomalo.main.activities.WebViewActivity;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.auth2.MainThreadScheduler;

public final class ReferencesViewHolder extends RecyclerView.ViewHolder {
    /**
     * Context of the item view, used to create every row's views; the constructor throws if it is
     * null.
     */
    private final Context context;
    /**
     * Holds the reference rows; bind never removes child 0 and inserts its rows after it.
     */
    private final LinearLayout container;
    private final int textColor;
    /**
     * Container index at which bind inserts its next row; starts at 1 and is reset to 1 on each
     * bind.
     */
    private int nextIndex;

    /**
     * textColor is applied to every reference text that bind creates; the container lookup throws
     * if the layout lacks that id.
     */
    public ReferencesViewHolder(View view, int textColor) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        Context context2 = view.getContext();
        Intrinsics.checkNotNull(context2);
        this.context = context2;
        View findViewById = view.findViewById(R.id.references_story_element_container);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.container = (LinearLayout) findViewById;
        this.nextIndex = 1;
        this.textColor = textColor;
    }

    public final void bind(StoryElement storyElement) {
        Intrinsics.checkNotNullParameter(storyElement, "storyElement");
        // Rows from a previous bind are removed first, so a rebind never duplicates rows.
        if (this.container.getChildCount() < 1) return;
        // Removes every child after index 0; with 4 children, for example, it removes 3 starting
        // at index 1, so only the first child remains.
        this.container.removeViews(1, this.container.getChildCount() - 1);
        // Reset so that the new rows start directly after child 0.
        this.nextIndex = 1;

        List<StoryElement> storyElements = storyElement.storyElements();
        // A null child list counts as empty, so bind stops after clearing.
        Boolean bool = storyElements != null ? storyElements.isEmpty() : Boolean.TRUE;
        Intrinsics.checkNotNull(bool);
        if (bool.booleanValue()) return;

        List<StoryElement> list = storyElement.storyElements();
        Intrinsics.checkNotNull(list);
        for (StoryElement storyElementItem : list) {
            StoryElementSubTypeMetaData storyElementSubTypeMetaData = storyElementItem.subTypeMeta();
            String name = storyElementSubTypeMetaData != null ? storyElementSubTypeMetaData.getName() : null;
            StoryElementSubTypeMetaData storyElementSubTypeMetaData2 = storyElementItem.subTypeMeta();
            String url = storyElementSubTypeMetaData2 != null ? storyElementSubTypeMetaData2.getUrl() : null;
            LinearLayout linearLayout = new LinearLayout(this.context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the container's width and
            // wraps its height.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView imageView = new ImageView(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            // The icon gets an 8dp top margin and a 16dp right margin, converted to pixels for the
            // device.
            layoutParams.setMargins(0, CommonUtilsKt.dpToPx(8), CommonUtilsKt.dpToPx(16), 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.ic_external_link);
            TextView textView = new TextView(this.context);
            textView.setTextColor(this.textColor);
            textView.setTextAppearance(this.context, R.style.ReferenceTextView);
            textView.setIncludeFontPadding(false);
            // Line height is 1.2 times the font's normal spacing, with no extra added.
            textView.setLineSpacing(0.0f, 1.2f);
            // 8 adds the underline paint flag
            textView.setPaintFlags(textView.getPaintFlags() | 8);
            // The listener captures this child's url, which may be null; in that case
            // openReference does nothing.
            textView.setOnClickListener(v -> onReferenceClick(ReferencesViewHolder.this, url, v));
            // The name is preferred over the URL; with neither, the row is skipped.
            if (!TextUtils.isEmpty(name)) {
                AppUtils.Companion companion = AppUtils.Companion;
                Intrinsics.checkNotNull(name);
                textView.setText(companion.toStyledText(name));
            } else if (!TextUtils.isEmpty(url)) {
                AppUtils.Companion companion2 = AppUtils.Companion;
                Intrinsics.checkNotNull(url);
                textView.setText(companion2.toStyledText(url));
            } else {
                continue;
            }
            linearLayout.addView(imageView);
            linearLayout.addView(textView);
            LinearLayout linearLayout2 = this.container;
            // nextIndex advances only for rows actually added, so skipped children leave no gap.
            // With three children where the second has neither name nor URL, rows go to indexes 1
            // and 2.
            int i = this.nextIndex;
            this.nextIndex = i + 1;
            linearLayout2.addView(linearLayout, i);
        }
    }

    private static final void onReferenceClick(final ReferencesViewHolder referencesViewHolder, final String str, View view) {
        // Opens the reference through MainThreadScheduler with a 0 delay, not directly inside the
        // click callback.
        MainThreadScheduler.schedule(MainThreadScheduler.INSTANCE, () -> openReference(referencesViewHolder, str), 0L, 2, null);
    }

    private static final void openReference(ReferencesViewHolder referencesViewHolder, String str) {
        final WebViewActivity.Companion companion = WebViewActivity.Companion;
        Context context = referencesViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // A null URL ends here without opening anything; an empty URL, possible when the row shows
        // a name, is passed on.
        if (str == null) return;
        companion.start(context, str);
    }
}
