/*
 * Hosts the app's main screen: a single home container whose fragment is switched by the bottom
 * navigation, the drawer menu and incoming links, with a banner ad and a loading overlay above it.
 * On creation the window is set edge-to-edge and the ad, bottom nav, action bar and drawer are
 * wired. A VIEW intent's path is stored in currentSlug. If there is a slug or a notification story
 * bundle, the remote-config fetch runs first and always ends in handleLaunchIntent; otherwise
 * handleLaunchIntent runs at once. onResume calls handleLaunchIntent again on every resume, so it
 * clears whatever it consumes. Each back stack change re-derives toolbar visibility, drawer mode
 * and the selected tab, and fetched notifications are copied into the local database on a worker
 * thread.
 */
package com.bridenia.prothomalo.main.activities

import adapters.NavMenuAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.auth2.AuthSettings
import app.binding.MainActivityBinding
import app.binding.MainActivityBinding2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.prothomalo.english.R
import com.bridenia.oxygen.OxygenConstants
import com.bridenia.oxygen.models.NavMenu
import com.bridenia.oxygen.models.NavMenuData
import com.bridenia.oxygen.models.NavMenuGroup
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.models.story.StoryResponse
import com.bridenia.oxygen.services.StoryDetailService
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.oxygen.utils.widgets.logeExt
import com.bridenia.prothomalo.MainApplication
import com.bridenia.prothomalo.database.AppDatabase
import com.bridenia.prothomalo.database.entities.SyncRecord
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.DrawerMenuBuilder
import com.bridenia.prothomalo.utils.isNetworkAvailable
import com.bridenia.prothomalo.utils.showShortToast
import com.bridenia.qtauth.models.AuthConfigModel
import app.bookmark.BookmarkDao
import app.sync.WorkScheduler
import factory.CollectionViewModelFactory
import factory.ViewModelFactory
import app.fragments.AuthorProfileFragment
import app.fragments.BookmarkFragment
import app.fragments.ToolbarFragment as CollectionDetailFragment
import app.fragments.CollectionExtras
import app.fragments.CollectionFragment2
import app.fragments.CollectionPagerFragment
import app.fragments.MenuFragment
import app.fragments.NotificationCenterFragment
import app.fragments.ProfileMenuFragment
import app.fragments.SearchFragment
import app.fragments.TagListFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.viewmodel.LiveDataWrapper
import app.attributes.NotificationResponse
import app.settings.LocalPreferenceManager
import app.settings.PreferenceStore
import app.auth2.MainThreadScheduler as CommonsAsync
import app.ui.BaseActivity
import window.WindowHelper
import app.viewmodel.CollectionItemsViewModel
import app.viewmodel.NotificationViewModel
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Receives drawer menu taps through onNavMenuGroupSelected and recomputes its chrome in
 * onBackStackChanged; declared open, so it can be subclassed.
 */
