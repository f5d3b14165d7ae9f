/*
 * Shows story photos from the launching intent in a swipeable ViewPager with a page/total counter
 * and album-page analytics. onCreate sets up an edge-to-edge window and toolbar, reads the
 * optional story id, then, only when a PHOTOS_LIST parcelable is present, builds a
 * GalleryPagerAdapter over its items and opens at the selected one. The counter, its visibility
 * and tracking are set once for the opening page and then again on every page selection.
 */
package com.bridenia.prothomalo.main.activities

import adapters.GalleryPagerAdapter
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.BaseActivity
import com.prothomalo.english.R
import com.bridenia.oxygen.models.StoryElementList
import com.bridenia.oxygen.models.story.StoryElement
import com.bridenia.prothomalo.utils.AnalyticsConfig
import com.bridenia.prothomalo.utils.AnalyticsEventType
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.trackAnalytics
import window.WindowHelper

class ImagePreviewActivity : BaseActivity() {

    private var pager: ViewPager? = null
    var pageCountView: TextView? = null
        private set
    /**
     * Pager position to open at; it stays 0 unless the list's mSelectedItem is non-zero.
     */
    private var currentPosition: Int = 0
    private var storyElementList: StoryElementList? = null
    private var storyItems: List<StoryElement>? = null
    private var photosListSize: Int = 0
    private var storyID: String = ""

    private val TAG = ImagePreviewActivity::class.java.simpleName

    /**
     * An IllegalArgumentException thrown while dispatching a touch is logged instead of ending the
     * screen, and returning false reports the event as not handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        try {
            return super.dispatchTouchEvent(ev)
        }
        catch (e: IllegalArgumentException) {
            e.message?.let { Log.d(TAG, it) }
            return false
        }
    }

    override fun onBackStackChanged() {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowHelper.setDecorFitsSystemWindows(window, false)
        WindowHelper.enableEdgeToEdge(window)

        setContentView(R.layout.activity_image_preview)

        setToolbar(findViewById(R.id.image_preview_toolbar))

        setSupportActionBar(toolbar2)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_left_arrow_white)

        if (intent.hasExtra("album_story_id")) {
            storyID = intent.getStringExtra("album_story_id").toString()
        }

        if (intent.hasExtra("PHOTOS_LIST")) {
            storyElementList = intent.getParcelableExtra("PHOTOS_LIST")
            if (storyElementList == null || storyElementList!!.mSelectedItem != 0) {
                currentPosition = storyElementList!!.mSelectedItem
            }

            storyItems = storyElementList?.mItems

            // Without the extra, the counter counts the photos handed over.
            photosListSize = intent.getIntExtra("photos_list_size", storyItems!!.size)

            pager = findViewById(R.id.activity_image_preview_slider)
            pageCountView = findViewById(R.id.image_preview_page_count_tv)
            val pagerAdapter = GalleryPagerAdapter(storyItems!!)
            pager?.adapter = pagerAdapter
            pager?.setCurrentItem(currentPosition)

            var pageCountText: String? = null
            // The counter reads the element's own pageIndex, not the pager position, so pageIndex
            // 3 with photosListSize 10 shows "3/10"; a null or non-positive pageIndex hides the
            // counter, and album tracking fires only when a story id was passed.
            var pageNumber = storyElementList?.mItems?.get(currentPosition)?.pageIndex
            if (pageNumber != null && pageNumber!! > 0) {
                pageCountText = "$pageNumber/$photosListSize"
                pageCountView?.text = pageCountText
                pageCountView?.visibility = View.VISIBLE
                if (storyID.isNotEmpty())
                    trackAlbumPage(pageNumber.toString())
            } else {
                pageCountView?.visibility = View.GONE
            }

            // pageNumber and pageCountText are captured by this listener, so each selection
            // overwrites them and repeats the same show-or-hide and tracking rule for the newly
            // selected element.
            pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    pageNumber = storyElementList?.mItems?.get(position)?.pageIndex
                    if (pageNumber != null && pageNumber!! > 0) {
                        pageCountText = "$pageNumber/$photosListSize"
                        pageCountView?.text = pageCountText
                        pageCountView?.visibility = View.VISIBLE
                        if (storyID.isNotEmpty())
                            trackAlbumPage(pageNumber.toString())
                    } else {
                        pageCountView?.visibility = View.GONE
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
        }

    }

    /**
     * Builds one bundle with the action, the page number and the story id under the app's article
     * id key, then sends it both through trackAnalytics, labelled with the story id and page
     * number, and as an "Album" event through AnalyticsConfig.
     */
    private fun trackAlbumPage(pageNumber: String) {
        val bundle = Bundle()
        bundle.putString("action", "Album")
        bundle.putString("album_page_number", pageNumber)
        bundle.putString(AppPrefs.getArticleIdKey(), storyID)

        trackAnalytics(this, AnalyticsEventType.EVENT, "Album ", bundle, "$storyID $pageNumber")
        AnalyticsConfig.getInstance().logEvent("Album", bundle)
    }
}
