/*
 * Extends the text-only row with the first author's avatar for opinion pieces. bind runs the
 * parent bind for the title, subtitle, excerpt and the parent container's colour. It then builds
 * an avatar request from the first author, hides the inherited divider and sets the opinion
 * container's background. The avatarRequest and avatarRequestBuilder fields pass state from the
 * request-building step to the image-loading step of one bind. They are cleared at the start of
 * each bind, so a null avatarRequest means the author placeholder is shown.
 */
package app.holders.listing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.author.Author;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder;
import com.bridenia.prothomalo.utils.widgets.ShareImageData;

import java.util.List;

import runtime.Preconditions;
import kotlin.collections.CollectionsKt;
import app.settings.LocalPreferenceManager;

public final class OpinionChildViewHolder extends NoImageChildViewHolder
{

    private final LinearLayout container2;
    private final SimpleDraweeView avatarView;
    private ShareImageData avatarRequestBuilder;
    private ImageUrlBuilder avatarRequest;

    public OpinionChildViewHolder(final View view) {
        super (view);
        Preconditions.checkNotNullParameter(view, "view");

        View container2View = view.findViewById(com.prothomalo.english.R.id.opinion_child_row_ll_main_container);
        Preconditions.checkNotNullExpressionValue(container2View, "findViewById(...)");
        container2 = (LinearLayout) container2View;
        View findViewById = view.findViewById(R.id.opinion_child_row_iv_author_avatar);
        Preconditions.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        avatarView = (SimpleDraweeView) findViewById;
        // The component type is set once at construction, since every item this holder binds is
        // shown as an opinion row.
        setComponentType("COMPONENT_OPINION");
    }

    private final void setOpinionDarkBackground() {
        container2.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), com.prothomalo.english.R.color.dark_theme_background_color));
    }

    private final void setOpinionLightBackground() {
        container2.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), com.prothomalo.english.R.color.light_theme_background_color));
    }

    @Override
    public void bind(final ChildItem childItem, final AssociatedMetadata associatedMetadata, final View.OnClickListener onClickListener) {
        Preconditions.checkNotNullParameter(childItem, "childItem");
        Preconditions.checkNotNullParameter(onClickListener, "listner");
        super.bind(childItem, associatedMetadata, onClickListener);
        List<Author> author2 =childItem.getAuthors();
        // Only the first author is used, and a null or empty author list leads to the placeholder
        // avatar.
        Author authorHolder =(author2!=null) ? CollectionsKt.firstOrNull(author2):(Author) null;
        // drop the avatar request left from a previously bound item
        avatarRequest = null;
        avatarRequestBuilder = null;
        // A request is built only when the first author has a non-empty avatar URL, even if an S3
        // key exists.
        if (!TextUtils.isEmpty( authorHolder!=null ? authorHolder.getAvatarUrl() : null))
        {
            Context context;
            LocalPreferenceManager.Companion companion = LocalPreferenceManager.Companion;
            context = itemView.getContext();
            Preconditions.checkNotNullExpressionValue(context, "getContext(...)");


            // The base for image URLs comes from the stored "SP_CDN_IMAGE_NAME" preference. The
            // request asks for a 100 by 100 image with the aspect flag set and bandwidth-based
            // quality.
            ImageUrlBuilder imageUrlBuilder=new ImageUrlBuilder((String)companion.getManager(context).getString("SP_CDN_IMAGE_NAME"));
            avatarRequest = imageUrlBuilder.withBandwidthQuality().width(100).height(100).withAspect(true);
            avatarRequestBuilder = new ShareImageData();
            // An S3 key, when present, is preferred and stored as the caption of the image data.
            // Otherwise the avatar URL goes into the description and the enabled flag records
            // isAvailable for that URL. The outer check already requires a non-empty URL, so the
            // else branch always runs when the key is empty.
            if (!TextUtils.isEmpty(authorHolder!=null ? authorHolder.getAvatarS3Key() : null))
            {
                ShareImageData builder = avatarRequestBuilder;
                if(builder!=null)
                {
                    String url=(authorHolder!=null)?authorHolder.getAvatarS3Key():null;
                    builder.setCaption(url);
                }


            }
            else if (!TextUtils.isEmpty(authorHolder!=null ? authorHolder.getAvatarUrl() : null))
            {
                ShareImageData builder3 = avatarRequestBuilder;
                if (builder3 != null)
                {
                    builder3.setDescription((authorHolder != null) ? authorHolder.getAvatarUrl() : null);
                }

                ShareImageData builder = avatarRequestBuilder;
                if (builder != null)
                {
                    ImageUrlBuilder builder2 = avatarRequest;
                    Boolean available;
                    if (builder2 != null) {
                        String avatarUrl = authorHolder != null ? authorHolder.getAvatarUrl() : null;
                        Preconditions.checkNotNull(avatarUrl);
                        available = builder2.isAvailable(avatarUrl);
                    } else {
                        available = null;
                    }
                    Preconditions.checkNotNull(available);
                    builder.setEnabled(available);
                }
            }
        }
        View divider = getDivider();
        if (divider != null)
        {
            // The divider is always hidden in opinion rows.
            divider.setVisibility(View.GONE);
        }

        // A null request means the item had no avatar URL, so the placeholder replaces any avatar
        // left from a recycled row.
        if (avatarRequest == null) {
            avatarView.setActualImageResource(com.prothomalo.english.R.drawable.ic_author_placeholder);
        } else {
            SimpleDraweeView imageTemp = avatarView;
            ShareImageData imageData = avatarRequestBuilder;
            Preconditions.checkNotNull(imageData);
            // build combines the configured request and the image data into the URL string passed
            // to setImageURI.
            String image = avatarRequest!=null ?avatarRequest.build(imageData) : null;
            imageTemp.setImageURI(image);
        }
        // Null metadata gives the dark background, matching the parent.
        if ( associatedMetadata!=null && associatedMetadata.isLightTheme() )
          setOpinionLightBackground();
        else
            setOpinionDarkBackground();
    }
}
