/*
 * Shows a list of stories as a paged slider with a dash or dot page indicator, styled from the
 * widget metadata. `bindSlides` sets the container colour and may start auto-play. It then
 * configures the indicator and, for a fixed set of template types, puts a `MetadataSliderAdapter`
 * on the pager. It then attaches the indicator to the pager, after the adapter is set. Tapping a
 * slide opens `StoryPagerActivity` with the full slide list and the pager's current page.
 */
package app.holders.collection

import adapters.MetadataSliderAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.auth2.MainThreadScheduler as TaskRunner
import com.prothomalo.english.R
import com.bridenia.oxygen.components.TemplateComponent
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.prothomalo.main.activities.StoryPagerActivity
import com.bridenia.prothomalo.utils.widgets.ViewPagerAutoSlider
import me.relex.circleindicator.CircleIndicator
import me.relex.circleindicator.Config

class TitleInsideImageSliderViewHolder(private val rootView: View) :
    RecyclerView.ViewHolder(rootView) {

    /**
     * Indicator sizes are read once per holder and converted from scaled dimensions to whole
     * pixels.
     */
    private val indicatorSpacing = rootView.resources.getDimension(R.dimen._8sdp).toInt()
    private val indicatorWidth = rootView.resources.getDimension(R.dimen._22sdp).toInt()
    private val indicatorHeight = rootView.resources.getDimension(R.dimen._4sdp).toInt()
    private var viewPager: ViewPager? =
        rootView.findViewById(R.id.title_inside_image_slider_vp_pager)
    private var slideshowContainer: ConstraintLayout? =
        rootView.findViewById(R.id.title_inside_image_slider_cl_slideshow_container)
    private var viewWidth: Int = rootView.width
    private var circleIndicator: CircleIndicator? =
        rootView.findViewById(R.id.title_inside_image_slider_circle_indicator)
    private var autoScroller: ViewPagerAutoSlider? = null
    private var currentPosition: Int = 0

    init {
        // The auto-slider wraps the pager found in the layout. It is only started in `bindSlides`,
        // when the metadata enables auto-play.
        autoScroller = ViewPagerAutoSlider(viewPager)
    }

    fun bind(slides: List<ChildItem>?, metadata: AssociatedMetadata?, title: String?, listner: View.OnClickListener) = bindSlides(slides, metadata, title, listner)

    fun bindSlides(
        slides: List<ChildItem>?,
        metadata: AssociatedMetadata?,
        title: String?,
        listner: View.OnClickListener
    ) {

        // The dash drawables set here are replaced in every branch of the `when` below, before the
        // indicator is built.
        val indicatorCustomBuilder =
            Config.Builder()
                .height(indicatorHeight).margin(indicatorSpacing).width(indicatorWidth)
                .animator(R.animator.scale_with_alpha)
                .drawable(R.drawable.ic_dash_primary)
                .drawableUnselected(R.drawable.ic_dash_secondary)

        metadata?.let {
            val backgroundPrimary =
                ContextCompat.getColor(itemView.context, R.color.theme_primary_color)
            val backgroundAccent =
                ContextCompat.getColor(itemView.context, R.color.colorAccent)
            if (it.isLightTheme) {
                slideshowContainer?.setBackgroundColor(backgroundPrimary)
            } else {
                slideshowContainer?.setBackgroundColor(backgroundAccent)
            }
            if (it.enableAutoPlay) {
                autoScroller?.startSlide()
            }
        }

        when {
            // The cast throws when `metadata` is null, so `metadata` must be present. After this
            // line it is smart-cast, which lets the next branch read `sliderTypeDots` directly.
            // Dashes and the fallback end up with the same drawables.
            metadata?.isSliderTypeDashes as Boolean -> {
                indicatorCustomBuilder.drawableUnselected(R.drawable.ic_dash_primary).drawable(R.drawable.ic_dash_secondary)
                circleIndicator?.initialize(indicatorCustomBuilder.build())
            }
            metadata.sliderTypeDots -> {
                indicatorCustomBuilder.drawableUnselected(R.drawable.ic_dot_primary).drawable(R.drawable.ic_dot_secondary)
                circleIndicator?.initialize(indicatorCustomBuilder.build())
            }
            else -> {
                indicatorCustomBuilder.drawableUnselected(R.drawable.ic_dash_primary).drawable(R.drawable.ic_dash_secondary)
                circleIndicator?.initialize(indicatorCustomBuilder.build())
            }
        }
        // Only the listed template types get a new adapter. Any other type leaves whatever adapter
        // the pager already has.
        when (TemplateComponent.getTemplateComponent(metadata)) {
            TemplateComponent.TYPE_SLIDER_ONE_STORY, TemplateComponent.TYPE_3S_SLIDER, TemplateComponent.TYPE_MAIN_ROW,
            TemplateComponent.TYPE_PHOTO_STORY_SLIDER, TemplateComponent.TYPE_BIG_PHOTO_STORY_CARD,
            TemplateComponent.TYPE_SLIDER_FOCUSED_CARD, TemplateComponent.TYPE_HOME_TOP_SLIDER -> {
                viewPager?.let {
                    it.adapter =
                        MetadataSliderAdapter(metadata, slides, View.OnClickListener { v ->
                            TaskRunner.execute {
                                if (v != null) {
                                    val context = v.context
                                    val intent = Intent(context, StoryPagerActivity::class.java)
                                    val bundle = Bundle()
                                    // The position is the page the pager shows when the slide is
                                    // tapped. `slides` must be a non-null `ArrayList`, or the cast
                                    // below throws.
                                    bundle.putInt("spa_args_story_position", viewPager?.currentItem as Int)
                                    bundle.putParcelableArrayList(
                                        "EXTRA_CHILD_ITEM_LIST",
                                        slides as ArrayList<ChildItem>
                                    )
                                    intent.putExtra(
                                        "story_pager_activity_bundle",
                                        bundle
                                    )
                                    context?.startActivity(intent)
                                }
                            }
                        })
                }
            }

            else -> {
            }
        }

        // The indicator is attached after the adapter is set, so it can read the page count from
        // that adapter.
        circleIndicator?.setViewPager(viewPager)
        currentPosition = viewPager?.currentItem as Int
        // The current page is stored as a tag on the container, under the `clicked_position` key,
        // for code that reads the tag later.
        slideshowContainer?.setTag(R.string.clicked_position, currentPosition)
    }

}
