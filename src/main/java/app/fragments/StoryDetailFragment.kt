/*
 * Shows one story: reads the list item and an optional slug from the arguments, asks
 * StoryDetailViewModel to load the story, and renders the response through a StoryElementAdapter
 * in a RecyclerView, or a retry view on error or when offline. Bookmark state lives in the
 * bookmarked field, which is filled from the local bookmark DAO on background threads and shown as
 * the icon of options-menu item 1. Toggling writes the local database, and on removal it also
 * calls the remote bookmark service for logged-in users. onCreate reads the arguments,
 * onCreateView inflates the binding and starts the ads, and onActivityCreated wires the view model
 * and layout manager before the first load. The binding exists only between onCreateView and
 * onDestroyView, so getBinding throws outside that window.
 */
package app.fragments

import adapters.StoryElementAdapter
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentStoryDetailBinding
import converter.DateFormatter
import session.SessionManager
import app.sync.WorkScheduler
import app.auth2.MainThreadScheduler as TaskRunner
import app.viewmodel.LiveDataWrapper
import app.viewmodel.StoryDetailViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.prothomalo.english.R
import com.bridenia.oxygen.OxygenConstants
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.models.sections.Section
import com.bridenia.oxygen.models.story.Story
import com.bridenia.oxygen.models.story.StoryResponse
import com.bridenia.oxygen.services.RetrofitApiClient
import com.bridenia.oxygen.services.bookmark.IBookmarkService
import com.bridenia.oxygen.utils.widgets.NetworkUtils
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.oxygen.utils.widgets.logeExt
import com.bridenia.prothomalo.MainApplication
import com.bridenia.prothomalo.database.AppDatabase
import com.bridenia.prothomalo.database.entities.BookmarkConverter
import com.bridenia.prothomalo.main.activities.StoryPagerActivity
import com.bridenia.prothomalo.utils.AnalyticsConfig
import com.bridenia.prothomalo.utils.AnalyticsEventType
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.base64Encode
import com.bridenia.prothomalo.utils.trackAnalytics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import java.util.Date
import retrofit2.HttpException

class StoryDetailFragment : NotificationBaseFragment() {

    /**
     * Set in onCreate; because every DAO use goes through safe calls, lookups and writes silently
     * do nothing while this is null.
     */
    private var database: AppDatabase? = null
    /**
     * Item passed in the arguments: its id is the key for the local bookmark row, its slug is the
     * fallback for loading, and its access value feeds subscriptionAccess.
     */
    private var childItem: ChildItem? = null
    private var story: Story? = null
    /**
     * Cached result of the DAO lookup; background work and toggleBookmark write it, and
     * updateMenuAndTitle reads it to choose the bookmark icon.
     */
    private var bookmarked: Boolean = false
    private var optionsMenu: Menu? = null
    lateinit var mContext: Context
    /**
     * Supplied from outside through setStoryPosition; it is handed to the adapter in showStory and
     * to the relaunch bundle in openStoryPager.
     */
    private var storyPosition: Int = 0
    private var pagerAdapter: StoryElementAdapter? = null
    /**
     * Used by showStory as the access flag whenever the item's own access is not "subscription".
     */
    private var collectionAccess: Boolean? = false
    private var currentDate: Date? = null
    private var storyUrl: String? = null
    private var slug: String? = null
    private var subscriptionAccess = false
    private var bannerAdView: AdView? = null
    private var interstitialAdView: AdView? = null
    private var binding: FragmentStoryDetailBinding? = null
    private val lightTheme = "white"

    private var viewModel: StoryDetailViewModel? = null
    private val darkTheme = "dark"
    private var theme = darkTheme

    /**
     * Created once, when the fragment is constructed, against the base URL from OxygenConstants;
     * deleteBookmarkRemote is its only user.
     */
    private val bookmarkService : IBookmarkService = RetrofitApiClient
        .getRetrofitApiClient(OxygenConstants.getMetypeBaseURL())
        .create(IBookmarkService::class.java)

