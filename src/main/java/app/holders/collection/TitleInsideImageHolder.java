/*
 * Binds a ChildItem into a grid row that shows a hero image with its headline. The constructor
 * reads the CDN image name from local preferences and builds one ImageUrlBuilder per holder, which
 * every later bindItem call reuses. bindItem wires the click listener and adapter position tag
 * onto the main container, loads the hero image at width 720 when the item has an S3 key, and sets
 * the headline text.
 */
package app.holders.collection;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.LocalPreferenceManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

public class TitleInsideImageHolder extends RecyclerView.ViewHolder {

    private ImageUrlBuilder imageLoader;
    private final View rootView;
    private final ImageView premiumStartIcon;

    public TitleInsideImageHolder(View view) {
        super(view);
        this.rootView = view;
        // The CDN image name is read once per holder; a change to this preference only reaches
        // holders created afterwards.
        String cdnImageName = LocalPreferenceManager.Companion.getManager(view.getContext()).getString("SP_CDN_IMAGE_NAME");
        imageLoader = new ImageUrlBuilder(cdnImageName)
                .initialize();
        this.premiumStartIcon = view.findViewById(R.id.title_inside_image_grid_row_premium_start_icon);

    }

    public void bindItem(ChildItem childItem, AssociatedMetadata assoc_metadata, View.OnClickListener listner) {
        // Child views are looked up on every bind rather than cached in fields.
        SimpleDraweeView heroIcon = rootView.findViewById(R.id.title_inside_image_grid_row_iv_hero_icon);
        TextView title = rootView.findViewById(R.id.title_inside_image_grid_row_tv_title);
        ConstraintLayout clickArea = rootView.findViewById(R.id.title_inside_image_grid_row_cl_main_container);
        if (clickArea != null)
            clickArea.setOnClickListener(listner);
        if (clickArea != null)
            clickArea.setTag(getAdapterPosition());
        // TextUtils.isEmpty is true for both null and empty keys, so either one skips image
        // loading.
        if (!TextUtils.isEmpty(childItem.getHeroImageS3Key())) {
            imageLoader.setWidth(720).setResizeEnabled(true);

            ShareImageData data = new ShareImageData();
            data.setCaption(childItem.getHeroImageS3Key());
            data.setImageMetaData(childItem.getHeroImageMetadata());
            // The URL built from the key is passed to setEnabled and then travels with the caption
            // and metadata into loadImage.
            data.setEnabled(imageLoader.buildUrl(childItem.getHeroImageS3Key()));

            AppUtils.Companion.loadImage(imageLoader, data, heroIcon);
        }
        // The headline is only set when the layout has a title view.
        if (title != null)
            title.setText(childItem.getHeadline());
    }
}
