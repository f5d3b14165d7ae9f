/*
 * Binds a ChildItem into a horizontally scrolling card with the title below the hero image. After
 * the parent bind, it wires the click listener and the adapter position tag onto the main
 * container and loads the hero image at width 720 when the item has an S3 key. It then hides the
 * section name, fixes the title at exactly two lines with an end ellipsis, and resizes the
 * container to screen width minus 100 by 700 pixels.
 */
package app.holders.collection;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.utils.widgets.CustomRatingBar;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

public final class TitleBelowImageHolder extends SectionTitleViewHolder {

    private final View rootView;

    public TitleBelowImageHolder(View view) {
        super(view);
        this.rootView = view;
    }

    @Override
    public void bind(ChildItem childItem, AssociatedMetadata assoc_metadata, View.OnClickListener listner) {
        // The parent bind runs first, so the visibility and line settings below win over anything
        // it applies to the section name or title views.
        super.bind(childItem, assoc_metadata, listner);
        final SimpleDraweeView heroIcon = this.rootView.findViewById(R.id.title_below_image_block_section_horizontal_scroll_row_iv_hero_icon);
        final ConstraintLayout clickArea = this.rootView.findViewById(R.id.title_below_image_block_section_horizontal_scroll_row_cl_main_container);
        final CustomRatingBar ratingBar = rootView.findViewById(R.id.section_block_title_author_row_item_rating_bar);
        final TextView title = this.rootView.findViewById(R.id.section_block_title_author_row_tv_title);

        if (clickArea != null) {
            clickArea.setOnClickListener(listner);
        }
        if (clickArea != null) {
            // The tag stores the adapter position at bind time, so the shared listener can read
            // the tapped row back from the view.
            clickArea.setTag(getAdapterPosition());
        }
        if (!TextUtils.isEmpty(childItem.getHeroImageS3Key())) {
            // The image builder comes from the parent and is reused across binds, so width and
            // resize are set again here before each URL is built.
            getImageBuilder().setWidth(720).setResizeEnabled(true);
            ShareImageData data = new ShareImageData();

            data.setCaption(childItem.getHeroImageS3Key());
            data.setImageMetaData(childItem.getHeroImageMetadata());
            // The URL built from the S3 key is what gets passed to setEnabled; loadImage then
            // receives the builder, this data and the target view.
            data.setEnabled(getImageBuilder().buildUrl(childItem.getHeroImageS3Key()));

            AppUtils.Companion.loadImage(getImageBuilder(), data, heroIcon);
        }

        getSectionNameView().setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setMaxLines(2);
        // Equal min and max lines keep every card the same height whatever the headline length.
        title.setMinLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // For a 1080-pixel-wide screen this gives a container width of 980.
        int width = AppUtils.Companion.getScreenWidth(itemView.getContext()) - 100;

        if (clickArea != null) {
            // Width and height are written into the existing params object and only take effect
            // after the requestLayout call below.
            ViewGroup.LayoutParams params = clickArea.getLayoutParams();
            if (params != null) {
                params.width = width;
            }
        }
        if (clickArea != null) {
            ViewGroup.LayoutParams params = clickArea.getLayoutParams();
            if (params != null) {
                params.height = 700;
            }
        }
        if (clickArea != null) {
            clickArea.requestLayout();
        }
    }
}
