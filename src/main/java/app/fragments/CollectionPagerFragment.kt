/*
 * Shows section menu items as tabs over a ViewPager. The "isMyNewsTab" argument picks one of two
 * modes. In my-news mode only items whose isSelected contains "1" are kept, and an add-topics
 * message appears when none remain. In the other mode every item is shown, with tab colours taken
 * from the first item's sectionColor. onCreate reads the arguments and registers
 * notificationReceiver; onCreateView inflates the views, loads two banner ads and colours the
 * tabs; onActivityCreated builds the adapter once and reselects the remembered tab, after which
 * each page change is tracked and saved to AppPrefs. The options-menu bell icon follows active
 * notifications and later local broadcasts.
 */
package app.fragments

import adapters.MenuItemPagerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.prothomalo.english.R
import com.bridenia.oxygen.models.MenuItemModel
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.prothomalo.utils.AnalyticsEventType
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.trackAnalytics

class CollectionPagerFragment : NotificationBaseFragment() {
    private var viewPager: ViewPager? = null
    /**
     * Tab to restore each time the view is rebuilt; it comes from the "selectedTabIndex" argument
     * outside my-news mode and then follows every page change.
     */
    private var selectedTabIndex = 0
    private var tabLayout: TabLayout? = null
    private var addTopicsContainer: ConstraintLayout? = null
    private var navigateToTopicsButton: Button? = null
    /**
     * Starts as sport_color in onCreate; onCreateView replaces it with the first item's
     * sectionColor outside my-news mode, and it then decides white versus dark icons and tab text.
     */
    var sectionColor = 0
        private set
    /**
     * Kept so notificationReceiver can swap item 0's icon later; it stays null until
     * onCreateOptionsMenu runs with a non-empty menuItems.
     */
    private var optionsMenu: Menu? = null
    /**
     * Outlives the view, so onActivityCreated builds it only once and onCreateView reattaches it
     * to each new ViewPager.
     */
    private var pagerAdapter: MenuItemPagerAdapter? = null
    private var menuItems: ArrayList<MenuItemModel> = arrayListOf()

