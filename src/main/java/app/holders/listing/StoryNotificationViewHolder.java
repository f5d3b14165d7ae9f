/*
 * Binds one story notification into a recycled row with an underlined headline, a relative publish
 * time, click handling and a hero image. bind picks the image source in order: the alternative
 * hero image when an alternative and an image S3 key exist, then the item's own hero key, then a
 * placeholder. Every image URI comes from one builder per holder, which each bind resizes before
 * loadHeroImage reads it.
 */
package app.holders.listing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.models.story.Alternative;
import com.bridenia.oxygen.models.story.Default;
import com.bridenia.oxygen.models.story.HeroImage;
import com.bridenia.oxygen.models.story.Home;
import com.bridenia.oxygen.models.story.ImageMetaData;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

import java.util.Objects;

import app.settings.LocalPreferenceManager;

public final class StoryNotificationViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView heroIcon;
    private final CardView mainContainer;
    private TextView titleView;
    private TextView timeView;
    /**
     * Created once in the constructor and changed in place by each bind, so its size settings are
     * always those of the latest bind.
     */
    private ImageUrlBuilder imageConfig;

    public StoryNotificationViewHolder(View view) {
        super(view);
        heroIcon = ((SimpleDraweeView) view.findViewById(R.id.story_notification_vh_hero_icon));
        View findViewById = view.findViewById(R.id.story_notification_vh_main_container);
        mainContainer = (CardView) findViewById;
        titleView = ((TextView) view.findViewById(R.id.story_notification_vh_title));
        timeView = ((TextView) view.findViewById(R.id.story_notification_vh_time_log));
        LocalPreferenceManager.Companion companion = LocalPreferenceManager.Companion;
        Context context = view.getContext();
        // Read once per holder. A preference changed later reaches only holders created after the
        // change.
        String imageName = companion.getManager(context).getString("SP_CDN_IMAGE_NAME");
        imageConfig = new ImageUrlBuilder(imageName).prepare();
    }

    /**
     * Builds the URI from the shared builder, the row's context and the given data. A missing
     * drawee view skips loading without error.
     */
    private void loadHeroImage(ShareImageData imageData) {
        SimpleDraweeView view = this.heroIcon;
        if (view != null) {
            ImageUrlBuilder imageUrlBuilder = this.imageConfig;
            Context context2 = this.itemView.getContext();
            view.setImageURI(imageUrlBuilder.buildUri(context2, imageData));
        }
    }

    public final void bind(ChildItem storyNotification, View.OnClickListener listener) {
        TextView titleView2 = this.titleView;
        if (titleView2 != null) {
            titleView2.setText(storyNotification.getHeadline());
        }
        TextView titleView3 = this.titleView;
        // 8 = underline text flag
        titleView3.setPaintFlags(titleView3.getPaintFlags() | 8);
        AppUtils appUtils = new AppUtils();
        Long l = storyNotification.getLastPublishedAt();
        // A story with no last published time throws NullPointerException here, and its click
        // listener, tag and image are then never set.
        Objects.requireNonNull(l);
        long lastPublishedAt = l.longValue();
        Context context = this.timeView.getContext();
        String formatLocalTimeAgo = appUtils.formatLocalTimeAgo(lastPublishedAt, context);
        TextView timeText = this.timeView;
        if (timeText != null) {
            timeText.setText(formatLocalTimeAgo);
        }
        this.mainContainer.setOnClickListener(listener);
        // The shared listener receives this container as its view and can read the item position
        // from the tag. getAdapterPosition gives -1, NO_POSITION, when the holder has no adapter
        // position at that moment.
        this.mainContainer.setTag(Integer.valueOf(getAdapterPosition()));
        // Set before either branch builds image data, so both image paths request a 500 by 500
        // WebP image.
        this.imageConfig.setWidth(500).setHeight(500).setWebp(true);
        ShareImageData imageData = new ShareImageData();
        // An alternative alone is not enough: the image S3 key must also be non-empty, or the
        // item's hero key is tried next.
        if (storyNotification.getAlternative() != null && !TextUtils.isEmpty(storyNotification.getImageS3Key())) {
            imageData.setCaption(storyNotification.getImageS3Key());
            ImageMetaData heroImageMetadata = null;
            Alternative alternative = storyNotification.getAlternative();
            Home home;
            Default defaultHome;
            HeroImage heroImage;
            // Metadata stays null if any link in the chain from alternative to hero image is
            // missing, and that null is passed on.
            if (!(alternative == null || (home = alternative.getHome()) == null || (defaultHome = home.getDefault()) == null || (heroImage = defaultHome.getHeroImage()) == null)) {
                heroImageMetadata = heroImage.getHeroImageMetadata();
            }
            imageData.setImageMetaData(heroImageMetadata);
            ImageUrlBuilder imageUrlBuilder4 = this.imageConfig;
            String alternativeHeroImageS3Key = null;
            Alternative alternative2 = storyNotification.getAlternative();
            if (alternative2 != null) {
                Home home2 = alternative2.getHome();
                if (home2 != null) {
                    Default defaultHome2 = home2.getDefault();
                    if (defaultHome2 != null) {
                        HeroImage heroImage2 = defaultHome2.getHeroImage();
                        if (heroImage2 != null) {
                            alternativeHeroImageS3Key = heroImage2.getHeroImageS3Key();
                        }
                    }
                }
            }
            // The check above covers only the item's image S3 key. If the alternative chain has no
            // hero key, the image is not enabled.
            // The image is enabled only if the builder accepts the key.
            imageData.setEnabled(alternativeHeroImageS3Key != null && imageUrlBuilder4.isValidKey(alternativeHeroImageS3Key));
            loadHeroImage(imageData);
        } else if (!TextUtils.isEmpty(storyNotification.getHeroImageS3Key())) {
            imageData.setCaption(storyNotification.getHeroImageS3Key());
            imageData.setImageMetaData(storyNotification.getHeroImageMetadata());
            ImageUrlBuilder imageUrlBuilder5 = this.imageConfig;
            String heroImageS3Key = storyNotification.getHeroImageS3Key();
            // Cannot throw, since TextUtils.isEmpty has already ruled out null for this key.
            Objects.requireNonNull(heroImageS3Key);
            imageData.setEnabled(imageUrlBuilder5.isValidKey(heroImageS3Key));
            loadHeroImage(imageData);
        } else {
            // With no usable key, the placeholder replaces the previous story's image on this
            // recycled row.
            SimpleDraweeView imageView = this.heroIcon;
            if (imageView != null) {
                imageView.setActualImageResource(R.drawable.placeholder);
            }
        }
    }
}
