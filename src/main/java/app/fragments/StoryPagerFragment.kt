/*
 * Shows a swipeable pager of story detail pages built from the list passed in the arguments, and
 * counts how many details are opened in a session counter kept in AppPrefs. onCreate reads the
 * arguments and counts the first opening, onCreateView inflates the layout and may start a timer,
 * and onActivityCreated then builds the pager or closes the hosting activity. Each page selection
 * counts again and may start a timer. Every timer runs for 30 seconds and then resets the counter,
 * and some timers also set the session end count to 1.
 */
package app.fragments

import adapters.StoryItemPagerAdapter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.binding.FragmentStoryPagerBinding
import com.google.android.gms.ads.AdView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.main.activities.StoryPagerActivity
import com.bridenia.prothomalo.utils.AppPrefs

class StoryPagerFragment : NotificationBaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so nonNullBinding throws if it is used
     * outside that window.
     */
    private var binding: FragmentStoryPagerBinding? = null
    private val nonNullBinding get() = binding!!

    private var childItems: ArrayList<ChildItem> = arrayListOf()
    private var startPosition: Int = 0
    private var currentItem: ChildItem? = null
    private var collectionAccess = false
    private var pagerAdapter: StoryItemPagerAdapter? = null
    private var currentFragment: StoryDetailFragment? = null
    /**
     * Holds at most one countdown: every place that starts a timer cancels the previous one first,
     * and onPause cancels it so that its onFinish reset never runs.
     */
    private var timer: CountDownTimer? = null

    companion object {
        /**
         * Lives in the companion object, so all instances share it and each onCreate overwrites
         * it.
         */
        private var pageFrom: String? = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setCurrentFragment(currentFragment: StoryDetailFragment?) {
        this.currentFragment = currentFragment
    }

    /**
     * Does nothing unless the host is StoryPagerActivity, and it reads the pager's context, so it
     * must run while the view exists.
     */
    fun refreshActionBar() {
        if (activity is StoryPagerActivity) {
            val toolbar = (activity as StoryPagerActivity).getToolbar()
            if (toolbar != null) {
                toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                                nonNullBinding.viewPager.context,
                                R.color.white
                        )
                )
            }
            val actionBar = (activity as StoryPagerActivity).supportActionBar
            actionBar?.setHomeAsUpIndicator(R.drawable.ic_left_arrow)
        }
    }

    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }

    override fun getToolbarTitle(): String {
        return " "
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // startPosition must be a valid index here or the lookup throws. With an empty list there
        // is nothing to page, so a StoryPagerActivity host is finished, while any other host keeps
        // an empty fragment.
        if (childItems.isNotEmpty()) {
            currentItem = childItems[startPosition]
            setupPager()
            refreshActionBar()
        } else if (activity is StoryPagerActivity) {
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list argument is required because of the `!!`, and it is copied into a new ArrayList
        // owned by this fragment.
        childItems = ArrayList(arguments?.getParcelableArrayList<ChildItem>("EXTRA_CHILD_ITEM_LIST")!!)
        startPosition = arguments?.getInt("args_story_position", 0)!!
        collectionAccess = arguments?.getBoolean("args_collection_access", false) as Boolean
        pageFrom = arguments?.getString("args_page_from")
        // Runs before onCreateView, so the check there already includes this opening.
        AppPrefs.setSessionCounter(AppPrefs.getSessionCounter() + 1)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentStoryPagerBinding.inflate(inflater, container, false)
        val rootView = nonNullBinding.root
        val closeButton = nonNullBinding.closeButton
        val adLayout = nonNullBinding.adLayout
        val adView = nonNullBinding.adView2

        closeButton.setOnClickListener { view1: View ->
            hideAds(
                    adView,
                    closeButton,
                    adLayout,
                    view1
            )
        }


        logdExt("DETAILS_OPEN_COUNT : ${AppPrefs.getSessionCounter()}")

        // Example: with the end count at 0 and the counter reaching 5, InnerAdTimer starts and the
        // early return skips the count-10 check. Once the end count is nonzero, only a count of
        // exactly 10 starts a timer (AdTimer).
        if (AppPrefs.getSessionEndCount() == 0 && AppPrefs.getSessionCounter() == 5) {
            timer?.cancel()
            timer = InnerAdTimer()
            timer!!.start()
            return rootView
        }
        if (AppPrefs.getSessionCounter() == 10) {
            timer?.cancel()
            timer = AdTimer()
            timer!!.start()
        }
        return rootView
    }

    private fun setupPager() {
        nonNullBinding.viewPager.also { viewPager ->
            if (viewPager.adapter == null) {
                pagerAdapter = StoryItemPagerAdapter(childFragmentManager, childItems, collectionAccess)
            }
            viewPager.adapter = pagerAdapter
            viewPager.currentItem = startPosition
            // Sets currentFragment for the start page before any swipe. The cast throws if the
            // adapter returns any other fragment type.
            currentFragment = viewPager.adapter?.instantiateItem(viewPager, viewPager.currentItem)
                    as StoryDetailFragment
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                        i: Int,
                        v: Float,
                        i1: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Example: opening at count 3 and swiping twice gives 5, so InnerAdResetTimer
                    // starts if the end count is still 0.
                    currentItem = childItems[position]
                    refreshActionBar()
                    nonNullBinding.viewPager.also {
                        setCurrentFragment(it.adapter?.instantiateItem(it, it.currentItem) as StoryDetailFragment)
                        AppPrefs.setSessionCounter(AppPrefs.getSessionCounter() + 1)
                        logdExt("DETAILS_OPEN_COUNT : ${AppPrefs.getSessionCounter()}")



                        if (AppPrefs.getSessionEndCount() == 0 && AppPrefs.getSessionCounter() == 5) {
                            timer?.cancel()
                            timer = InnerAdResetTimer()
                            timer!!.start()

                        } else if (AppPrefs.getSessionCounter() == 10) {
                            timer?.cancel()
                            timer = CountResetTimer()
                            timer!!.start()
                        }


                    }
                }

                override fun onPageScrollStateChanged(i: Int) {}
            })
        }
    }



    /**
     * 30000 ms with a 1000 ms interval gives about 30 ticks, and each one logs the milliseconds
     * remaining. When it finishes, only the counter goes back to 0.
     */
    private class CountResetTimer : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

            logdExt("DETAILS_OPEN_COUNT : $millisUntilFinished")
        }

        override fun onFinish() {
            AppPrefs.setSessionCounter(0)
        }
    }

    /**
     * Besides resetting the counter, sets the end count to 1, so the count-5 branches stop firing
     * and only the count-10 branches remain.
     */
    private class InnerAdTimer : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

            logdExt("DETAILS_OPEN_COUNT : $millisUntilFinished")
        }

        override fun onFinish() {
            AppPrefs.setSessionCounter(0)
            AppPrefs.setSessionEndCount(1)
            logdExt("DETAILS_OPEN_COUNT : show inner ad after 30 second${AppPrefs.getSessionEndCount()}")
        }
    }

    /**
     * Has the same effect as InnerAdTimer but is started from a page selection instead of from
     * onCreateView.
     */
    private class InnerAdResetTimer : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

            logdExt("DETAILS_OPEN_COUNT : $millisUntilFinished")
        }

        override fun onFinish() {
            AppPrefs.setSessionCounter(0)
            AppPrefs.setSessionEndCount(1)
            logdExt("DETAILS_OPEN_COUNT : show inner ad after 30 second${AppPrefs.getSessionEndCount()}")
        }
    }

    /**
     * Resets only the counter and leaves the session end count as it was.
     */
    private class AdTimer : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

            logdExt("DETAILS_OPEN_COUNT : " + millisUntilFinished)
        }

        override fun onFinish() {
            AppPrefs.setSessionCounter(0)
            logdExt("DETAILS_OPEN_COUNT : show add after 10 second${AppPrefs.getSessionEndCount()}")
        }
    }

    /**
     * Uses GONE instead of INVISIBLE, so the ad views also stop taking layout space.
     */
    private fun hideAds(
            adView: AdView,
            closeButton: AppCompatButton,
            adLayout: RelativeLayout,
            view: View
    ) {
        Toast.makeText(context, "pager", Toast.LENGTH_SHORT).show()
        adView.visibility = View.GONE
        closeButton.visibility = View.GONE
        adLayout.visibility = View.GONE
    }
}
