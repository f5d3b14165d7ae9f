/*
 * Shows a magazine cover in a clickable card. The constructor reads a CDN image name from local
 * preferences and builds one ImageUrlBuilder at 200 by 200 with cropping, and bind reuses it for
 * every item. bind sets the click listener and the adapter position as the card's tag. It then
 * fills a ShareImageData from the child item's cover image key and metadata and turns it into the
 * URI that the drawee view loads.
 */
package app.holders;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.collection.CoverImage;
import com.bridenia.oxygen.models.collection.Metadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

import app.settings.LocalPreferenceManager;

public final class MagazineViewHolder extends RecyclerView.ViewHolder {
    private final Button buyButton;
    private final CardView cardView;
    private final SimpleDraweeView coverImageView;

    private ImageUrlBuilder imageLoader;

    public MagazineViewHolder(View itemView) {

        super(itemView);
        View findViewById = itemView.findViewById(R.id.magazine_listing_item_iv_cover_image);
        this.coverImageView = (SimpleDraweeView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.magazine_listing_item_btn_buy_now);
        this.buyButton = (Button) findViewById2;
        this.cardView = (CardView) itemView.findViewById(R.id.magazine_listing_item_cv_main_container);


        LocalPreferenceManager.Companion companion = LocalPreferenceManager.Companion;
        Context context = itemView.getContext();
        // Read once, when the holder is created, so a changed preference reaches only holders
        // created afterwards.
        String eCDNImageName = companion.getManager(context).getString("SP_CDN_IMAGE_NAME");
        // Every cover from this holder is requested at 200 by 200 with cropping, whatever the
        // card's actual size.
        this.imageLoader = new ImageUrlBuilder(eCDNImageName)
                .setWidth(200)
                .setHeight(200)
                .setCropEnabled(true)
                .build();

    }

    /**
     * The click listener and tag always go on the card. The image is set only when the item has
     * cover-image metadata; otherwise the image view is cleared. childItem may be null.
     */
    public final void bind(ChildItem childItem, AssociatedMetadata associatedMetaData, View.OnClickListener listener) {
        if (cardView != null) {
            cardView.setOnClickListener(listener);
        }

        if (cardView != null) {
            // Boxed as an Integer. It is the adapter position at bind time, so one shared listener
            // can tell which card was clicked.
            cardView.setTag(Integer.valueOf(getAdapterPosition()));
        }


        Metadata itemMetaData;
        CoverImage itemCoverImage;
        // itemCoverImage is null when childItem, its metadata or its cover image is null, and that
        // case clears the image in the else branch.
        if (childItem != null && (itemMetaData = childItem.getMetaData()) != null) {
            itemCoverImage = itemMetaData.getCoverImage();
        } else {
            itemCoverImage = null;
        }
        if (itemCoverImage != null) {
            // The cover image's S3 key goes into the caption field. buildUri receives only this
            // object, not the child item.
            ShareImageData share = new ShareImageData();
            Metadata metaData = childItem.getMetaData();
            CoverImage coverImage;
            share.setCaption(
                    (coverImage = metaData != null ? metaData.getCoverImage() : null) != null
                            ? coverImage.getCoverImageS3Key() : null
            );
            Metadata metaData2 = childItem.getMetaData();
            CoverImage coverImage2;
            share.setImageMetaData(
                    (coverImage2 = metaData2 != null ? metaData2.getCoverImage() : null) != null
                            ? coverImage2.getCoverImageMetadata() : null
            );

            ImageUrlBuilder imageUrlBuilder = imageLoader;
            // Stays null if imageLoader is null. Otherwise it holds isSupported's answer for the
            // cover key, which becomes the share data's enabled flag.
            Boolean e = null;

            if (imageUrlBuilder != null) {
                Metadata metaData3 = childItem.getMetaData();
                CoverImage coverImage3 = metaData3 != null ? metaData3.getCoverImage() : null;
                String coverImageS3Key = coverImage3 != null ? coverImage3.getCoverImageS3Key() : null;
                e = imageUrlBuilder.isSupported(coverImageS3Key);
            }

            share.setEnabled(e);

            SimpleDraweeView simpleDraweeView = coverImageView;


            Uri uri = null;

            ImageUrlBuilder imageUrlBuilder2 = imageLoader;
            if (imageUrlBuilder2 != null) {
                Context context = itemView.getContext();
                uri = imageUrlBuilder2.buildUri(context, share);
            }
            // A null uri clears the view, the same as the else branch.
            simpleDraweeView.setImageURI(uri);

        } else {
            coverImageView.setImageURI((Uri) null);
        }

    }
}