    /**
     * Left empty here because updateMenuAndTitle writes the toolbar title from the story's first
     * section.
     */
    override fun getToolbarTitle(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any menu, adapter or drawable work, all of which happens after onCreate, so
        // the lateinit is ready when they read it.
        mContext = requireContext()
        this.currentDate = DateFormatter().toDate(Calendar.getInstance().timeInMillis) as Date
        super.setHasOptionsMenu(true)
        // When present, this slug takes precedence over the item's slug in loadStory.
        slug = arguments?.getString("MY_SLAG")
        this.collectionAccess = arguments?.getBoolean("arg_collection_access", false)
        // A missing or null story item argument throws a NullPointerException here, before the
        // fragment goes any further.
        this.childItem = arguments?.getParcelable<ChildItem>("ARG_STORY_ITEM")!!
        this.collectionAccess = arguments?.getBoolean("arg_collection_access", false)
        database = AppDatabase.getDatabase(activity?.applicationContext!!)

        // Offload bookmark state check to background thread
        getDisposables().add(
            Observable.fromCallable {
                checkBookmarkState(this)
            }.subscribeOn(Schedulers.io())
                .subscribe()
        )
        // Built from the item's slug, not from the slug argument.
        storyUrl = context?.getString(R.string.base_url) + childItem?.slug
    }

