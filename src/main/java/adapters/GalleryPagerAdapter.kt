/*
 * Supplies ViewPager pages for a story gallery: an image element becomes a zoomable photo with a
 * spanned title, and a gallery-ad element becomes an ad banner view. The key object for each page
 * is the inflated view itself, so destroyItem removes it directly and isViewFromObject only
 * compares the two. photoView and titleView are overwritten on every image page, so they point at
 * the most recently instantiated one.
 */
package adapters

import android.app.Activity
import android.graphics.Point
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import app.holders.AdBannerViewHolder
import app.settings.LocalPreferenceManager

import com.prothomalo.english.R
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder
import com.bridenia.prothomalo.utils.widgets.ShareImageData

import me.relex.photodraweeview.PhotoDraweeView

class GalleryPagerAdapter(private var imageElements: List<StoryElement>) :
  PagerAdapter() {

  private var photoView: PhotoDraweeView? = null
  private var titleView: TextView? = null

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    container.removeView(`object` as View)
  }

  override fun getCount(): Int {
    return imageElements.size
  }

  override fun instantiateItem(
    container: ViewGroup,
    position: Int
  ): Any {

    val storyElement = imageElements[position]
    var view: View? = null


    // An image page is added to the container only when its element has a non-empty S3 key; with
    // an empty key the inflated view is returned but never attached.
    if (storyElement.isTypeImage()) {
      val context = container.context
      view = LayoutInflater.from(context).inflate(R.layout.gallery_item_view, container, false)
      photoView = view!!.findViewById(R.id.gallery_item_view_photo)
      titleView = view.findViewById(R.id.gallery_item_view_photo_title)

      if (!TextUtils.isEmpty(storyElement.imageS3Key())) {
        // The container's context must be an Activity, or this cast throws ClassCastException.
        val display = (context as Activity).windowManager.defaultDisplay
        val point = Point()

        display.getSize(point)

        // Image URLs use a fixed height of 720 and the CDN name stored under SP_CDN_IMAGE_NAME.
        val imageUrlBuilder = ImageUrlBuilder(
          LocalPreferenceManager.getInstance(
            context
          ).getString("SP_CDN_IMAGE_NAME")
        ).setHeight(720).build()

        val photoData = ShareImageData()

        if (!TextUtils.isEmpty(storyElement.imageS3Key())) {
          photoData.caption = storyElement.imageS3Key()
          photoData.setImageMetaData(storyElement.imageMeta())
          // isEnabled takes the result of resolving the S3 key, and the same key is used as the
          // caption.
          photoData.isEnabled = imageUrlBuilder.resolve(
            storyElement.imageS3Key()!!
          )
          photoView?.setPhotoUri(
            imageUrlBuilder.toUri(
              view.context, photoData
            )
          )
        }

        // An IndexOutOfBoundsException while building the title is only printed; the page is still
        // attached below, with the title view left as it was inflated.
        try {

          val color = container.context.resources.getColor(R.color.aluminum)
          val tagBorderColor = container.context.resources.getColor(R.color.tag_border_color)

          val title = AppUtils.getSpannedTextWithBrackets(
            storyElement.title,
            storyElement.imageAttribution,
            tagBorderColor,
            color
          )

          // A null spanned title hides the title view instead of showing empty text.
          if (title != null) {

            titleView?.visibility = View.VISIBLE
            titleView?.text = title
          } else {
            titleView?.visibility = View.GONE
          }

        } catch (e: IndexOutOfBoundsException) {
          e.printStackTrace()
        }
        container.addView(view)
      }
    } else if (storyElement.isGalleryAds()) {
      view = LayoutInflater.from(container.context)
        .inflate(R.layout.widget_ad_view_holder, container, false)
      val adHolder = AdBannerViewHolder(view)
      adHolder.bindMetadata(null)
      container.addView(view)

    }

    // An element that is neither an image nor a gallery ad leaves view null, so this throws
    // NullPointerException.
    return view!!
  }

  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    return view == `object`
  }
}
