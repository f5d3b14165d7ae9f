/*
 * Binds one image element of a story into a recycled row, along with its caption and an optional
 * listicle counter. The caption's text colour and background are fixed once at construction. Each
 * bind then sets the caption and counter, resets the image's height and top margin, and sizes the
 * image in a one-shot pre-draw listener once its width is measured. That listener also loads the
 * image and installs a click handler. The click handler posts the opening of a preview screen that
 * lists every image element of the story. The counter's visibility must be decided before the
 * pre-draw pass, because the listener reads it to choose the top margin.
 */
package app.story.viewholder

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import strings.StringUtils
import app.auth2.MainThreadScheduler as TaskRunner
import com.facebook.drawee.view.SimpleDraweeView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.StoryElementList
import com.bridenia.oxygen.models.story.Story
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.oxygen.models.storypresenter.StoryPresenter
import com.bridenia.prothomalo.main.activities.ImagePreviewActivity
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.widgets.ShareImageData

/**
 * The textColor argument sets the caption's text colour and also picks its background: accent when
 * it equals the white resource, white otherwise.
 */
class StoryImageHolder(itemView : View, private val story: Story?,
                        @ColorInt textColor : Int) : BaseStoryViewHolder(itemView) {
    private var template: String? = null
    private var captionView : TextView? = null
    var imageView : SimpleDraweeView? = null
        private set
    var countView : TextView? = null
        private set
    /**
     * This is the image's top margin as inflated from the layout, captured before any bind changes
     * it, or 0 when the params are not ConstraintLayout params. Each bind restores it so that a
     * margin added for the counter does not carry over to the next element.
     */
    private var defaultTopMargin = 0


    init {
        this.template = story?.getTemplate()
        captionView = itemView.findViewById(R.id.story_image_element_holder_tv_image_caption)
        imageView = itemView.findViewById(R.id.story_image_element_holder_iv_image)
        countView = itemView.findViewById(R.id.listicle_card_count_tv)
        defaultTopMargin = (imageView?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin ?: 0

        captionView?.setTextColor(textColor)
        // The resolved colour ints are compared exactly, so only the white resource itself
        // switches to the accent background.
        if (textColor == ContextCompat.getColor(itemView.context, R.color.white)) {
            captionView?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
        } else {
            captionView?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
        }
    }

    fun bindElement(element: StoryElement) {
        try {
            val source = element.getTitle()
            val credit = element.getImageAttribution()
            // The caption view must exist, because the !! throws a NullPointerException, which the
            // catch below does not handle.
            val titleColor = captionView?.context?.resources?.getColor(R.color.aluminum)!!
            val attributionColor = captionView?.context?.resources?.getColor(R.color.image_attribution_color)!!
            val spanned = AppUtils.buildSpannableTitle(source, credit, titleColor, attributionColor)

            // A null span means there is no caption to show, so the view is collapsed rather than
            // left with stale text.
            if (spanned != null) {
                captionView?.visibility = View.VISIBLE
                captionView?.text = spanned
            } else {
                captionView?.visibility = View.GONE
            }

        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        // In a listicle with a non-zero count and a non-bullet type, the count is shown, for
        // example "3". With count 0 and the bullet type, ">>" is shown. Every other combination,
        // such as the bullet type with count 3, hides the counter. Both shown cases hide the
        // caption set above.
        if (StringUtils.equals(template, "listicle") && element.getListicleCardCount() != 0 &&
                story?.getBulletType() != StoryPresenter.LISTICLE_BULLETIN_BULLETS) {
            countView?.visibility = View.VISIBLE
            countView?.text = "${element.getListicleCardCount()}"
            captionView?.visibility = View.GONE
        } else if (StringUtils.equals(template, "listicle") && element.getListicleCardCount()== 0 &&
                story?.getBulletType() == StoryPresenter.LISTICLE_BULLETIN_BULLETS) {
            countView?.visibility = View.VISIBLE
            countView?.text = ">>"
            captionView?.visibility = View.GONE
        } else {
            countView?.visibility = View.GONE
        }

        // The hard cast throws if the params are not ConstraintLayout params. Height and margin
        // are reset first because the holder is reused, and the previous element's values would
        // otherwise remain until the pre-draw pass.
        val lp = imageView?.layoutParams as ConstraintLayout.LayoutParams
        lp.height = 0
        lp.topMargin = defaultTopMargin
        imageView?.layoutParams = lp

        imageView?.viewTreeObserver?.addOnPreDrawListener(object:ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {

                // The listener removes itself first so that it runs once per bind, at the first
                // pre-draw, when measuredWidth is known.
                imageView?.viewTreeObserver?.removeOnPreDrawListener(this)
                if (element.imageMeta() != null && element.imageMeta()!!.height != 0 &&
                        element.imageMeta()!!.width != 0) {
                    // The height keeps the image's aspect ratio at the measured width. For
                    // example, meta 1200x800 at width 1080 gives 800*1080/1200 = 720. The integer
                    // multiply happens before the divide.
                    lp.height = element.imageMeta()!!.height * imageView!!.measuredWidth / element.imageMeta()!!.width
                    if (countView?.visibility == View.VISIBLE) {
                        lp.topMargin = imageView!!.context.resources.getDimension(R.dimen.size_16dp).toInt()
                    }
                    imageView?.layoutParams = lp
                } else {
                    // When meta is missing or has a zero side, a fixed 300dp height is used
                    // instead.
                    lp.height = imageView!!.resources.getDimension(R.dimen.size_300dp).toInt()
                    if (countView?.visibility == View.VISIBLE) {
                        lp.topMargin = imageView!!.context.resources.getDimension(R.dimen.size_16dp).toInt()
                    }
                    imageView?.layoutParams = lp
                }
                if (!TextUtils.isEmpty(element.imageS3Key())) {
                    // This height is half the meta height, for example 800 gives 400, and 405 is
                    // used when meta is absent or its height is 0.
                    val height = element.imageMeta()?.let { meta ->
                        if (meta.height == 0) { 405 } else { (meta.height * 0.50).toInt() }
                    } ?: 405

                    getImageUrlBuilder()
                            .withHeight(height)
                            .build()

                    val shareImageData = ShareImageData()
                    shareImageData.setCaption(element.imageS3Key())
                    shareImageData.setImageMetaData(element.imageMeta())

                    // The key's validity becomes the enabled flag on the share data, which
                    // buildUrl receives below.
                    val enabled = getImageUrlBuilder().isValidKey(element.imageS3Key()!!)

                    shareImageData.setEnabled(enabled)

                    imageView?.let {
                        it.setImageURI(getImageUrlBuilder().buildUrl(it.context, shareImageData))
                    }

                    imageView?.setOnClickListener { view ->
                        onImageClick(this@StoryImageHolder, element, view) }
                }

                // Returning true lets this frame draw, with the new layout params applied on the
                // following pass.
                return true
            }
        })
    }

    companion object {
        private fun onImageClick(holder: StoryImageHolder, element: StoryElement, view: View) {
            // Opening the preview is posted rather than run inside the click callback.
            TaskRunner.post({
                openImagePreview(holder, element)
            })
        }

        private fun openImagePreview(holder : StoryImageHolder, relatedElement : StoryElement) {
            // The !! throws if the holder was created with a null story.
            val storyElements = holder.story!!.getAllImageElements()
            val photosAdapterList = StoryElementList()
            photosAdapterList.mItems = storyElements
            // The selected index comes from StoryElement equality; an element that is not found
            // selects index 0.
            if (photosAdapterList.mItems.contains(relatedElement)) {
                photosAdapterList.mSelectedItem = photosAdapterList.mItems.indexOf(relatedElement)
            } else {
                //Falls back to the first image when the element is not in the list
                photosAdapterList.mSelectedItem = 0
            }

            val intent = Intent(holder.itemView.context, ImagePreviewActivity::class.java)
            intent.putExtra("PHOTOS_LIST", photosAdapterList)
            intent.putExtra("album_story_id", holder.story!!.getId())
            holder.itemView.context?.startActivity(intent)
        }
    }
}
