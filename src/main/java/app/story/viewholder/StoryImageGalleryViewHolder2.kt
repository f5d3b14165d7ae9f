/*
 * Binds a gallery or slideshow story element to a ViewPager, with a page counter, a caption, arrow
 * buttons and analytics per page. bind builds the page list. For galleries with ads enabled, it
 * inserts ad slots whose pageIndex is -1. PageChangeListener then reads pageIndex to update the
 * counter, hide it on ads, refresh the caption and hide the arrows at either end. The arrow clicks
 * queue page moves through MainThreadScheduler, which call the companion helpers that change the
 * pager's current item.
 */
package app.story.viewholder

import adapters.SlideshowPagerAdapter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.auth2.MainThreadScheduler
import com.prothomalo.english.R
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.oxygen.models.storypresenter.ElementViewType
import com.bridenia.prothomalo.utils.AnalyticsConfig
import com.bridenia.prothomalo.utils.AnalyticsEventType
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.trackAnalytics

class StoryImageGalleryViewHolder2 (itemView: View,
                                    viewType: Int,
                                    private val width: Int,
                                    captionColor : Int,
                                    private val adsDisabled: Boolean) : RecyclerView.ViewHolder(itemView) {
    private val TAG = StoryImageGalleryViewHolder2::class.java.simpleName
    private lateinit var storyID:String
    val leftArrow: ImageView?
    val rightArrow: ImageView?
    private val viewPager: ViewPager?
    private val pageCountLayout: LinearLayout?
    val pageCountText: TextView?
    private val captionText: TextView?
    private var isGallery = false
    /**
     * 0.5625 is 9/16, so a width of 1080 gives 607.5, truncated to 607.
     */
    private val height : Int = (width.toDouble() * 0.5625).toInt()

    init {
        leftArrow = itemView.findViewById(R.id.story_image_gallery_iv_left_arrow)
        rightArrow = itemView.findViewById(R.id.story_image_gallery_iv_right_arrow)
        viewPager = itemView.findViewById(R.id.story_image_gallery_view_pager)
        pageCountLayout = itemView.findViewById(R.id.story_image_gallery_page_count_ll)
        pageCountText = itemView.findViewById(R.id.story_image_gallery_page_count_tv)
        captionText = itemView.findViewById(R.id.story_image_gallery_caption_tv)
        captionText?.setTextColor(captionColor)
        // Only the GALLERY view type gets ad slots. Any other type is numbered as a plain
        // slideshow.
        if (viewType == ElementViewType.GALLERY) isGallery = true
    }

    fun bind(elem: StoryElement, id:String) {
        this.storyID = id
        // The holder is recycled, so the old adapter and listeners are dropped first. Otherwise a
        // previous story's listener would keep updating this holder's counter and caption.
        viewPager?.adapter = null
        viewPager?.clearOnPageChangeListeners()
        val storyElements = elem.storyElements()
        // pages counts only the real images, so the counter total never includes ad slots.
        val pages = elem.storyElements()?.size
        if (storyElements != null && !storyElements.isEmpty()) {
            try {
                // If this cast fails, the catch below leaves the pager without an adapter and the
                // counter unchanged.
                val list = storyElements.toMutableList() as ArrayList<StoryElement>
                if (isGallery && !adsDisabled) {
                    // Page numbers are 1-based and are assigned before any ads are inserted, so
                    // each image keeps its number.
                    var count = 1
                    for (s in list) {
                        s.pageIndex = count
                        count++
                    }
                    // Insert an ad slot after every fourth image
                    var ads = 0
                    // Each insert position is the original index plus the ads already added. With
                    // 9 images, index 4 gives position 4 and index 8 gives position 9. The list
                    // becomes 4 images, an ad, 4 images, an ad and 1 image, 11 items in all.
                    for (index in storyElements.indices) {
                        if (index > 0 && index % 4 == 0) {
                            val ale = StoryElement.newStoryElement(StoryElement.TYPE_GALLERY_ADS, null)
                            // -1 is the marker that PageChangeListener uses to hide the counter
                            // and skip logging on ad pages.
                            ale.pageIndex = -1
                            list.add(index + ads, ale)
                            ads += 1
                        }
                    }
                } else {
                    var count = 0
                    for (s in list) {
                        s.pageIndex = ++count
                    }
                }
                // The adapter gets the full list plus the image count.
                viewPager?.adapter = SlideshowPagerAdapter(list, storyElements.size,storyID)
                // This position is read once at bind time and passed to the right-arrow handler.
                // goToNextPage compares it with the full list size, ads included.
                val currentItem = viewPager?.currentItem
                val totalItems = list.size
                val pageText = "1/$pages"
                pageCountLayout?.visibility = View.VISIBLE
                pageCountText?.text = pageText
                // The first page is logged here, because selecting position 0 at bind time does
                // not go through the page-change listener.
                logAlbumEvent("1")
                showCaption(list, 0)
                viewPager?.addOnPageChangeListener(PageChangeListener(list, pageText, pages, this@StoryImageGalleryViewHolder2))
                leftArrow?.setOnClickListener { onLeftArrowClick(it) }
                rightArrow?.setOnClickListener { onRightArrowClick(currentItem, totalItems,it) }
            } catch (e: TypeCastException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * position indexes the list that includes ad slots. The ad elements are passed to the caption
     * builder like any other element.
     */
    fun showCaption(elem: ArrayList<StoryElement>, position: Int) {
        val title = elem[position].title()
        val attribution = elem[position].imageAttribution
        val captionColor: Int = captionText?.context?.resources?.getColor(R.color.aluminum)!!
        val attributionColor: Int = captionText?.context?.resources?.getColor(R.color.image_attribution_color)!!
        val caption = AppUtils.buildSeparatedSpan(title, attribution, captionColor, attributionColor)
        if (!TextUtils.isEmpty(caption)) {
            captionText?.visibility = View.VISIBLE
            captionText?.text = caption
        } else {
            captionText?.visibility = View.GONE
        }
    }

    internal class PageChangeListener(private val list: ArrayList<StoryElement>,
                                      private var pageText: String,
                                      private val total: Int?,
                                      private val holder: StoryImageGalleryViewHolder2) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
        /**
         * i is the pager position, ads included. The displayed number comes from pageIndex, so the
         * image after the first ad reads 5/9, not 6/9.
         */
        override fun onPageSelected(i: Int) {
            val pageIndex: Int = list[i].pageIndex
            if (pageIndex != -1) {
                pageText = "$pageIndex/$total"
                holder.pageCountText?.text = pageText
                holder.pageCountLayout?.visibility = View.VISIBLE
                holder.logAlbumEvent(pageIndex.toString())
            } else {
                holder.pageCountLayout?.visibility = View.GONE
            }
            holder.showCaption(list, i)
            // The arrows use INVISIBLE rather than GONE, so the layout does not shift at either
            // end.
            if (i == 0) {
                holder.leftArrow?.visibility = View.INVISIBLE
            } else {
                holder.leftArrow?.visibility = View.VISIBLE
            }
            if (i == list.size - 1) {
                holder.rightArrow?.visibility = View.INVISIBLE
            } else {
                holder.rightArrow?.visibility = View.VISIBLE
            }
        }

        override fun onPageScrollStateChanged(i: Int) {}
    }

    private fun onLeftArrowClick(v: View) {
        // The page move is queued through MainThreadScheduler.post instead of running inside the
        // click callback.
        MainThreadScheduler.post { goToPreviousPage(this@StoryImageGalleryViewHolder2) }
    }

    private fun onRightArrowClick(currentItem: Int?, totalItems: Int, v: View) {
        MainThreadScheduler.post { goToNextPage(currentItem, totalItems, this@StoryImageGalleryViewHolder2) }
    }

    /**
     * The same bundle goes to two channels: trackAnalytics, labelled with the story id and page,
     * and AnalyticsConfig.
     */
    private fun logAlbumEvent(index: String) {
        val b = Bundle()
        b.putString("action", "Album")
        b.putString("album_page_number", index)
        b.putString(AppPrefs.getArticleIdKey(), this.storyID)
        trackAnalytics(itemView.context, AnalyticsEventType.EVENT, "Album ", b, "$storyID $index")
        AnalyticsConfig.getInstance().logEvent("Album", b)
    }

    companion object {
        private fun goToPreviousPage(holder: StoryImageGalleryViewHolder2) {
            // The pager position is cast to Int, so a holder without a pager would throw here
            // instead of doing nothing.
            if ((holder.viewPager?.currentItem as Int) - 1 >= 0) {
                holder.viewPager?.currentItem = (holder.viewPager?.currentItem as Int) - 1
            }
        }

        /**
         * The step is taken from the pager's live position. The bound check uses the position
         * captured at bind time.
         */
        private fun goToNextPage(currentItem: Int?, totalItems: Int, holder: StoryImageGalleryViewHolder2) {
            if ((currentItem as Int) < totalItems) {
                holder.viewPager?.currentItem = (holder.viewPager?.currentItem as Int) + 1
            }
        }
    }
}
