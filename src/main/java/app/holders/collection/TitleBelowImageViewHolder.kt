/*
 * Binds one story row that shows a large hero image with its title below, inside a card whose
 * width and colours can change per widget. `bind` fills the inherited title, description and
 * live-blog views from a `ChildItem`. It builds a coloured title from the subheadline and
 * headline, picks a media icon from the story template, and loads the hero image or a placeholder.
 * `bindWithTheme` runs `bind` first, then sizes the container from a width ratio, then applies the
 * light or dark background, so the theme is set last. The `sponsored` flag is written on every
 * bind and is read later in the same bind, when the title is built.
 */
package app.holders.collection

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.card.MaterialCardView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.dpToPx
import com.bridenia.prothomalo.utils.toWidgetItem
import kotlin.math.roundToInt

/**
 * Inherits the title, section-name, description, live-blog icon, context and image-builder members
 * used in `bind` from `SectionTitleViewHolder`, and only adds the card, hero image and icon views
 * of this layout.
 */
open class TitleBelowImageViewHolder(view: View) : SectionTitleViewHolder(view) {
    private val heroImage =
        view.findViewById<SimpleDraweeView>(R.id.title_below_large_image_row_iv_hero_icon)
    private val cardView: MaterialCardView =
        view.findViewById(R.id.title_below_large_image_row_cv_main_container)
    private val containerLayout: ConstraintLayout =
        view.findViewById(R.id.title_below_large_image_row_cl_main_container)
    private val premiumStartIcon =
        view.findViewById<ImageView>(R.id.title_below_large_image_row_premium_start_icon)
    private val mediaIcon =
        view.findViewById<ImageView>(R.id.title_below_large_image_row_media_icon)
    private val sectionTitleAuthor =
        view.findViewById<LinearLayout>(R.id.title_below_large_image_row_section_title_author)
    /**
     * Set on every bind, so a recycled holder does not keep the sponsor mark of the item it showed
     * before.
     */
    private var sponsored: Boolean = false

    /**
     * Exposes the card so callers can change it, for example its background, outside of a bind.
     */
    fun getCardView() = cardView

    /**
     * Besides colours, the dark theme moves the section/author block to 4dp from the left and 16dp
     * from the top. The light theme leaves those margins as they are.
     */
    private fun applyDarkTheme() {
        val params = sectionTitleAuthor.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(dpToPx(4), dpToPx(16), 0, 0)
        sectionTitleAuthor.requestLayout()
        containerLayout.setBackgroundColor(
            ContextCompat.getColor(itemView.context, R.color.dark_theme_background_color)
        )
        cardView.background = ContextCompat.getDrawable(itemView.context, R.drawable.half_featured_light_background_drawable)
    }

    private fun applyLightTheme() {
        containerLayout.setBackgroundColor(
            ContextCompat.getColor(itemView.context, R.color.light_theme_background_color)
        )
        cardView.background = ContextCompat.getDrawable(itemView.context, R.drawable.half_featured_dark_background_drawable)
    }


    /**
     * A ratio of exactly 1.0 fills the parent. Any other ratio is a fraction of the screen width,
     * e.g. 1080 px × 0.8 = 864 px. If the container has no layout params, the width is not
     * changed.
     */
    protected fun setWidthRatio(widthRatio: Double) {
        if (widthRatio == 1.0) {
            containerLayout.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            containerLayout.requestLayout()
        } else {
            val width = (AppUtils.getScreenWidth(itemView.context) * widthRatio).roundToInt()
            containerLayout.layoutParams?.width = width
            containerLayout.requestLayout()
        }
    }

    /**
     * Text, icons and visibility are all set here, on every call, because the holder is reused for
     * other items. The image request width is also set to 720 and auto-crop is switched on before
     * the image loads.
     */
    override fun bind(
        childItem: ChildItem,
        metadata: AssociatedMetadata?,
        listner: View.OnClickListener
    ) {
        super.bind(childItem, metadata, listner)
        val outValue = TypedValue()
        // The theme attribute resolves to a dimension resource, and `getDimension` returns it in
        // pixels, which is why the size is applied with `COMPLEX_UNIT_PX`.
        context.theme.resolveAttribute(R.attr.size_22sp, outValue, true)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(outValue.resourceId))
        containerLayout.setOnClickListener(listner)
        // The tag stores the row position so that the shared click listener can tell which row was
        // tapped.
        containerLayout.tag = adapterPosition
        sectionNameView.visibility = View.GONE
        val storyTemplate = childItem.storyTemplate