    /**
     * selectPage runs for the last selected index each time the view is built, before the listener
     * is added. After that, every page change is tracked and the title of the selected item is
     * stored in AppPrefs.selectedSectionTitle.
     */
    private fun addPageChangeListener(selectedPageIndex: Int) {
        selectPage(selectedPageIndex)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Position indexes menuItems directly, so the adapter's pages must line up with
            // menuItems.
            override fun onPageSelected(position: Int) {
                selectPage(position)
                selectedTabIndex = position
                AppPrefs.setSelectedSectionTitle(menuItems[position].title.toString())
                logdExt("SECTION_SELCTED_SLAG" + AppPrefs.getSelectedSectionTitle())
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The event label wraps the type in brackets with a trailing space, e.g. "Category" becomes
     * "[Category] ", sent as a SCREEN event with the item title.
     */
    private fun trackSectionEvent(eventType: String, itemTitle: String) {
        trackAnalytics(context, AnalyticsEventType.SCREEN, "[$eventType] ", null, itemTitle)
    }

    /**
     * In my-news mode the fixed my_news string is returned; otherwise it is the first item's
     * title, or "" when the list is empty or that title is empty.
     */
    override fun getToolbarTitle(): String {
        if (isPermissionGranted()) {
            return getString(R.string.my_news)
        } else {
            return if (!menuItems.isNullOrEmpty() && !TextUtils.isEmpty(menuItems[0].title)) {
                menuItems[0].title!!
            } else ""
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Case chosen once per fragment: items present gives a normal adapter; my-news mode with
        // no items hides pager and tabs and shows the add-topics container; non-my-news mode with
        // no items gets a one-entry placeholder list with the flag set to true.
        if (pagerAdapter == null) {
            if (menuItems.size > 0) {
                pagerAdapter = MenuItemPagerAdapter(childFragmentManager, menuItems, false, context)
                viewPager?.adapter = pagerAdapter

            } else if (isPermissionGranted() && menuItems.size == 0) {
                viewPager?.visibility = View.GONE
                tabLayout?.visibility = View.GONE
                addTopicsContainer?.visibility = View.VISIBLE
            } else {
                val dummyMenuList = ArrayList<MenuItemModel>().apply {
                    add(MenuItemModel())
                }
                pagerAdapter = MenuItemPagerAdapter(childFragmentManager, dummyMenuList, true, context)
                viewPager?.adapter = pagerAdapter
            }
            // Linked only after the adapter is set so the tabs are built from its pages.
            tabLayout?.setupWithViewPager(viewPager)
        }
        // Runs on every view rebuild, so the pager returns to the last selected tab.
        addPageChangeListener(selectedTabIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: arguments must hold "isMyNewsTab" and "navMenuGroup"; the !! throws
        // otherwise.
        setPermissionGranted(arguments?.getBoolean("isMyNewsTab")!!)
        sectionColor = resources.getColor(R.color.sport_color)
        if (isPermissionGranted()) {
            val menuGridItems: MutableList<MenuItemModel> = arguments?.getParcelableArrayList<MenuItemModel>("navMenuGroup")!!
            for (item in menuGridItems) {
                // Keeps an item when its isSelected text contains "1"; e.g. "1" is kept and "0" is
                // dropped.
                if (item.isSelected.contains("1")) {
                    menuItems.add(item)
                }
            }
        } else {
            menuItems = arguments?.getParcelableArrayList<MenuItemModel>("navMenuGroup")!!
            selectedTabIndex = arguments?.getInt("selectedTabIndex")!!
            // Stores the first section title up front so AppPrefs has a value before any page
            // change.
            if (!menuItems.isNullOrEmpty() && !TextUtils.isEmpty(menuItems[0].title)) {
                AppPrefs.setSelectedSectionTitle(menuItems[0].title.toString())
            }
        }
        setHasOptionsMenu(true)

        // The receiver is registered twice, once per action; the single unregisterReceiver call in
        // onDestroy removes both filters.
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                notificationReceiver,
                IntentFilter("notification_received")
            )
        }
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                notificationReceiver,
                IntentFilter("notification_removed")
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated calls from stacking duplicate items.
        menu.clear()
        if (!menuItems.isNullOrEmpty()) {
            // Inflate the menu items for use in the action bar
            if (AppUtils.isDarkColor(sectionColor)) {
                inflater.inflate(R.menu.sections_page_options_menu_white, menu)
            } else {
                inflater.inflate(R.menu.sections_page_options_menu_dark, menu)
            }
            optionsMenu = menu
            // The bell is highlighted when at least one notification is active, plain when none
            // are, and left as inflated when the listener is disabled.
            if (isNotificationListenerEnabled()) {
                val notificationsList = notificationManager?.activeNotifications
                if (notificationsList?.size!! > 0) {
                    if (AppUtils.isDarkColor(sectionColor)) {
                        optionsMenu?.getItem(0)?.icon =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.ic_notification_bell_highlight_white
                            )
                    } else {
                        optionsMenu?.getItem(0)?.icon =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.ic_notification_bell_highlight_dark
                            )
                    }
                } else {
                    if (AppUtils.isDarkColor(sectionColor)) {
                        optionsMenu?.getItem(0)?.icon = ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.ic_notification_bell_white
                        )
                    } else {
                        optionsMenu?.getItem(0)?.icon = ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.ic_notification_bell_dark
                        )
                    }
                }
            }
            optionsMenu?.getItem(0)?.isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Does nothing unless attached and the index is inside menuItems; e.g. index 3 with 3 items is
     * ignored. Otherwise it moves the pager and tracks the title as "my_news" or "Category".
     */
    fun selectPage(selectedPageIndex: Int) {
        if (isAdded && menuItems.size > selectedPageIndex) {
            viewPager?.currentItem = selectedPageIndex

            val defaultSection = menuItems[0]!!.title

            val sectionTitle = menuItems[selectedPageIndex]!!.title
            if (sectionTitle != null) {
                if (isPermissionGranted()) {
                    trackSectionEvent(
                        "my_news",
                        sectionTitle
                    )
                } else {
                    trackSectionEvent(
                        "Category",
                        sectionTitle
                    )
                }
            }


        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.collection_pager_layout, container, false)
        // Fields point at this new view; the earlier view's widgets are dropped.
        viewPager = view.findViewById<View>(R.id.collection_view_pager) as ViewPager?
        tabLayout = view.findViewById<View>(R.id.collection_tab_layout) as TabLayout?
        navigateToTopicsButton = view.findViewById<View>(R.id.navigate_to_topics_screen_btn) as Button?

        val adView = view.findViewById<View>(R.id.adView) as AdView
        // Each banner gets its own ad request.
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        val adView2 = view.findViewById<View>(R.id.adView2) as AdView
        val adRequest2 = AdRequest.Builder().build()
        adView2.loadAd(adRequest2)

        // Reset to visible because onActivityCreated may have hidden them in an earlier, empty
        // my-news view.
        viewPager?.visibility = View.VISIBLE
        tabLayout?.visibility = View.VISIBLE
        // Section colours apply only outside my-news mode with items present; my-news mode and
        // empty lists fall to the white style below.
        if (menuItems.isNotEmpty() && !isPermissionGranted()) {
            if (menuItems[0].sectionColor != null) {
                sectionColor = menuItems[0].sectionColor?.toInt()!!
            }
            tabLayout?.setBackgroundColor(sectionColor)
            // On a dark background, unselected tab text is half-transparent white and the selected
            // text and indicator are white.
            if (AppUtils.isDarkColor(sectionColor)) {
                tabLayout?.setTabTextColors(
                    ContextCompat.getColor(
                        view.context,
                        R.color.white_transparency_50
                    ), ContextCompat.getColor(view.context, R.color.white)
                )
                tabLayout?.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.white
                    )
                )
            } else {
                tabLayout?.setTabTextColors(
                    ContextCompat.getColor(view.context, R.color.transparent_black),
                    ContextCompat.getColor(
                        view.context,
                        R.color.colorAccent
                    )
                )
                tabLayout?.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.tab_indicator_color
                    )
                )
            }
        } else {
            tabLayout?.setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))
            tabLayout?.setTabTextColors(
                ContextCompat.getColor(view.context, R.color.transparent_black),
                ContextCompat.getColor(view.context, R.color.colorAccent)
            )
            tabLayout?.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.tab_indicator_color
                )
            )
        }

        addTopicsContainer = view.findViewById<View>(R.id.add_topics_message_container) as ConstraintLayout?
        if (pagerAdapter != null) {
            viewPager?.adapter = pagerAdapter
            tabLayout?.setupWithViewPager(viewPager)
        }


        return view
    }

    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(notificationReceiver)
        }
        super.onDestroy()
    }

    // Switches the bell icon when a notification arrives or is dismissed
    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Has an effect only after the options menu has set optionsMenu; the action picks
        // highlighted or plain bell, and sectionColor picks white or dark.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "notification_received") {
                if (AppUtils.isDarkColor(sectionColor)) {
                    optionsMenu?.getItem(0)?.icon =
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.ic_notification_bell_highlight_white
                        )
                } else {
                    optionsMenu?.getItem(0)?.icon =
                        ContextCompat.getDrawable(
                            requireActivity(),
                            R.drawable.ic_notification_bell_highlight_dark
                        )
                }
            } else if (intent.action == "notification_removed") {
                if (AppUtils.isDarkColor(sectionColor)) {
                    optionsMenu?.getItem(0)?.icon =
                        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_notification_bell_white)
                } else {
                    optionsMenu?.getItem(0)?.icon =
                        ContextCompat.getDrawable(requireActivity(), R.drawable.ic_notification_bell_dark)
                }
            }
        }
    }
}