open class MainActivity : BaseActivity(), NavMenuAdapter.OnAddItemsInteractionListener,
    FragmentManager.OnBackStackChangedListener {

    /**
     * Root layout binding, which holds the drawer; mAppBarBinding is its appBarMainLayout part,
     * holding the toolbar, the toolbar container and the loading layout.
     */
    private lateinit var binding: MainActivityBinding2
    private lateinit var mAppBarBinding: MainActivityBinding
    private var dao: BookmarkDao? = null
    /**
     * Assigned only in fetchRemoteConfig's network branch and read only inside that branch, so it
     * is never touched before assignment.
     */
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * Assigned in onCreate; hidden together with its container when the close button is tapped.
     */
    lateinit var mAdView: AdView
    private var drawerLayout: DrawerLayout? = null
    private var navMenuRecyclerView: RecyclerView? = null
    private var navMenuAdapter: NavMenuAdapter? = null
    /**
     * Header menu of the section pager opened last, or null after going home; handleMenuGroupClick
     * compares against it to choose between SectionPagerActivity and reopening the section pager.
     */
    private var currentNavMenu: NavMenu? = null
    /**
     * Time in milliseconds of the last back press handled by handleDoubleBackExit; starting at 0
     * makes the first press always show the exit toast.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Keeps the toolbar navigation click listener from being registered more than once; cleared
     * only when setDrawerState restores the drawer indicator.
     */
    private var drawerListenerSet = false
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var tracker: PreferenceStore? = null
    /**
     * Set once handleLaunchIntent processes a slug, so onResume stops adding the home fragment on
     * its own.
     */
    private var deepLinkHandled = false
    /**
     * Loading overlay shown while a link resolves; each success or failure callback hides it
     * again.
     */
    private var loadingView: RelativeLayout? = null
    private lateinit var menuGroupList: List<NavMenuGroup>
    private lateinit var menuGroupListInstance: DrawerMenuBuilder
    /**
     * Never reassigned in this class, so it stays false: onCreate locks the drawer closed and
     * hides its indicator, and setDrawerState takes its outer else branch.
     */
    private var isDrawerEnabled = false
    /**
     * Started in onResume only when the stored activity open count is 0, and cancelled in onPause
     * and before each restart, so at most one runs.
     */
    private var autoAdTimer: CountDownTimer? = null
    private var notificationViewModel: NotificationViewModel? = null
    /**
     * Set once in onCreate; read from the worker thread in saveBreakingNewsItems.
     */
    private var appDatabase: AppDatabase? = null
    /**
     * Path of the last VIEW intent without its first character, e.g. "/world/abc" becomes
     * "world/abc"; handleLaunchIntent reads it and resets it to "".
     */
    private var currentSlug = ""
    /**
     * Simple class name, used as the log tag and as the fragment tag when home is added by
     * navigateHome, onResume or the slug branch of handleLaunchIntent.
     */
    private val tag = MainActivity::class.java.simpleName

    companion object {
        /**
         * Finishes the calling activity first when it is one; the new MainActivity is still
         * started from that context.
         */
        fun start(ctx: Context) {
            if (ctx is Activity)
                ctx.finish()
            ctx.startActivity(Intent(ctx, MainActivity::class.java))
        }

        // ResizeTextDialogFragment's name for start.
        fun launch(ctx: Context) = start(ctx)
    }

    /**
     * Fetches a collection for a deep-link slug. The ViewModel is keyed by slug, so each slug gets
     * its own instance in this activity's store.
     */
    private fun loadCollection(slug: String) {
        val viewModel =
            ViewModelProviders.of(this, CollectionViewModelFactory(slug)).get(slug, CollectionItemsViewModel::class.java)
        // Removing observers and nulling the value before observing keeps a response left from an
        // earlier load of the same slug from firing at once or twice; the observer below skips
        // nulls.
        viewModel.liveData.removeObservers(this)
        viewModel.liveData.value = null
        viewModel.loadItems(20, 0)
        viewModel.liveData.observe(this) { response ->
            if (response != null) onCollectionLoaded(this, slug, response)
        }

    }

    /**
     * Opens the collection screen only when the response has data, passing the slug both as the
     * slug extra and as the collection name; any other outcome just hides the loading view, and
     * exceptions are logged rather than thrown.
     */
    private fun onCollectionLoaded(activity: MainActivity, slug: String, it: LiveDataWrapper<*>) {
        try {
            if (it.data != null) {
                activity.loadingView?.visibility = View.GONE
                val fragment = CollectionDetailFragment()
                val bundle = Bundle()
                bundle.putString(CollectionExtras.extraSlug, slug)
                bundle.putString("EXTRA_COLLECTION_NAME", slug)
                fragment.arguments = bundle
                activity.showFragment(fragment, fragment.fragmentTag, "slide_left")
                return
            }
            activity.loadingView?.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
            logeExt("Error Check for collection slug :" + e.localizedMessage)
        }
    }

    /**
     * Fetches the story for the same slug that loadCollection is given: the request runs on the io
     * scheduler and its result comes back on the main thread. The subscription joins disposables;
     * each of the two requests that succeeds opens its own screen.
     */
    private fun loadStoryDetail(s: String) {
        disposables.add(
            StoryDetailService.getInstance()
                .getStoryDetailResponse(s)
                .subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { storyDetail -> onStoryLoaded(this, s, storyDetail) },
                    { error -> onStoryLoadError(this, error) })!!
        )
    }

    private fun onStoryLoadError(activity: MainActivity, e: Throwable) {
        activity.loadingView?.visibility = View.GONE
    }

    /**
     * Opens the story pager by the slug alone; the response object is not passed on.
     */
    private fun onStoryLoaded(activity: MainActivity, s: String, response: StoryResponse) {
        activity.loadingView?.visibility = View.GONE
        activity.openStoryPager(s)
    }

    /**
     * Schedules background work through WorkScheduler with the application instance; runs on every
     * onCreate, while onActivityResult reschedules for request code 500.
     */
    private fun startBackgroundWork() {
        val scheduler = WorkScheduler(MainApplication.getInstance())
        scheduler.schedule()
    }

    /**
     * Reads feature flags from Firebase Remote Config and then handles the launch intent. Every
     * path calls handleLaunchIntent at most once: no network, success, failure and exception, with
     * the last three skipped while the activity is finishing.
     */
    private fun fetchRemoteConfig() {
        if (isNetworkAvailable()) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            // Built with no options, so the client's default settings apply.
            val configSetting = FirebaseRemoteConfigSettings.Builder()
                .build()

            mFirebaseRemoteConfig.setConfigSettingsAsync(configSetting)

            mFirebaseRemoteConfig.k()
                .addOnCompleteListener { task ->
                    try {
                        // Skipped once the activity is finishing, so no flags are written and no
                        // screens are launched from a closing activity.
                        if (!isFinishing && task.isSuccessful) {
                            mFirebaseRemoteConfig.k()

                            val getIsAdsRequired = mFirebaseRemoteConfig.getString(resources.getString(R.string.android_prothomalo_is_ads_required))
                            // Each flag is stored as true only when the value equals "true",
                            // ignoring case; any other value stores false.
                            AppPrefs.setAdsRequired(getIsAdsRequired.equals("true", ignoreCase = true))

                            val getIsLoginRequired = mFirebaseRemoteConfig.getString(resources.getString(R.string.remote_config_is_login_required))
                            AppPrefs.setLoginRequired(getIsLoginRequired.equals("true", ignoreCase = true))

                            val getIsMetypeRequired = mFirebaseRemoteConfig.getString(resources.getString(R.string.remote_config_is_metype_required))
                            AppPrefs.setMetypeRequired(getIsMetypeRequired.equals("true", ignoreCase = true))

                            // The auth config comes from a string resource, not from Remote
                            // Config. If parsing throws, the catch still launches the intent, and
                            // the three flags saved above stay saved.
                            val getAuthConfigurations = getString(R.string.auth_config_json)

                            val configModel = Gson().fromJson(getAuthConfigurations, AuthConfigModel::class.java)
                            AuthSettings.setAuthConfig(configModel)
                            handleLaunchIntent()
                        } else if (!isFinishing) handleLaunchIntent()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (!isFinishing) handleLaunchIntent()
                    }
                }

        } else {
            handleLaunchIntent()
        }
    }

    /**
     * Returns the last non-empty path segment of currentSlug, or currentSlug itself when it has no
     * "/". Example: "news/world/abc-123" gives "abc-123" and "news/world/" gives "world". For "/"
     * the split leaves no parts, parts[-1] throws, and the result is "".
     */
    private fun extractSlugFromPath(): String {
        if (currentSlug.contains("/")) {
            return try {
                val parts = currentSlug.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val lastPart = parts[parts.size - 1]
                if (TextUtils.isDigitsOnly(currentSlug)) parts[parts.size - 2] else lastPart
            } catch (e: Exception) {
                ""
            }
        }
        return currentSlug
    }

    private fun isHomeContainerEmpty(): Boolean {
        return supportFragmentManager.findFragmentById(R.id.home_container) == null
    }

    private fun isViewIntent(intent: Intent): Boolean {
        return Intent.ACTION_VIEW == intent.action
    }

    /**
     * Opens StoryPagerActivity on a one-item list holding only the slug, with id "-1", at position
     * 0. FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing StoryPagerActivity in the
     * task instead of stacking a new one on top.
     */
    private fun openStoryPager(s: String) {
        loadingView?.visibility = View.GONE
        val storyList = arrayListOf(ChildItem(id = "-1", slug = s))
        val intent = Intent(this, StoryPagerActivity::class.java)
        val storyPagerBundle = Bundle()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        storyPagerBundle.putInt("spa_args_story_position", 0)
        storyPagerBundle.putParcelableArrayList(
            "EXTRA_CHILD_ITEM_LIST",
            storyList
        )
        intent.putExtra("story_pager_activity_bundle", storyPagerBundle)
        startActivity(intent)
    }

    /**
     * Returns true at once so the tapped tab shows as selected, while the fragment switch is
     * handed to CommonsAsync.execute. syncBottomNavSelection detaches and reattaches this same
     * instance.
     */
    private val navItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            CommonsAsync.execute {
                handleNavigationItem(item, this)
            }
            true
        }

    /**
     * Shows each tab's fragment through showTabFragment. Home also turns the custom action bar
     * view back on and clears the saved section title and currentNavMenu, so the next section tap
     * opens the section pager fresh. Unknown ids do nothing.
     */
    private fun handleNavigationItem(item: MenuItem, activity: MainActivity) {
        when (item.itemId) {
            R.id.action_home -> {
                activity.supportActionBar?.setDisplayShowCustomEnabled(true)
                val fragment = CollectionFragment2()
                activity.showTabFragment(fragment, fragment.fragmentTag, "")
                AppPrefs.setSelectedSectionTitle("")
                activity.currentNavMenu = null
            }

            R.id.action_search -> {
                activity.supportActionBar?.setDisplayShowCustomEnabled(false)
                val fragment = SearchFragment()
                activity.showTabFragment(fragment, fragment.fragmentTag, "")
            }

            R.id.action_my_app -> {
                activity.supportActionBar?.setDisplayShowCustomEnabled(false)
                val fragment = ProfileMenuFragment()
                activity.showTabFragment(fragment, fragment.fragmentTag, "")
            }

            R.id.action_sections -> {
                activity.supportActionBar?.setDisplayShowCustomEnabled(false)
                val fragment = MenuFragment()
                activity.showTabFragment(fragment, fragment.fragmentTag, "")
            }
        }
    }

    /**
     * Must run after loadNotifications is called in onCreate. Only a response with a non-null
     * notifications list is saved, on a new plain Thread so the database delete and inserts stay
     * off the main thread.
     */
    private fun observeNotifications() {
        logdExt("Notification")
        notificationViewModel
            ?.liveData
            ?.observe(this@MainActivity) {
                try {
                    val model = it.data as NotificationResponse?

                    if (model?.notifications != null) {
                        logeExt("Notification breaking news ")
                        Thread { saveBreakingNewsItems(this@MainActivity, it) }.start()
                    } else {
                        logeExt("Error")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    logeExt("Error :" + e.localizedMessage)
                }

            }
    }

    /**
     * Replaces the stored notifications with the latest response: deleteAll runs first, so the
     * table holds only this batch. Each URL loses its query, then the base_url prefix, and is
     * URL-decoded; with base_url B, "B" + "news/a%20b?x=1" gives "news/a b". A "?" at index 0 is
     * kept because only a positive index cuts.
     */
    private fun saveBreakingNewsItems(activity: MainActivity, g: LiveDataWrapper<*>) {
        activity.appDatabase?.notificationDao()?.deleteAll()
        (g.data as NotificationResponse?)?.notifications?.let {
            for (model in it) {
                val originalUrl = model?.notificationUrl
                var url: String = originalUrl.toString()
                val queryInd = url.indexOf("?")
                if (queryInd > 0) {
                    url = url.substring(0, queryInd)
                }

                val deepLink: String =
                    URLDecoder.decode(
                        url.replace(
                            activity.resources.getString(R.string.base_url),
                            ""
                        ), "UTF-8"
                    )

                val message = model?.notificationMessage
                val title = model?.notificationTitle
                val notificationId = model?.notificationId
                val image = model?.notificationImage
                // Removes the two CDN host prefixes for the short form; the full image value is
                // stored as well.
                val images = image.toString().replace("https://assetscdn.pushengage.com/", "")
                    .replace("https://images.assettype.com/", "")
                // A URL equal to either base URL counts as "home", any other as "story"; an empty
                // or null notification id forces "home" whatever the URL.
                val linkType = if (originalUrl != OxygenConstants.BASE_URL && originalUrl != activity.resources.getString(
                        R.string.base_url
                    )
                ) "story" else "home"
                val type = if (TextUtils.isEmpty(notificationId)) "home" else linkType

                // createdAt must match "yyyy-MM-dd HH:mm:ss". It is read in the device's default
                // time zone and stored as epoch milliseconds. A record whose date is missing or
                // does not match is skipped.
                val createdAtMillis = try {
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(model?.createdAt).time
                } catch (e: Exception) {
                    continue
                }
                // A row is written only after its date parsed, so each row has a valid time.
                val record = SyncRecord(
                    createdAtMillis,
                    title,
                    message,
                    type,
                    notificationId,
                    deepLink,
                    image,
                    images
                )
                activity.appDatabase?.notificationDao()?.insert(record)
            }
        }

    }

    /**
     * Pads the toolbar container by the system bar top inset so that, with edge-to-edge drawing,
     * it sits below the status bar. The insets are returned unconsumed, so other views still
     * receive them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0)
        return insets
    }

    /**
     * Hides the ad, its close button and its container; nothing in this class shows them again.
     */
    private fun hideAdOnClose(
        activity: MainActivity,
        button: AppCompatButton,
        layout: RelativeLayout,
        view: View
    ) {
        activity.mAdView.visibility = View.GONE
        button.visibility = View.GONE
        layout.visibility = View.GONE
    }

    /**
     * Reselecting a tab only logs; the screen is not refreshed.
     */
    private fun onNavItemReselected(activity: MainActivity, it: MenuItem) {
        Log.d(activity.tag, "Item Reselected")
    }

    /**
     * Routes a drawer menu tap. A null group means home: it pops to home only when the back stack
     * is non-empty. Otherwise position -1 selects the group's header item and any other value
     * indexes childItemList. The item's type chooses the screen, and the drawer is closed in every
     * case. Screens posted through CommonsAsync.execute open after that closeDrawer call.
     */
    private fun handleMenuGroupClick(activity: MainActivity, group: NavMenuGroup?) {

        val _fm = activity.supportFragmentManager.findFragmentById(R.id.home_container)

        if (group == null) {
            if (activity.supportFragmentManager.backStackEntryCount == 0) {
                logdExt("Already on Home screen, Don't do any thing")
            } else {
                activity.navigateHome()
            }
        } else {

            var position = group.position
            val menuData: NavMenuData?
            val menuType: String?
            if (position == -1) {
                menuData = group.menuItem?.data
                menuType = group.menuItem?.type
                Log.d(activity.tag, "Selected menu is Header Menu $menuType")
            } else {
                // For a child item, childItemList must be non-null, or the !! below throws.
                menuData = group.childItemList?.get(position)?.data
                menuType = group.childItemList?.get(position)?.type

                Log.d(activity.tag, "Selected menu is Sub Menu  $menuType")

                // Turns the child index into a count among section children by subtracting each
                // non-section child at or before it. Example: children [section, link, section,
                // section] with position 3 give non-section indices [1], so position becomes 2. It
                // is passed on as position + 1.
                val nonSectionMenuPositions = ArrayList<Int>()

                for (i in 0 until group.childItemList?.size!!) {
                    if (!group.childItemList?.get(i)?.isTypeSection()!!)
                        nonSectionMenuPositions.add(i)
                }

                for (i in 0 until nonSectionMenuPositions.size) {
                    if (nonSectionMenuPositions[i] > group.position) {
                        logdExt("There is a non section menu only after the selected menu,not doing anything")
                    } else {
                        logdExt("There is a non section menu before the selected menu, reducing the selected position by one.")
                        position--
                    }

                }
            }

            // Reopening the section that is already showing in a CollectionPagerFragment starts
            // SectionPagerActivity with an empty list; any other section is recorded in
            // currentNavMenu and opened through the drawer menu builder.
            if (menuType.equals(NavMenu.TYPE_SECTION, ignoreCase = true)) {
                // If already on the section page open sub-section paging, else open section paging
                val menuItemId = group.menuItem?.id?.toInt()
                // get current nav menu id
                val currentNavMenuId = activity.currentNavMenu?.id?.toInt()

                if ((menuItemId == currentNavMenuId) && (_fm is CollectionPagerFragment)) {
                    Log.d(activity.tag, "Selected menu is Header Menu $menuType")
                    SectionPagerActivity.start(activity, ArrayList(), position + 1)

                } else {
                    activity.currentNavMenu = group.menuItem
                    Log.d(activity.tag, "Selected menu is Header Menu ${activity.currentNavMenu}")
                    activity.menuGroupListInstance.openSectionPager(group, position + 1)
                }


            } else if (menuType.equals(NavMenu.TYPE_LINK, ignoreCase = true)) {

                // For link and entity items, menuData and its url must be non-null, or the !!
                // throws. The slug is the url's last non-empty segment, and the title always comes
                // from the group's header item, even when a child was tapped.
                if (menuData?.url?.contains("/collection/")!!) {
                    val title = group.menuItem?.title
                    var tmpSlug = ""
                    if (menuData.url.contains("/")) {
                        tmpSlug = try {
                            val parts = menuData.url.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            val lastPart = parts[parts.size - 1]
                            if (TextUtils.isDigitsOnly(menuData.url)) parts[parts.size - 2] else lastPart
                        } catch (e: Exception) {
                            ""
                        }
                    }
                    val slug = tmpSlug
                    Log.d("slug TYPE_LINK ", slug)

                    CommonsAsync.execute {
                        openLatestCollection(title, slug, activity)
                    }

                } else if (menuData?.url?.contains("/topic/")!!) {
                    var tmpSlug = ""
                    if (menuData.url.contains("/")) {
                        try {
                            val parts = menuData.url.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            val lastPart = parts[parts.size - 1]
                            tmpSlug = if (TextUtils.isDigitsOnly(menuData.url)) parts[parts.size - 2] else lastPart
                        } catch (e: Exception) {
                            // the slug stays empty
                        }
                    }
                    val decodedSlug = URLDecoder.decode(tmpSlug, "UTF-8")
                    Log.d("slug TOPIC ", decodedSlug)

                    CommonsAsync.execute {
                        openTopicPage(group, decodedSlug, activity)
                    }
                } else if (menuData?.url?.contains("http") == true) {
                    CommonsAsync.execute {
                        openExternalLink(group, activity)
                    }
                } else {
                    activity.showShortToast("Invalid Link")
                }

            } else if (menuType.equals(NavMenu.TYPE_ENTITY, ignoreCase = true)) {
                if (menuData?.url?.contains("/topic/")!!) {
                    var tmpSlug = ""
                    if (menuData.url.contains("/")) {
                        try {
                            val parts = menuData.url.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            val lastPart = parts[parts.size - 1]
                            tmpSlug = if (TextUtils.isDigitsOnly(menuData.url)) parts[parts.size - 2] else lastPart
                        } catch (e: Exception) {
                            // the slug stays empty
                        }
                    }
                    val decodedSlug = URLDecoder.decode(tmpSlug, "UTF-8")
                    Log.d("slug TYPE_ENTITY", decodedSlug)

                    CommonsAsync.execute {
                        openEntityPage(group, decodedSlug, activity)
                    }
                } else if (menuData?.url?.contains("/collection/")!!) {
                    val title: String? = group.menuItem?.title

                    var tmpSlug = ""
                    if (menuData.url.contains("/")) {
                        try {
                            val parts = menuData.url.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            val lastPart = parts[parts.size - 1]
                            tmpSlug = if (TextUtils.isDigitsOnly(menuData.url)) parts[parts.size - 2] else lastPart
                        } catch (e: Exception) {
                            // the slug stays empty
                        }
                    }
                    val decodedSlug = URLDecoder.decode(tmpSlug, "UTF-8")
                    Log.d("slug COLLECTION", decodedSlug)
                    CommonsAsync.execute {
                        openCollectionPage(title, decodedSlug, activity)
                    }
                } else
                    activity.showShortToast(
                        "Invalid Link"
                    )
            } else if (menuType.equals(NavMenu.TYPE_LINK, ignoreCase = true)) {
                if (menuData?.url?.contains("http")!!) {
                    CommonsAsync.execute {
                        openExternalLink(group, activity)
                    }
                } else
                    activity.showShortToast(
                        "Invalid Link"
                    )
            } else if (menuType.equals(NavMenu.TYPE_TAG, ignoreCase = true)) {
                // Tag items read the unadjusted group.position as a child index, unlike the
                // section branch, which uses the adjusted local position. A blank tag name only
                // shows a toast.
                if (group.position == -1) {
                    if (!TextUtils.isEmpty(group.menuItem?.tagName)) {
                        val fragment = TagListFragment.newInstance(
                            group.menuItem?.tagName,
                            group.menuItem?.tagSlug,
                            ""
                        )
                        activity.replaceFragment(fragment, fragment.fragmentTag, "slide_left")
                    } else {
                        activity.showShortToast(
                            "Invalid tag"
                        )
                    }
                } else if (group.position >= 0) {
                    if (!TextUtils.isEmpty(group.childItemList?.get(group.position)?.tagName)) {
                        val tagMenu = group.childItemList?.get(group.position)
                        val fragment =
                            TagListFragment.newInstance(
                                tagMenu?.tagName,
                                tagMenu?.tagSlug,
                                ""
                            )
                        activity.replaceFragment(fragment, fragment.fragmentTag, "slide_left")
                    } else {
                        activity.showShortToast(
                            "Invalid tag"
                        )
                    }
                }
            } else {
                // Items of no known type are matched by title against three placeholder strings:
                // settings, notifications and bookmarks. Any other title shows "Unknown menu
                // type".
                val placeholder = activity.getString(R.string.settings_menu_placeholder)
                if (placeholder == group.menuItem?.title) {
                    activity.replaceFragment(
                        ProfileMenuFragment(),
                        "MyApp",
                        "slide_left"
                    )
                } else {
                    val placeholderNotification =
                        activity.getString(R.string.notification_menu_placeholder)
                    if (placeholderNotification == group.menuItem?.title) {
                        val fragment =
                            NotificationCenterFragment()
                        activity.replaceFragment(
                            fragment,
                            fragment.fragmentTag,
                            "slide_left"
                        )
                    } else {
                        val placeholderBookmark =
                            activity.getString(R.string.bookmark_menu_placeholder)
                        if (placeholderBookmark == group.menuItem?.title) {
                            val fragment =
                                BookmarkFragment.FACTORY.newInstance()
                            activity.replaceFragment(
                                fragment,
                                fragment.fragmentTag,
                                "slide_left"
                            )
                        } else {
                            activity.showShortToast(
                                "Unknown menu type"
                            )
                        }
                    }
                }
            }
        }

        activity.drawerLayout?.closeDrawer(Gravity.START)
    }

    /**
     * The back-stack tag includes the title, so pages for different menu items get distinct tags.
     */
    private fun openLatestCollection(title: String?, slug: String?, activity: MainActivity) {
        val fragment = TagListFragment.newInstance(title, slug, "latest")
        activity.replaceFragment(fragment, fragment.fragmentTag + " : " + title, "slide_left")
    }

    private fun openTopicPage(group: NavMenuGroup, s: String, activity: MainActivity) {
        val fragment = TagListFragment.newInstance(group.menuItem?.title, s, "home")
        activity.replaceFragment(fragment, fragment.fragmentTag + " : " + group.menuItem?.title, "slide_left")
    }

    private fun openEntityPage(group: NavMenuGroup, decodedSlug: String, activity: MainActivity) {
        val fragment = TagListFragment.newInstance(group.menuItem?.title, decodedSlug, "home")
        activity.replaceFragment(fragment, fragment.fragmentTag + " : " + group.menuItem?.title, "slide_left")
    }

    private fun openCollectionPage(title: String?, decodedSlug: String, activity: MainActivity) {
        val fragment = TagListFragment.newInstance(title, decodedSlug, "latest")
        activity.replaceFragment(fragment, fragment.fragmentTag + " : " + title, "slide_left")
    }

    /**
     * Builds the slug from the title, lowercased in the default locale with each whitespace
     * character replaced by "-": "World News" becomes "world-news". The item's url is not read.
     */
    private fun openExternalLink(group: NavMenuGroup, activity: MainActivity) {
        val fragment = TagListFragment
            .newInstance(
                group.menuItem?.title,
                group.menuItem?.title.toString().lowercase(Locale.getDefault())
                    .replace("\\s".toRegex(), "-"),
                ""
            )
        activity.replaceFragment(fragment, fragment.fragmentTag + " : " + group.menuItem?.title, "slide_left")
    }

    /**
     * Exits only when this press comes within 2000 ms of the previous one, and the timestamp is
     * renewed on every press. Presses at 0 and 1500 exit; presses at 0 and 2500 show the toast
     * twice.
     */
    private fun handleDoubleBackExit() {
        if (lastBackPressTime + 2000 >= System.currentTimeMillis()) {
            super.onBackPressed()
        } else
            this@MainActivity.showShortToast(
                getString(R.string.info_exit_from_application)
            )
        lastBackPressTime = System.currentTimeMillis()

    }

    /**
     * Handles three cases in order: a notification story bundle, a pending slug, or neither.
     * Because onResume calls this on every resume, each case clears what it used: the intent is
     * wiped or currentSlug is reset. When onCreate starts an async config fetch, whichever call
     * runs first consumes the slug, and the later one only makes sure home is present.
     */
    private fun handleLaunchIntent() {
        if (intent.hasExtra("notification_story_bundle_key")) {
            val notificationStoryBundle = intent.getBundleExtra("notification_story_bundle_key")
            // The bundle must hold the "notification_story" list, or the !! throws.
            val storyList: ArrayList<ChildItem> =
                notificationStoryBundle?.getParcelableArrayList<ChildItem>("notification_story")!!
            val intent = Intent(this, StoryPagerActivity::class.java)
            val storyPagerBundle = Bundle()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            storyPagerBundle.putParcelableArrayList(
                "EXTRA_CHILD_ITEM_LIST",
                storyList
            )
            intent.putExtra("story_pager_activity_bundle", storyPagerBundle)
            startActivity(intent)

            // Emptying the extras, action, data and flags keeps later calls from reopening the
            // same stories.
            getIntent().replaceExtras(Bundle())
            getIntent().action = ""
            getIntent().data = null
            getIntent().flags = 0

            loadingView?.visibility = View.GONE

        } else if (!TextUtils.isEmpty(currentSlug)) {
            // Home is put underneath first, so backing out of the linked screen lands on home.
            if (isHomeContainerEmpty()) {
                val fragment = CollectionFragment2()
                replaceFragment(fragment, tag, "slide_up")
            }
            deepLinkHandled = true
            val slug = extractSlugFromPath()
            // Cleared before loading so a resume during the load does not start it again.
            currentSlug = ""
            if (!TextUtils.isEmpty(slug)) {
                loadingView?.visibility = View.VISIBLE
                loadCollection(slug)
                loadStoryDetail(slug)
            }
        } else {
            if (isHomeContainerEmpty()) {
                val fragment = CollectionFragment2()
                replaceFragment(fragment, fragment.fragmentTag, "slide_up")
            }
        }
    }

    /**
     * A true argument selects up-arrow mode: the drawer is locked closed, the indicator is hidden,
     * and the toolbar navigation click calls onBackPressed. False restores the drawer and
     * hamburger when the drawer is enabled, and otherwise only hides the up arrow. The
     * supportActionBar!! call requires the action bar to be set, which onCreate does.
     */
    private fun setDrawerState(isEnabled: Boolean) {

        if (isDrawerEnabled) {
            if (!isEnabled) {
                drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                supportActionBar!!.setDisplayHomeAsUpEnabled(false)
                drawerToggle?.isDrawerIndicatorEnabled = true
                drawerToggle?.setToolbarNavigationClickListener(null)
                drawerListenerSet = false
            } else {
                drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                drawerToggle?.isDrawerIndicatorEnabled = false
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                if (!drawerListenerSet) {
                    drawerToggle?.setToolbarNavigationClickListener { view: View? ->
                        onBackPressed()
                    }
                    drawerListenerSet = true
                }
            }
        } else {
            if (isEnabled) {
                drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                drawerToggle?.isDrawerIndicatorEnabled = false
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                if (!drawerListenerSet) {
                    drawerToggle?.setToolbarNavigationClickListener { view: View? ->
                        onBackPressed()
                    }
                    drawerListenerSet = true
                }
            } else {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }

        }


    }

    /**
     * Maps the fragment in the home container to its tab, with anything else mapped to home. The
     * listener is detached while selectedItemId changes so the change does not start another
     * fragment switch.
     */
    private fun syncBottomNavSelection() {
        bottomNav?.setOnNavigationItemSelectedListener(null) // Temporarily detach listener

        val fragment = supportFragmentManager.findFragmentById(R.id.home_container)

        val selectedItemId = when (fragment) {
            is MenuFragment -> R.id.action_sections
            is SearchFragment -> R.id.action_search
            is ProfileMenuFragment -> R.id.action_my_app
            else -> R.id.action_home
        }

        bottomNav?.selectedItemId = selectedItemId

        bottomNav?.setOnNavigationItemSelectedListener(navItemSelectedListener) // Re-attach listener
    }


    /**
     * Posts the handling through CommonsAsync.execute instead of running it inside the adapter's
     * callback.
     */
    override fun onNavMenuGroupSelected(group: NavMenuGroup?) {
        CommonsAsync.execute {
            handleMenuGroupClick(this@MainActivity, group)
        }
    }

    fun getNavMenuAdapter(): NavMenuAdapter? = navMenuAdapter

    /**
     * Returns null until onCreate has bound the layout.
     */
    override fun getAppBarLayout(): AppBarLayout? =
        if (::mAppBarBinding.isInitialized) mAppBarBinding.appBarLayout else null

    /**
     * popBackStack with a null name and POP_BACK_STACK_INCLUSIVE pops every entry; a fresh home
     * fragment is then added and the section memory cleared.
     */
    fun navigateHome() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        replaceFragment(CollectionFragment2(), this@MainActivity.tag, "slide_left")
        currentNavMenu = null
    }

    /**
     * Request code 500 triggers a reschedule of the background work.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 500) {
            val scheduler = WorkScheduler(MainApplication.getInstance())
            scheduler.reschedule()
        }
        if (isDrawerEnabled)
            drawerLayout?.closeDrawer(Gravity.START)
    }

    /**
     * drawerLayout must already be set by onCreate, or the !! throws. An open drawer is closed
     * first. With one fragment, a detail screen or any other non-home screen goes home, and home
     * asks for a double press. With several, the last fragment decides in the same way, except
     * that detail and other screens pop normally. With none, the default handling runs.
     */
    override fun onBackPressed() {
        val isDrawerOpened = drawerLayout?.isDrawerOpen(Gravity.START)!!
        if (isDrawerOpened) {
            drawerLayout?.closeDrawer(Gravity.START)
            return
        }

        val fragmentList = supportFragmentManager.fragments
        if (fragmentList.size == 1) {
            // The detail check comes first so that, if a detail fragment is also a
            // CollectionFragment2, it goes home instead of to the exit prompt.
            if (fragmentList[0] is CollectionDetailFragment) {
                navigateHome()
            } else if (fragmentList[0] is CollectionFragment2)
                handleDoubleBackExit()
            else {
                navigateHome()
            }
        } else if (fragmentList.size > 0)
            if (fragmentList[fragmentList.size - 1] is CollectionPagerFragment)
                navigateHome()
            else {
                if (fragmentList[fragmentList.size - 1] is CollectionDetailFragment) {
                    super.onBackPressed()
                } else if (fragmentList[fragmentList.size - 1] is CollectionFragment2)
                    handleDoubleBackExit()
                else {
                    super.onBackPressed()
                }

            }
        else
            super.onBackPressed()
    }

    /**
     * Recomputes the chrome from the fragment now in the container: toolbar visibility, the custom
     * action bar view, drawer mode with bottom nav visibility, and finally the selected tab. Each
     * decision is made separately.
     */
    override fun onBackStackChanged() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.home_container)

        if (currentFragment is SearchFragment ||
            currentFragment is AuthorProfileFragment ||
            currentFragment is TagListFragment ||
            currentFragment is NotificationCenterFragment
        ) {
            mAppBarBinding.toolbarContainer?.visibility = View.GONE
        } else {
            mAppBarBinding.toolbarContainer?.visibility = View.VISIBLE
        }

        if (currentFragment is CollectionFragment2 && currentFragment !is CollectionDetailFragment) {
            supportActionBar?.setDisplayShowCustomEnabled(true)
        } else if (currentFragment is MenuFragment || currentFragment is SearchFragment || currentFragment is ProfileMenuFragment) {
            supportActionBar?.setDisplayShowCustomEnabled(true)
        } else {
            supportActionBar?.setDisplayShowCustomEnabled(false)
        }

        // Pager, search, menu and home keep the bottom nav and drawer mode; a detail screen and
        // every other screen get the up arrow with the bottom nav hidden.
        if (currentFragment is CollectionPagerFragment || currentFragment is SearchFragment || currentFragment is MenuFragment) {
            setDrawerState(false)
            bottomNav?.visibility = View.VISIBLE
        } else if (currentFragment is CollectionDetailFragment) {
            setDrawerState(true)
            bottomNav?.visibility = View.GONE
        } else if (currentFragment is CollectionFragment2) {
            setDrawerState(false)
            bottomNav?.visibility = View.VISIBLE
        } else {
            bottomNav?.visibility = View.GONE
            setDrawerState(true)
        }

        syncBottomNavSelection()
    }

    /**
     * The window is set up before inflating, the toolbar insets listener before the first layout,
     * and the action bar and drawer toggle before any launch handling that may push fragments.
     * Notifications are requested before they are observed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First set up the window for edge-to-edge
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowHelper.enableEdgeToEdge(window)


        binding = MainActivityBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        mAppBarBinding = binding.appBarMainLayout

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Then clear the translucent status flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(false)
        WindowInsetsControllerCompat(window, window.decorView)
            .show(
                WindowInsetsCompat.Type.systemBars()
            )
        ViewCompat.setOnApplyWindowInsetsListener(mAppBarBinding.toolbarContainer) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
        }
        MobileAds.initialize(this)
        MobileAds.setAppMuted(true)
        tracker = LocalPreferenceManager.getInstance(this)
        // getDatabase must return a database with a non-null bookmarkDao, or the !! throws.
        dao = AppDatabase.getDatabase(applicationContext)?.bookmarkDao!!
        loadingView = mAppBarBinding.loadingLayout

        toolbar = mAppBarBinding.toolbar
        drawerLayout = binding.drawerLayout
        if (appDatabase == null)
            appDatabase = AppDatabase.getDatabase(this)

        val closeButton = findViewById<View>(R.id.close_button) as AppCompatButton
        val adRelativeLayout = findViewById<View>(R.id.ad_layout) as RelativeLayout
        val adViewTmp = findViewById<AdView>(R.id.adView)
        mAdView = adViewTmp
        // The close button stays visible only until an ad loads. Tapping it before then hides the
        // whole ad area.
        mAdView.adListener = AdHideListener(closeButton)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        closeButton.setOnClickListener {
            hideAdOnClose(this, closeButton, adRelativeLayout, it)
        }

        bottomNav = findViewById(R.id.bottom_navigation_view)
        bottomNav?.setOnNavigationItemSelectedListener(navItemSelectedListener)
        bottomNav?.setOnNavigationItemReselectedListener {
            onNavItemReselected(this, it)
        }
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setCustomView(R.layout.actionbar_custom_view_subscribe)
            setDisplayShowCustomEnabled(true)
            title = ""
            show()
        }

        // Wires the hamburger icon to the toolbar; syncState sets the icon to match the drawer's
        // current state.
        drawerToggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout?.addDrawerListener(drawerToggle!!)
        drawerToggle?.syncState()


        // The builder is kept even with the drawer disabled, because the section branch of
        // handleMenuGroupClick opens pagers through it.
        menuGroupListInstance = DrawerMenuBuilder(this, isDrawerEnabled)
        menuGroupList = menuGroupListInstance.buildMenu()

        if (isDrawerEnabled) {
            navMenuRecyclerView = findViewById(R.id.nav_menu_recyclerview)
            navMenuAdapter = NavMenuAdapter(this, menuGroupList, isDrawerEnabled)
            navMenuRecyclerView?.adapter = navMenuAdapter


            drawerToggle?.isDrawerIndicatorEnabled = true
        } else {
            drawerToggle?.isDrawerIndicatorEnabled = false
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }


        // A missing data URI or path leaves currentSlug as "".
        if (isViewIntent(intent)) {
            currentSlug = intent.data?.path?.substring(1) ?: ""
        }

        // Remote config is fetched only when there is a link to open. Otherwise home is added only
        // if the container is empty, which is not the case when fragments were restored after
        // recreation.
        if (intent.hasExtra("notification_story_bundle_key") || !TextUtils.isEmpty(currentSlug)) {
            fetchRemoteConfig()
        } else if (isHomeContainerEmpty()) {
            handleLaunchIntent()
        }

        startBackgroundWork()
        notificationViewModel =
            ViewModelProviders.of(this, ViewModelFactory())[NotificationViewModel::class.java]
        // Requests notifications with arguments 10 and 0, then observes; results land in the
        // database through saveBreakingNewsItems.
        notificationViewModel?.loadNotifications(10, 0)
        observeNotifications()


    }

    /**
     * setIntent is not called, so getIntent() keeps the launch intent, and the new link reaches
     * handleLaunchIntent only through currentSlug.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (isViewIntent(intent)) {
            currentSlug = intent.data?.path?.substring(1).toString()
            loadingView?.visibility =
                View.VISIBLE
            fetchRemoteConfig()
        }
    }

    override fun onPause() {
        // Stops the countdown so it does not finish while the activity is paused.
        autoAdTimer?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the intent and slug clearing inside it keep repeat calls from
        // reopening content.
        handleLaunchIntent()
        if (isHomeContainerEmpty() && !deepLinkHandled) {
            val fragment = CollectionFragment2()
            replaceFragment(fragment, tag, "slide_up")
        }

        logdExt("ACTIVITY_OPEN_COUNT : show add after 10 second" + AppPrefs.getActivityOpenCount())
        if (AppPrefs.getActivityOpenCount() == 0) {
            // Close running timer
            autoAdTimer?.cancel()
            autoAdTimer = AutoAdTimer()
            autoAdTimer!!.start()
        }

    }
}