        // Only the video and photo templates show a media icon. An empty template hides the
        // icon.
        if (!TextUtils.isEmpty(storyTemplate)) {
            if (storyTemplate.equals("video")) {
                mediaIcon.setImageResource(R.drawable.ic_video_template)
                mediaIcon?.visibility = View.VISIBLE
            } else if (storyTemplate.equals("photo")) {
                mediaIcon.setImageResource(R.drawable.ic_photo_template)
                mediaIcon?.visibility = View.VISIBLE
            } else {
                mediaIcon?.visibility = View.GONE
            }
        } else {
            mediaIcon?.visibility = View.GONE
        }
        var subheadline: CharSequence? = childItem.subheadline
        val alternative:CharSequence? = childItem.alternative?.home?.default?.headline
        var h: String = ""
        val builder = SpannableStringBuilder()

        // An item counts as sponsored only when its first sponsor has a name and the widget layout
        // is "FourteenStories3Ad1Widget". In every other case the flag is cleared.
        if (childItem.metaData?.storyAttributes?.sponsoredBy?.firstOrNull()?.name != null &&
            metadata?.layout.equals("FourteenStories3Ad1Widget")
        ) {
            if (childItem.metaData?.storyAttributes?.sponsoredBy?.firstOrNull()?.name != null) {
                sponsored = true
            }
        } else {
            sponsored = false
        }

        // The animated live icon is used only for live-blog stories inside the
        // "FourteenStories3Ad1Widget" layout. Every other story hides it.
        if (childItem.storyTemplate.equals("live-blog") &&
            metadata?.layout.equals("FourteenStories3Ad1Widget")
        ) {
            val imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.raw.ic_live).build()
            val controller = Fresco.newDraweeControllerBuilder().setUri(imageRequest.sourceUri).setAutoPlayAnimations(true).build()
            liveBlogIcon?.controller = controller

