/*
 * Binds one gallery image element. When the element has a non-empty image key, the holder builds a
 * ShareImageData from that key, the image metadata and a validity flag from the base class's
 * ImageUrlBuilder. The builder then turns that data into a URI, which is loaded into the image
 * view. The caption view then shows the element's title, or is hidden when the title is empty.
 * getImageView exposes the image view to callers.
 */
package app.story.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.story.StoryElement;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

import kotlin.jvm.internal.Intrinsics;

public final class StoryImageGalleryViewHolder extends BaseStoryViewHolder {
    private SimpleDraweeView imageView;
    private TextView captionView;

    public StoryImageGalleryViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        // Neither lookup is checked, so every later use of these views is guarded against null.
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.story_image_gallery_imv);
        captionView = (TextView) itemView.findViewById(R.id.story_image_gallery_tv_slideshow_caption);
    }

    public final void bind(StoryElement storyElement) {
        Intrinsics.checkNotNullParameter(storyElement, "storyElement");

        // With an empty or null image key the image view is left as it was.
        if (!TextUtils.isEmpty(storyElement.imageS3Key())) {
            getImageUrlBuilder().width(720).build();
            ShareImageData shareImageData = new ShareImageData();
            // The caption field of the share data is set to the image key, not to the element's
            // title.
            shareImageData.setCaption(storyElement.imageS3Key());
            shareImageData.setImageMetaData(storyElement.imageMeta());
            ImageUrlBuilder imageUrlBuilder = getImageUrlBuilder();
            String imageKey = storyElement.imageS3Key();
            // The isEmpty check above guarantees a non-null key here.
            Intrinsics.checkNotNull(imageKey);
            // The enabled flag is the builder's isValid result for this key.
            shareImageData.setEnabled(imageUrlBuilder.isValid(imageKey));

            SimpleDraweeView imageViewRef = imageView;
            if (imageViewRef != null) {
                ImageUrlBuilder builder = getImageUrlBuilder();
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The URI comes from buildUri with the item's context and the share data assembled
                // above.
                imageViewRef.setImageURI(builder.buildUri(context, shareImageData));
            }
        }

        // Visibility is set in both branches so that a reused holder does not keep a caption from
        // an earlier element.
        if (!TextUtils.isEmpty(storyElement.getTitle())) {
            View captionRef = captionView;
            if (captionRef != null) {
                captionRef.setVisibility(View.VISIBLE);
            }
            TextView captionTv = captionView;
            if (captionTv != null) {
                captionTv.setText(storyElement.getTitle());
            }
        } else {
            View captionRef = captionView;
            if (captionRef != null) {
                captionRef.setVisibility(View.GONE);
            }
        }
    }

    public final SimpleDraweeView getImageView() {
        return imageView;
    }
}
