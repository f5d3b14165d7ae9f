/*
 * Binds a text-only story row whose title is a single spannable built from optional pieces: a
 * sponsor marker, a red subtitle or live label, a grey " / " separator and the headline. The
 * sponsor marker and the animated live-blog icon are only used when the collection layout name
 * contains "FourteenStories3Ad1Widget". After the title, bind shows the HTML excerpt if there is
 * one and sets the container background from the theme. The isSponsored field is computed near the
 * start of bind and read twice while the title is assembled. OpinionChildViewHolder extends this
 * class and reaches the divider through getDivider.
 */
package app.holders.listing;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.collection.Metadata;
import com.bridenia.oxygen.models.story.SponsoredBy;
import com.bridenia.oxygen.models.config.StoryAttribute;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.models.story.Alternative;
import com.bridenia.oxygen.models.story.Default;
import com.bridenia.oxygen.models.story.Home;
import com.bridenia.prothomalo.utils.AppUtils;

import java.util.ArrayList;

import runtime.Preconditions;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import strings.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class NoImageChildViewHolder extends ChildItemViewHolder
{
    private final LinearLayout container;
    private final ImageView premiumIcon;
    private final View divider;
    /**
     * Tells whether the current item gets the sponsor marker; bind sets it before any title span
     * is built.
     */
    private boolean isSponsored;

    public NoImageChildViewHolder(final View view)
    {
        super(view);
        Preconditions.checkNotNullParameter(view, "view");
        View containerView = view.findViewById(R.id.no_image_child_row_ll_main_container);
        // The container must exist in the layout, or checkNotNull throws while the holder is being
        // constructed.
        Preconditions.checkNotNull(containerView);
        container = (LinearLayout)containerView;
        premiumIcon = (ImageView)view.findViewById(R.id.no_image_child_row_premium_start_icon);
        // premiumIcon and divider are not checked for null, so a layout without them leaves these
        // fields null.
        divider = view.findViewById(R.id.no_image_child_row_v_divider);
    }

    @Override
    public void bind(final com.bridenia.oxygen.models.latest.home.ChildItem childItem, final AssociatedMetadata associatedMetadata, final View.OnClickListener onClickListener) {
        Preconditions.checkNotNullParameter(childItem, "childItem");
        Preconditions.checkNotNullParameter(onClickListener, "listner");
       super.bind(childItem, associatedMetadata, onClickListener);
        container.setOnClickListener(onClickListener);
        // The position tag lets the shared click listener identify the tapped row.
        container.setTag(getPosition());
        CharSequence subTitle = childItem.getSubheadline();
        Alternative alternative=childItem.getAlternative();
        Home home=alternative!=null?alternative.getHome():null;
        Default homeDefault=home!=null?home.getDefault():null;
        CharSequence title=homeDefault!=null?homeDefault.getHeadline():null;
        android.text.SpannableStringBuilder builder=new android.text.SpannableStringBuilder();
        // Null metadata gives a null layout name, which fails both layout checks below, so the row
        // gets neither the sponsor marker nor the live icon.
        final String layoutName=associatedMetadata!=null?associatedMetadata.getLayout():null;
        android.util.Log.d("sponsor-response",""+layoutName);
        Metadata meta=childItem.getMetaData();
        StoryAttribute storyAttr=meta!=null?meta.getStoryAttributes():null;
        ArrayList<SponsoredBy> sponsoredByList=storyAttr!=null?storyAttr.getSponsoredBy():null;
        // Only the first sponsor in the list counts, and an empty or absent list means the item is
        // not sponsored.
        SponsoredBy sponsored=sponsoredByList!=null && !sponsoredByList.isEmpty()?sponsoredByList.get(0):null;
        String sponsoredByName=sponsored!=null?sponsored.getName():null;
        // Example: under the layout "FourteenStories3Ad1Widget", a first sponsor with a name makes
        // the row sponsored. The same sponsor under any other layout does not.
        boolean isLayoutSponsored=sponsoredByName!=null && StringUtils.contains(layoutName,"FourteenStories3Ad1Widget",false,2,null);
        if(isLayoutSponsored)
        {
         Metadata metaHolder=childItem.getMetaData();
         storyAttr=metaHolder!=null?metaHolder.getStoryAttributes():null;
         sponsoredByList=storyAttr!=null?storyAttr.getSponsoredBy():null;
         sponsored=sponsoredByList!=null?sponsoredByList.get(0):null;
         if(sponsored!=null && sponsored.getName()!=null)
         {
          isSponsored = true;
         }
        }
        else
        {
         // Clearing the flag here matters because the holder is recycled and the field would
         // otherwise keep the last item's value.
         isSponsored=false;
        }

        if (StringUtils.contains(childItem.getStoryTemplate(), "live-blog", false, 2, null) && StringUtils.contains(layoutName,"FourteenStories3Ad1Widget",false, 2, null) )
        {
                // The live icon is an animated raw resource loaded through Fresco with autoplay
                // on, so the animation starts once the controller is attached.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.raw.ic_live).build();
                AbstractDraweeController controller = ((PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setUri(imageRequest.getSourceUri()).setAutoPlayAnimations(true)).build();
                SimpleDraweeView liveIcon = getLiveBlogIcon();
                if (liveIcon != null) {
                    liveIcon.setController(controller);
                }

                Metadata liveMeta = childItem.getMetaData();
                // The icon is hidden when the metadata reports the blog as closed. Otherwise
                // the icon shows and the subtitle becomes the live label.
                if (Boolean.TRUE.equals(liveMeta != null ? liveMeta.isClosed() : null)) {
                    View icon = getLiveBlogIcon();
                    if (icon != null) {
                        icon.setVisibility(8);
                    }
                } else {
                    View icon = getLiveBlogIcon();
                    if (icon != null) {
                        icon.setVisibility(0);
                    }

                    // Overwriting subTitle makes the live label the red prefix in place of the
                    // subheadline, even when the item has no subheadline.
                    subTitle = (CharSequence)getContext().getString(R.string.live);
                }
            } else {
             // Any other template or layout hides the icon, so a recycled row does not keep it.
             View icon = getLiveBlogIcon();
             if (icon != null) {
                    icon.setVisibility(8);
                }
            }
        // showSubheadline is true only for a non-empty subheadline, and it is combined with
        // subTitle when the title is assembled.
        boolean showSubheadline = false;
        if (childItem.getSubheadline() != null) {
            CharSequence childSubheadline = childItem.getSubheadline();
            Boolean hasSubheadline = childSubheadline != null ? childSubheadline.length() > 0 : null;
            Preconditions.checkNotNull(hasSubheadline);
            showSubheadline = hasSubheadline;
        }
        // Uses the same fallback as the left-image row: the alternative home headline, then the
        // item headline, and otherwise it stays empty.
        String headlineHolder = "";
        if (title != null && title.length() > 0) {
            headlineHolder = StringUtils.trim(title).toString();
        } else if (childItem.getHeadline() != null) {
            CharSequence childHeadline = childItem.getHeadline();
            Boolean hasHeadline = childHeadline != null ? childHeadline.length() > 0 : null;
            Preconditions.checkNotNull(hasHeadline);
            if (hasHeadline) {
                String fullHeadline = childItem.getHeadline();
                headlineHolder = fullHeadline != null ? StringUtils.trim(fullHeadline).toString() : null;
                Preconditions.checkNotNull(headlineHolder);
            }
        }
         // The separator is only appended when a subtitle section is written.
         SpannableString s2=new SpannableString(" / ");
        // Two sponsor pieces are appended, two characters and then one, both red. The first
        // character is later covered by the sponsor image.
        if (isSponsored) {
         SpannableString sponsoredLabel = new SpannableString("  ");
         sponsoredLabel.setSpan((new ForegroundColorSpan(ContextCompat.getColor(this.getContext(),com.prothomalo.english.R.color.text_link_red))),0,sponsoredLabel.length(),0);
            builder.append((CharSequence)sponsoredLabel);}
        if (isSponsored) {
         SpannableString sponsoredLabel = new SpannableString(" ");
        sponsoredLabel.setSpan((new ForegroundColorSpan(ContextCompat.getColor(this.getContext(),com.prothomalo.english.R.color.text_link_red))),0,sponsoredLabel.length(),0);
        builder.append((CharSequence)sponsoredLabel);}
        // With a subtitle the title reads subtitle, then " / ", then headline, for example the
        // live label, " / ", "Flood update". Without one, only the headline is appended.
        if (showSubheadline || (subTitle != null && subTitle.length() > 0)) {
        {
        SpannableString sponsoredLabel = new SpannableString(subTitle);
        sponsoredLabel.setSpan((new ForegroundColorSpan(ContextCompat.getColor(this.getContext(),com.prothomalo.english.R.color.text_link_red))),0,sponsoredLabel.length(),0);
        builder.append((CharSequence)sponsoredLabel);}{
        SpannableString sponsoredLabel = new SpannableString(s2);
        sponsoredLabel.setSpan((new ForegroundColorSpan(ContextCompat.getColor(this.getContext(),com.prothomalo.english.R.color.icon_grey_color))),0,sponsoredLabel.length(),0);
        builder.append((CharSequence)sponsoredLabel);}{
        SpannableString sponsoredLabel = new SpannableString(headlineHolder);
        sponsoredLabel.setSpan(ContextCompat.getColor(this.getContext(),com.prothomalo.english.R.color.light_theme_secondary_text_color),0,sponsoredLabel.length(),0);
        builder.append((CharSequence)sponsoredLabel);}
        } else {
        SpannableString sponsoredLabel = new SpannableString(headlineHolder);
        sponsoredLabel.setSpan(ContextCompat.getColor(this.getContext(),com.prothomalo.english.R.color.light_theme_secondary_text_color),0,sponsoredLabel.length(),0);
        builder.append((CharSequence)sponsoredLabel);
        }
            if(isSponsored)
            {
                // The ImageSpan covers index 0 to 1, the first character of the sponsor piece, and
                // draws the sponsor drawable in its place. It only runs when isSponsored, so index
                // 0 exists.
                builder.setSpan(new ImageSpan(getContext(),com.prothomalo.english.R.drawable.ic_sponsor),0,1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
           // BufferType.SPANNABLE keeps the spans set above on the displayed text.
           getTitleView().setText(builder, TextView.BufferType.SPANNABLE);
        if (childItem.getMetaData() != null) {
            Metadata excerptMeta = childItem.getMetaData();
            // The excerpt is shown only when the metadata holds a non-empty one; it is trimmed and
            // rendered as HTML through htmlToSpanned. When there is none, the description's
            // visibility is left as it was.
            if ((excerptMeta != null ? excerptMeta.getExcerpt() : null) != null) {
                Metadata excerptHolder = childItem.getMetaData();
                String excerpt = excerptHolder != null ? excerptHolder.getExcerpt() : null;
                Boolean hasExcerpt = excerpt != null ? excerpt.length() > 0 : null;
                Preconditions.checkNotNull(hasExcerpt);
                if (hasExcerpt) {
                    getDescriptionView().setVisibility(View.VISIBLE);
                    TextView descriptionView = getDescriptionView();
                    Metadata trimmedMeta = childItem.getMetaData();
                    String rawExcerpt = trimmedMeta != null ? trimmedMeta.getExcerpt() : null;
                    String trimmedExcerpt = rawExcerpt != null ? StringUtils.trim(rawExcerpt).toString() : null;
                    Preconditions.checkNotNull(trimmedExcerpt);
                    descriptionView.setText(AppUtils.Companion.htmlToSpanned(trimmedExcerpt));
                }
            }
        }
        // Unlike the left-image row, null metadata here falls through to the dark background.
        if (associatedMetadata!=null && associatedMetadata.isLightTheme())
            setLightThemeColors();
        else
            setDarkThemeColors();
    }

    public final void setDarkThemeColors() {
        container.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.dark_theme_background_color));
    }

    public final void setLightThemeColors() {
        container.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_theme_background_color));

    }

    /**
     * Gives subclasses the divider; OpinionChildViewHolder uses it to hide the divider.
     */
    public final View getDivider() {
        return this.divider;
    }
}