    /** Observes StoryDetailViewModel and updates bound UI based on story state */
    private fun observeStoryData() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and never reach
        // a null binding.
        viewModel?.getLiveData()?.observe(viewLifecycleOwner) { event ->
            handleStoryState(this, event)
        }
    }

    /**
     * Chooses between the error view and the story. For example, an HttpException with code 503
     * shows no_internet, a 404 shows oops, and any other error also shows oops. Any exception
     * thrown while handling, such as null data or a failed cast, is printed and leaves the UI as
     * it was.
     */
    private fun handleStoryState(fragment: StoryDetailFragment, event: LiveDataWrapper<*>) {
        logdExt("story details data :$event")
        try {
            when {
                event.getError() != null -> {
                    with(fragment) {
                        val error = event.getError()
                        if (error is HttpException) {
                            // 500..511 is the range of HTTP server-error codes.
                            when (error.code()) {
                                in 500..511 -> getBinding().retryLayout.messageText.text = activity?.resources?.getString(R.string.no_internet)
                                else -> getBinding().retryLayout.messageText.text = activity?.resources?.getString(R.string.oops)
                            }
                        } else {
                            getBinding().retryLayout.messageText.text = getString(R.string.oops)
                        }
                        getBinding().progressBar.hide()
                        getBinding().retryLayout.errorView.visibility = View.VISIBLE
                        getBinding().retryLayout.retryButton.visibility = View.VISIBLE
                    }
                }

                else -> {
                    with(fragment) {
                        // The data must be a StoryResponse: a null payload or another type throws
                        // and is caught below.
                        showStory((event.getData()!! as StoryResponse).getStory())
                        getBinding().retryLayout.errorView.visibility = View.GONE
                        getBinding().retryLayout.retryButton.visibility = View.GONE
                        // Runs after showStory has set story, so the rebuilt menu reflects the
                        // bookmark state of this item.
                        fragment.reloadStory()
                        getBinding().progressBar.hide()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Toggle bookmark for the current story
     */
    private fun toggleBookmark() {
        // Before the story has loaded, story!! throws, the catch swallows it, and neither the flag
        // nor the icon changes.
        try {
            logAnalyticsEvent("TapBookmark", "TapBookmark", story!!.id()!!)
            // Removal clears both the remote and the local copy, while adding writes only the
            // local database.
            if (this.bookmarked) {
                deleteBookmarkRemote()
                getDisposables().add(
                    Observable.fromCallable {
                        deleteBookmarkLocal(this)
                    }.subscribeOn(Schedulers.io())
                        .subscribe()
                )
                // Item 1 is the bookmark entry. The icon and bookmarked change at once, while the
                // database write finishes in the background.
                this.bookmarked = false
                optionsMenu?.getItem(1)?.icon = ContextCompat.getDrawable(mContext, R.drawable.ic_bookmark_dark_unselected)
                logAnalyticsEvent("UnBookmark", "UnBookmark", story!!.id()!!)
            } else {
                getDisposables().add(
                    Observable.fromCallable {
                        saveBookmarkLocal(this)
                    }.subscribeOn(Schedulers.io())
                        .subscribe()
                )
                this.bookmarked = true
                optionsMenu?.getItem(1)?.icon = ContextCompat.getDrawable(mContext, R.drawable.ic_bookmark_dark_selected)
                logAnalyticsEvent("Bookmark", "Bookmark", story!!.id()!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes by the item id, which is the same key that isBookmarked looks up.
     */
    private fun deleteBookmarkLocal(fragment: StoryDetailFragment) {
        database?.getBookmarkDao()?.deleteById(fragment.childItem?.id!!)
    }

    private fun saveBookmarkLocal(fragment: StoryDetailFragment) {
        // Builds the row from the loaded story; a null story or a null conversion result throws on
        // this io thread.
        database?.getBookmarkDao()?.upsert(BookmarkConverter.fromStory(fragment.story!!)!!)
    }


    /**
     * Does anything only for a logged-in session. The story URL is percent-encoded as UTF-8 and
     * then base64-encoded to form the identifier. The server's answer is only logged, so the local
     * state already changed by toggleBookmark stays the same whatever the outcome.
     */
    @Throws(UnsupportedEncodingException::class)
    private fun deleteBookmarkRemote() {
        if (SessionManager.isLoggedIn()) {
            val accountId = getString(R.string.metype_account_id)
            val systemCode = OxygenConstants.getMetypeBaseURL(true)
            val storyURL = URLEncoder.encode(story!!.getStoryUrl(), "UTF-8")
            val encodedStoryURL = "" + storyURL.base64Encode()
            val accessToken = SessionManager.getAccessToken()

            if(!TextUtils.isEmpty(accessToken)) {
                getDisposables().add(
                    bookmarkService.deleteBookmark(systemCode, accountId, encodedStoryURL, accessToken!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                logdExt(response.toString())
                            },
                            { error ->
                                logeExt(error.toString())
                            }
                        )
                )
            } else {
                // With no access token, this schedules a JWT retry; the delete request itself is
                // not queued.
                WorkScheduler().scheduleJwtRetry()
            }
        }
    }


    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null then.
     */
    private fun getBinding(): FragmentStoryDetailBinding {
        return binding!!
    }

    /**
     * A blocking DAO lookup, and every caller here runs it off the main thread; a null item id
     * counts as not bookmarked.
     */
    private fun isBookmarked(): Boolean {
        val bookmark = childItem?.id?.let { database?.getBookmarkDao()?.findById(it) }
        return bookmark != null
    }

    /**
     * When connected, this requests the story by the slug argument, otherwise by the item's slug;
     * if both are null, no request is sent, but the progress bar is still shown. When offline, it
     * shows the retry view instead.
     */
    private fun loadStory(item: ChildItem?) {
        if (NetworkUtils.isConnected(activity?.applicationContext!!)) {
            if (slug != null) {
                viewModel?.loadStoryDetail(slug!!)
            } else {
                item?.slug?.let { viewModel?.loadStoryDetail(it) }
            }

            getBinding().progressBar.show()
            getBinding().retryLayout.errorView.visibility = View.GONE
            getBinding().retryLayout.retryButton.visibility = View.GONE
        } else {
            getBinding().progressBar.hide()
            getBinding().retryLayout.messageText.text = activity?.resources?.getString(R.string.no_internet)

            // keep recyclerView hidden
            getBinding().recyclerView.visibility = View.GONE

            // always show retry UI
            getBinding().retryLayout.errorView.visibility = View.VISIBLE
            getBinding().retryLayout.retryButton.visibility = View.VISIBLE
        }
    }


    /**
     * Sends the event to two sinks: trackAnalytics and AnalyticsConfig; eventName only goes into
     * the bundle under "action", while action is the name that gets logged.
     */
    private fun logAnalyticsEvent(eventName: String, action: String, articleId: String) {
        val bundle = Bundle()
        bundle.putString("action", eventName)
        bundle.putString(AppPrefs.getArticleIdKey(), articleId)
        trackAnalytics(this.context, AnalyticsEventType.EVENT, action, bundle, articleId)
        AnalyticsConfig.getInstance().logEvent(action, bundle)
    }

    /**
     * Redraws the bookmark icon from the flag; a menu with fewer than two items raises
     * IndexOutOfBoundsException, which is caught so the title step still runs. The title is
     * cleared and then set to the first section's display name; with no sections, or a null first
     * entry, it stays empty.
     */
    private fun updateMenuAndTitle() {
        try {
            if (bookmarked) {
                optionsMenu?.getItem(1)?.icon = ContextCompat.getDrawable(
                    mContext, R.drawable.ic_bookmark_dark_selected
                )
            } else {
                optionsMenu?.getItem(1)?.icon = ContextCompat.getDrawable(
                    mContext, R.drawable.ic_bookmark_dark_unselected
                )
            }

            optionsMenu?.getItem(1)?.setVisible(true)
        } catch (e: IndexOutOfBoundsException) {
            e.stackTrace
        }

        callback?.getToolbar()?.title = ""

        val sections: List<Section?> = story?.getSections() ?: return
        val section: Section? = sections.firstOrNull()

        section?.getDisplayName()?.let { displayName ->
            callback?.getToolbar()?.title = displayName
        }
    }

    /**
     * Replaces the hosting StoryPagerActivity with a new one that carries the same item list,
     * position and collection access. The cast throws if the fragment is hosted by any other
     * activity.
     */
    fun openStoryPager() {
        val fragmentActivity = activity as StoryPagerActivity
        val appUtils = AppUtils()
        val fontStyle = appUtils.getFontStyle(MainApplication.instance);
        if(fontStyle !=null)
            // Applies the chosen font style to the current activity's theme before it is finished.
            fragmentActivity.getTheme().applyStyle(fontStyle.styleRes, true);
        val itemList: ArrayList<ChildItem?> = fragmentActivity.childItems
        val position: Int = storyPosition
        val isCollectionAccess: Boolean = fragmentActivity.collectionAccess

        val intent = Intent(context, StoryPagerActivity::class.java)
        intent.addFlags(65536)
        val bundle = Bundle()
        bundle.putInt("spa_args_story_position", position)
        bundle.putParcelableArrayList("EXTRA_CHILD_ITEM_LIST", itemList)
        bundle.putBoolean("spa_args_collection_access", isCollectionAccess)

        intent.putExtra("story_pager_activity_bundle", bundle)
        // The current activity is finished first, and overridePendingTransition(0, 0) on both
        // sides of startActivity suppresses the transition animations.
        fragmentActivity.finish()
        fragmentActivity.overridePendingTransition(0, 0)
        startActivity(intent)

        fragmentActivity.overridePendingTransition(0, 0)

    }

    /**
     * Must be called before showStory for the adapter to receive the position.
     */
    fun setStoryPosition(position: Int) {
        storyPosition = position
    }

    /**
     * Removes any fragment already tagged "dialog" within the same transaction, so only one resize
     * dialog is shown; addToBackStack lets back undo the transaction.
     */
    private fun showFontResizeDialog() {
        val fragmentManager = activity?.supportFragmentManager
        val mFragmentTransaction = fragmentManager?.beginTransaction()
        val prev = fragmentManager?.findFragmentByTag("dialog")
        if (prev != null) {
            mFragmentTransaction?.remove(prev)
        }
        mFragmentTransaction?.addToBackStack(null)
        val resizeDialogFragment = ResizeTextDialogFragment()
        // Gives the dialog a reference back to this fragment.
        resizeDialogFragment.setStoryDetailFragment(this)
        resizeDialogFragment.show(mFragmentTransaction!!, "dialog")
    }

    // Turns the options menu off and on again so it is rebuilt with the current bookmark state
    private fun reloadStory() {
        super.setHasOptionsMenu(false)
        getDisposables().add(
            Observable.fromCallable { updateBookmarkFlag(this) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { enableOptionsMenu(this) }
        )
        // The menu is re-enabled on the main thread only after the io-thread flag update above
        // completes, so onCreateOptionsMenu reads the refreshed bookmarked value.
    }


    private fun updateBookmarkFlag(fragment: StoryDetailFragment) {
        fragment.bookmarked = fragment.isBookmarked()
    }

    private fun enableOptionsMenu(fragment: StoryDetailFragment) {
        fragment.setHasOptionsMenu(true)
    }


    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view. Both AdViews start loading right away.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStoryDetailBinding.inflate(inflater, container, false)
        val view = getBinding().root
        bannerAdView = getBinding().adView2
        val adRequest = AdRequest.Builder().build()
        bannerAdView?.loadAd(adRequest)

        val closeButton = getBinding().closeButton
        val adLayout = getBinding().adLayout
        interstitialAdView = getBinding().adView
        interstitialAdView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // The close button appears only after the adView ad has loaded.
                closeButton.visibility = View.VISIBLE
            }

            override fun onAdOpened() {
            }

            override fun onAdClosed() {
            }
        }
        val adRequest2 = AdRequest.Builder().build()
        interstitialAdView?.loadAd(adRequest2)

        closeButton.setOnClickListener {
            hideAdLayout(this, closeButton, adLayout, it)
        }

        return view
    }

    /**
     * Clears the adapter and destroys both ads while the binding is still available; binding is
     * nulled last, after the superclass call.
     */
    override fun onDestroyView() {
        getBinding().recyclerView.adapter = null
        bannerAdView?.destroy()
        bannerAdView = null
        interstitialAdView?.destroy()
        interstitialAdView = null
        super.onDestroyView()
        binding = null
    }

    /**
     * The view model and its observer are set up before loadStory, so the first result has a
     * receiver, and the layout manager is set before showStory attaches an adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        theme = lightTheme
        // ViewModel
        viewModel = ViewModelProviders.of(this, StoryDetailViewModel.Factory()).get(StoryDetailViewModel::class.java)
        observeStoryData()

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        getBinding().recyclerView.layoutManager = linearLayoutManager

        // Retry repeats the same loadStory path with the stored item.
        getBinding().retryLayout.retryButton.setOnClickListener { retryLoad(this, it) }
        getBinding().recyclerView.setHasFixedSize(true)
        loadStory(childItem)
    }

    /**
     * Re-reads the bookmark on a background thread each time the fragment resumes, so the icon
     * matches the database.
     */
    override fun onResume() {
        super.onResume()
        AsyncTask.execute { syncBookmarkMenu(this) }
    }

    private fun checkBookmarkState(fragment: StoryDetailFragment) {
        fragment.bookmarked = fragment.isBookmarked()
    }

    private fun retryLoad(fragment: StoryDetailFragment, view: View) {
        fragment.loadStory(fragment.childItem)
    }

    /**
     * Hides the ad, its close button and the enclosing ad layout together.
     */
    private fun hideAdLayout(fragment: StoryDetailFragment, closeButton: AppCompatButton, adLayout: RelativeLayout, view: View) {
        fragment.interstitialAdView?.visibility = View.GONE
        closeButton.visibility = View.GONE
        adLayout.visibility = View.GONE
    }

    /**
     * If the fragment has no activity, the flag is still updated but the menu and title are not
     * redrawn.
     */
    private fun syncBookmarkMenu(fragment: StoryDetailFragment) {
        fragment.bookmarked = fragment.isBookmarked()
        fragment.activity?.runOnUiThread {
            fragment.updateMenuAndTitle()
        }
    }

    /**
     * The menu is cleared first, so inflating does not append duplicate items to entries that are
     * already there; updateMenuAndTitle then applies the current bookmark icon.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.story_detail_page_options_menu_dark, menu)
        optionsMenu = menu
        optionsMenu?.getItem(0)?.setVisible(true)

        super.onCreateOptionsMenu(menu, inflater)
        updateMenuAndTitle()
    }

    /**
     * Returns false right away; the chosen action runs later, inside the Runnable handed to
     * TaskRunner.execute.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        TaskRunner.execute(Runnable {
            when (item.itemId) {
                R.id.action_bookmark -> {
                    toggleBookmark()
                }

                R.id.action_font_resize -> {
                    showFontResizeDialog()
                }

                else -> super@StoryDetailFragment.onOptionsItemSelected(item)
            }

        })

        return false
    }

    /**
     * Access example: an item whose access is "public", with collectionAccess true, gives
     * subscriptionAccess true, while "subscription" always gives true. Each call creates a new
     * adapter for the given story.
     */
    fun showStory(mCompleteStory: Story) {
        this.story = mCompleteStory
        val access = childItem?.access
        if (!TextUtils.isEmpty(access) && access.equals("subscription")) {
            subscriptionAccess = true
        } else {
            subscriptionAccess = collectionAccess!!
        }

        getBinding().recyclerView.visibility = View.VISIBLE
        getBinding().progressBar.hide()

        pagerAdapter = StoryElementAdapter(
            mContext,
            mCompleteStory,
            callback,
            subscriptionAccess
        )

        // Stable ids must be set before the adapter is attached, because RecyclerView refuses to
        // change them once observers are registered.
        pagerAdapter?.setHasStableIds(true)
        getBinding().recyclerView.adapter = pagerAdapter
        pagerAdapter?.setPosition(storyPosition)

    }

    /**
     * Only request code 500 refreshes the adapter, and resultCode and data are not examined.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 500) {
            refreshAdapter()
        }
    }

    /**
     * Rebinds every row of the current adapter, and does nothing if no story has been shown yet.
     */
    private fun refreshAdapter() {
        pagerAdapter?.notifyDataSetChanged()
    }

}