            // Only a true isClosed hides the icon. An open blog shows the
            // icon and swaps the subheadline for the "live" string.
            if (childItem.metaData?.isClosed == true) {
                liveBlogIcon?.visibility = View.GONE
            } else {
                liveBlogIcon?.visibility = View.VISIBLE
                subheadline = context.getString(R.string.live)
            }
        }else{
            liveBlogIcon?.visibility = View.GONE
        }

        // This branch is chosen by the item's own subheadline, not by the local `subheadline`. An
        // open live blog with no subheadline therefore goes to the else branch, where the "live"
        // string still gets a prefix.
        if(childItem.subheadline != null && childItem.subheadline?.isNotEmpty()!!){
            // The headline shown prefers the trimmed home/default alternative headline. If that is
            // empty it uses the trimmed headline, and then an empty string.
            h = if(alternative!= null && alternative.isNotEmpty()){
                alternative.trim().toString()
            } else {
                if(childItem.headline != null && childItem.headline?.isNotEmpty()!!){
                    childItem.headline?.trim()?.toString()!!
                }else{
                    ""
                }
            }
            // The title reads, e.g., "Sports / Match report", with "Sports" in red and " / " in
            // grey. When sponsored, two spaces come first, giving "  Sports / Match report".
            val slash = SpannableString(" / ")
            if(sponsored){
                val spannableString = SpannableString("  ")
                spannableString.setSpan(
                    ForegroundColorSpan(
                        getColor(
                            context,
                            R.color.text_link_red
                        )
                    ), 0, spannableString.length, 0
                )
                builder.append(spannableString)
            }
            val spannableString = SpannableString(subheadline)
            spannableString.setSpan(
                ForegroundColorSpan(
                    getColor(
                        context,
                        R.color.text_link_red
                    )
                ), 0, spannableString.length, 0
            )
            builder.append(spannableString)
            val secondSpannableString = SpannableString(slash)
            secondSpannableString.setSpan(
                ForegroundColorSpan(
                    getColor(
                        context,
                        R.color.icon_grey_color
                    )
                ), 0, secondSpannableString.length, 0
            )
            builder.append(secondSpannableString)
            val thirdSpannableString = SpannableString(h)
            thirdSpannableString.setSpan(
                getColor(context, R.color.light_theme_secondary_text_color),
                0,
                thirdSpannableString.length,
                0
            )
            builder.append(thirdSpannableString)
            if(sponsored){
                // The first of the two leading spaces is drawn as the sponsor icon. The second
                // space stays as a gap before the subheadline.
                builder.setSpan(ImageSpan(context,R.drawable.ic_sponsor),0,1,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            titleView.setText(builder,TextView.BufferType.SPANNABLE)
        }else{
            h = if(alternative!= null && alternative.isNotEmpty()){
                alternative.trim().toString()
            } else {
                if(childItem.headline != null && childItem.headline?.isNotEmpty()!!){
                    childItem.headline?.trim()?.toString()!!
                }else{
                    ""
                }
            }
            if(sponsored){
                val firstSpannableString = SpannableString("  ")
                firstSpannableString.setSpan(
                    ForegroundColorSpan(
                        getColor(
                            context,
                            R.color.text_link_red
                        )
                    ), 0, firstSpannableString.length, 0
                )
                builder.append(firstSpannableString)
            }
            // Here the local `subheadline` can only be non-empty when it was replaced with the
            // "live" string above. Otherwise only the headline is shown.
            if(subheadline!=null && subheadline.isNotEmpty()){
                val spannableString = SpannableString(subheadline)
                spannableString.setSpan(
                    ForegroundColorSpan(
                        getColor(
                            context,
                            R.color.text_link_red
                        )
                    ), 0, spannableString.length, 0
                )
                builder.append(spannableString)
                val slash = SpannableString(" / ")
                val secondSpannableString = SpannableString(slash)
                secondSpannableString.setSpan(
                    ForegroundColorSpan(
                        getColor(
                            context,
                            R.color.icon_grey_color
                        )
                    ), 0, secondSpannableString.length, 0
                )
                builder.append(secondSpannableString)
                val thirdSpannableString = SpannableString(h)
                thirdSpannableString.setSpan(
                    getColor(
                        context,
                        R.color.light_theme_secondary_text_color
                    ), 0, thirdSpannableString.length, 0
                )
                builder.append(thirdSpannableString)
            }else{
                val spannableString = SpannableString(h)
                spannableString.setSpan(
                    getColor(
                        context,
                        R.color.light_theme_secondary_text_color
                    ), 0, spannableString.length, 0
                )
                builder.append(spannableString)
            }
            if(sponsored){
                builder.setSpan(ImageSpan(context,R.drawable.ic_sponsor),0,1,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            titleView.setText(builder,TextView.BufferType.SPANNABLE)
        }

        // The excerpt is converted from HTML. With no excerpt, the description is still shown with
        // a single space.
        if (childItem.metaData?.excerpt?.isNotEmpty() == true){
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = AppUtils.htmlToSpanned(
                childItem.metaData?.excerpt?.trim()?.toString()!!
            )
        }else{
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = " "
        }

        imageBuilder.setWidth(720).setAutoCrop(true)
        // If the item gives no image data, the big placeholder drawable is shown instead.
        val imageData = childItem.toWidgetItem(imageBuilder)
        imageData?.let { AppUtils.loadImage(imageBuilder, it, heroImage) }
            ?: kotlin.run { heroImage?.setActualImageResource(R.drawable.ic_big_placeholder) }
    }

    /**
     * `metadata` must not be null here, because `isLightTheme` is read with `!!`. The order
     * matters: the theme is applied after `bind` and the width, so its background changes are made
     * last.
     */
    open fun bindWithTheme(
        childItem: ChildItem,
        metadata: AssociatedMetadata?,
        listner: View.OnClickListener,
        widthRatio: Double
    ) {
        this.bind(childItem, metadata, listner)
        this.setWidthRatio(widthRatio)
        if (metadata?.isLightTheme!!) { this.applyLightTheme() } else { this.applyDarkTheme() }
    }
}
