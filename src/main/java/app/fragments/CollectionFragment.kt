/*
 * Shows a scrollable list of collection stories for one slug, with an optional breaking-news
 * header, a most-commented feed, pull-to-refresh, endless paging and empty or error screens.
 * onCreate reads the arguments and registers the notification receiver. onCreateView inflates and
 * binds the layout. onActivityCreated settles the slug, creates the view models once, starts the
 * first load and attaches the adapter. Each LiveData observer turns a response into
 * CollectionAdapterItem entries through layoutEngine, adds them to the shared items list and
 * pushes that list to the adapter. Then onDataLoaded or handleError settles the spinners, the
 * retry view and the snackbar.
 */
package app.fragments

import android.app.Activity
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.CollectionFragmentBinding
import app.viewmodel.BreakingNewsViewModel
import app.viewmodel.MostCommentedRow2ViewModel
import app.viewmodel.MostCommentedViewModel
import adapters.CollectionAdapter2
import app.auth2.MainThreadScheduler as TaskRunner
import com.prothomalo.english.R
import com.bridenia.oxygen.analytics.BrideniaAnalyticsService
import com.bridenia.oxygen.components.TemplateComponent
import com.bridenia.oxygen.models.CollectionAdapterItem
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.models.mostcomments.Datum
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.oxygen.utils.widgets.logeExt
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.EndlessScrollListener
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.wang.avi.AVLoadingIndicatorView
import factory.CollectionViewModelFactory
import app.viewmodel.CollectionItemsViewModel
import app.settings.LocalPreferenceManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.net.UnknownHostException

/**
 * Open so that a subclass can override isBreakingNewsEnabled and get the breaking-news header.
 * Every other part of the behaviour is shared.
 */
open class CollectionFragment : NotificationBaseFragment() {

    /**
     * Set from the "collections-slug" argument in onCreate, then replaced in onActivityCreated. It
     * selects the data source, and it controls whether the options menu appears.
     */
    private var slug: String? = null
    private var sectionColor: String? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: AVLoadingIndicatorView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var breakingNewsViewModel: BreakingNewsViewModel? = null
    private var sectionViewModel: MostCommentedViewModel? = null
    private var mostCommentedViewModel: MostCommentedRow2ViewModel? = null
    private var collectionViewModel: CollectionItemsViewModel? = null
    /**
     * Set to null in onDestroyView. The next onActivityCreated then builds a fresh adapter over
     * the retained items list.
     */
    private var adapter: CollectionAdapter2? = null
    private var snackbar: Snackbar? = null

    /**
     * Holds the page number last passed to onLoadMore. loadNextPage uses it to build the offset
     * again, so a snackbar retry asks for the same page.
     */
    private var currentPage = 0
    private var accountId: String? = null

    private var menu: Menu? = null
    private var binding:CollectionFragmentBinding?=null


    /**
     * Belongs to the fragment instance, not the view, so loaded content outlives a rebuilt view.
     * Only refreshData and onDestroy empty it; the observers only add to it.
     */
    private val items = ArrayList<CollectionAdapterItem>()
    private var sectionTitle: String = ""
    /**
     * Stays at 20 until a response reports totalCount. Paging stops once 20 * page reaches it.
     * Example with 45: page 1 (45 > 20) and page 2 (45 > 40) load, but page 3 (45 > 60) does not.
     */
    private var totalCount = 20

    /**
     * Detaching the adapter lets the RecyclerView drop its item views. The snackbar is dismissed
     * because it is anchored to that RecyclerView.
     */
    override fun onDestroyView() {
        recyclerView.adapter = null
        adapter = null
        snackbar?.dismiss()
        super.onDestroyView()
    }

    /**
     * Throws if it is called before onCreateView has set binding.
     */
    private fun dB():CollectionFragmentBinding= binding!!

    /**
     * Returns false here, so observeBreakingNews creates nothing unless a subclass overrides this.
     */
    open fun isBreakingNewsEnabled(): Boolean = false

    /**
     * Blanks the toolbar title only while the fragment is added and getToolbarTitle returns a
     * value.
     */
    override fun updateToolbarTitle() {
        if(isAdded && getToolbarTitle()!=null){
            callback?.getToolbar()?.title=""
        }
    }

    /**
     * Pages are 20 items long, and the offset is 20 * page. Page 2 therefore requests 20 items
     * starting at offset 40.
     */
    private val scrollListener: EndlessScrollListener = object : EndlessScrollListener() {
        override fun onLoadMore(page: Int) {
            currentPage = page
            if (totalCount > 20 * page) {
                logdExt("onLoadMore - Slug ${getSlugOrNull()}")
                dB().collectionEndProgressBar?.show()
                collectionViewModel?.loadPage(20, 20 * page)
            }
        }
    }


    /**
     * Must run after onAttach, because accountId is dereferenced with !! below. It also needs
     * onCreateView to have set the views it touches.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing or empty extraSlug argument falls back to the home collection slug, and a page
        // view is reported for it. Otherwise the argument value is used.
        if(TextUtils.isEmpty(arguments?.getString(CollectionExtras.extraSlug))){
            slug = resources.getString(R.string.home_collection_slug)
            BrideniaAnalyticsService.getInstance()?.notifyCollectionVisitPageView(slug!!)
        }else{
            slug = arguments?.getString(CollectionExtras.extraSlug)!!
        }

        // Guard keeps the view-model setup, first load and observers to once per fragment instance,
        // even if the view is rebuilt.
        if (!TextUtils.isEmpty(slug) && collectionViewModel == null) {
            logdExt("$className onActivityCreated - Slug $slug")
            collectionViewModel = ViewModelProviders.of(this, CollectionViewModelFactory(slug!!))[CollectionItemsViewModel::class.java]
            refreshData()
            logdExt("most commented stories data 2=== ${" $slug"}")
            // The contains result picks the source: the most-commented list or the paged collection.
            // Only one of the two observers is registered.
            if (slug!!.contains("discussed")) {
                logdExt("most commented stories data 2=== ${" 2$slug"}")
                mostCommentedViewModel =
                    ViewModelProviders.of(this, MostCommentedRow2ViewModel.Factory())[MostCommentedRow2ViewModel::class.java]
                mostCommentedViewModel?.loadMostCommented(accountId!!, 5)
                observeMostCommentedStories()
            } else {
                logdExt("most commented stories data 2=== ${" 3$slug"}")
                observeCollectionData()
            }
        }
        // Builds the adapter once per view. If items are already loaded, the first-load spinner is
        // hidden straight away.
        if (!TextUtils.isEmpty(slug) && adapter == null) {
            if (items.size != 0) progressBar.visibility = View.GONE
            callback?.getToolbar()?.title = ""
            adapter = CollectionAdapter2(items, callback, sectionColor)
            recyclerView.adapter?.setHasStableIds(true)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(scrollListener)
        }
        // Runs on every onActivityCreated call. The observer is tied to viewLifecycleOwner, so it
        // is removed along with each view.
        sectionViewModel = ViewModelProviders.of(this, MostCommentedViewModel.Factory())[MostCommentedViewModel::class.java]
        sectionViewModel?.loadMostCommented(accountId!!, 5)
        observeSectionData()

    }

    /**
     * Reads the account id that both most-commented requests send. It runs before
     * onActivityCreated, where the id is dereferenced.
     */
    override fun onAttach(context: Activity) {
        super.onAttach(context)
        accountId = context.resources?.getString(R.string.metype_account_id_most_commented)
    }

    /**
     * Registers one receiver for two actions. The single unregisterReceiver call in onDestroy
     * removes both registrations.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slug = arguments?.getString("collections-slug")
        sectionColor = arguments?.getString("SECTION_COLOR")
        setHasOptionsMenu(true)

        callback?.getToolbar()?.title = ""
        // The analytics page view is reported only when a non-empty PAGE_TITLE argument is
        // present.
        val title = arguments?.getString("PAGE_TITLE")
        if (!TextUtils.isEmpty(title)) {
            BrideniaAnalyticsService.getInstance()?.notifyCollectionVisitPageView(title!!)
        }
        observeBreakingNews()
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(notificationReceiver, IntentFilter("notification_received"))
        }
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(notificationReceiver, IntentFilter("notification_removed"))
        }
    }

    /**
     * Only the home slug gets a menu. The first item's bell icon is highlighted when the
     * notification listener is enabled and there is at least one active notification; otherwise it
     * shows the plain bell.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (slug == resources.getString(R.string.home_collection_slug)) {
            menu.clear()
            inflater.inflate(R.menu.sections_page_options_menu_dark, menu)
            this.menu = menu
            if (isNotificationListenerEnabled()) {
                if (notificationManager!!.activeNotifications.size > 0) {
                    this.menu?.getItem(0)?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_bell_highlight_dark)
                } else {
                    this.menu?.getItem(0)?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_bell_dark)
                }
            } else {
                this.menu?.getItem(0)?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_bell_dark)
            }
            this.menu?.getItem(0)?.isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)

    }

    /**
     * The adapter != null branch reattaches content that is already loaded. With an adapter but no
     * items, it shows the retry screen instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView =
            inflater.inflate(R.layout.collection_fragment_layout, container, false)
        binding = CollectionFragmentBinding.bind(rootView)
        recyclerView = rootView.findViewById(R.id.collection_fragment_recycler_view)
        progressBar = rootView.findViewById(R.id.collection_fragment_progress_bar)
        swipeRefreshLayout = rootView.findViewById(R.id.collection_fragment_swipeContainer)
        recyclerView.layoutManager = LinearLayoutManager(context)
        setPermissionGranted(true)
        swipeRefreshLayout.setOnRefreshListener { onRefresh() }
        if (adapter != null) {
            progressBar.visibility = View.GONE
            if (items.size != 0) {
                recyclerView.adapter = adapter
                recyclerView.addOnScrollListener(scrollListener)
                adapter?.updateCollection(items)
            } else {
                showEmptyState(activity?.resources?.getString(R.string.oops))
            }
        }
        callback?.getToolbar()?.title = ""
        return rootView!!
    }

    /**
     * Clearing items here ends the content's lifetime with the fragment instance.
     */
    override fun onDestroy() {
        items.clear()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(notificationReceiver) }
        super.onDestroy()
    }

    /**
     * The view model comes straight from its factory instead of ViewModelProviders, so this
     * fragment creates and observes its own instance. The observer follows the fragment lifecycle,
     * not the view's.
     */
    private fun observeBreakingNews() {
        if (isBreakingNewsEnabled()) {
            breakingNewsViewModel = BreakingNewsViewModel.Factory().create(BreakingNewsViewModel::class.java)
            breakingNewsViewModel?.liveData?.observe(this) {
                logdExt("Breaking news :$it")
                try {
                    if (it.data != null) {
                        val home = ChildItem()
                        home.type = "collection"
                        val associatedMetadata = AssociatedMetadata()
                        associatedMetadata.layout = TemplateComponent.TYPE_BREAKING_NEWS.layoutName
                        home.associatedMetadata = associatedMetadata
                        // The cast and the mapping sit inside try, so a payload of an unexpected
                        // shape is logged instead of crashing.
                        home.grandChildItem = it.data?.items as ArrayList<ChildItem>
                        // Inserting at index 0 keeps the breaking-news components above any
                        // collection items already present.
                        items.addAll(0, layoutEngine.getComponents(home))
                        adapter?.updateCollection(items)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logeExt("Error breaking news :" + e.localizedMessage)
                }
            }
        }
    }

    /**
     * Builds story children for layoutEngine.updateMostCommentedStories and does not touch the
     * items field. A story is kept only if it has a headline and a commentsCount above zero.
     */
    private fun observeSectionData() {
        sectionViewModel?.liveData?.observe(viewLifecycleOwner) {
            val home = ChildItem()
            // This local list shadows the items field, so the main list is left unchanged.
            val items = ArrayList<ChildItem>()
            if (it.data != null) {
                logdExt("most commented stories data === ${it.data}")
                val list: List<Datum>? = it.data?.pages?.data
                if (list != null) {
                    for (datum in list) {
                        val child = ChildItem()
                        val imageCdnName =
                            LocalPreferenceManager.getManager(requireContext()).getString("SP_CDN_IMAGE_NAME")
                        // Removing the base_url string from the story url leaves the part stored
                        // as the child's slug.
                        val URL = datum.attributes?.url?.let {
                            it.replace(
                                resources.getString(R.string.base_url), ""
                            )
                        }
                        // Removing the CDN prefix from the hero image url leaves the part stored
                        // as heroImageS3Key.
                        val img = datum.attributes?.heroImageUrl?.let {
                            it.replace(
                                imageCdnName, ""
                            )
                        }
                        child.id = datum.id
                        child.slug = URL
                        child.heroImageS3Key = img
                        child.headline = datum.attributes?.headline
                        child.type = "story"
                        if (datum.attributes?.headline != null && (datum.attributes?.commentsCount ?: 0) > 0) items.add(child)
                    }
                }
                home.grandChildItem = items
                layoutEngine.updateMostCommentedStories(home)
            } else {
                if (it.error != null) logdExt("most commented stories error === ${it.error}")
            }
        }
    }

    /**
     * Registered only for slugs that do not contain "discussed". Each emission both adds content
     * and settles the UI.
     */
    private fun observeCollectionData() {
        collectionViewModel?.liveData?.observe(this) {
            try {
                if (it?.data != null) {
                    // The toolbar title is replaced only when the response slug differs from the
                    // home slug under equals with ignoreCase. The home collection keeps its blank title.
                    if (!it.data?.slug!!.equals(getString(R.string.home_collection_slug),true))
                        callback?.getToolbar()?.title = it.data?.name!!
                    // Updates the paging limit that scrollListener checks before it asks for more.
                    if (it.data?.totalCount != null) totalCount = it.data?.totalCount!!
                    it.data?.items?.let {

                        // Only entries 1 to 5 of each response become components, since count < 6.
                        // A response with 8 entries adds 5.
                        var count = 0
                        for (collectionName in it) {
                            logdExt ("collectionName : $collectionName")
                            count++
                            if (count < 6) {
                                this.items.addAll(layoutEngine.getComponents(collectionName))
                                adapter?.updateCollection(this.items)
                            }
                        }
                    }
                    onDataLoaded()
                } else {
                    // Error mapping: an HttpException passes its status code. An
                    // UnknownHostException becomes 504, which lands in the no-internet range.
                    // Anything else becomes 0, which gives the generic message.
                    if (it?.error is HttpException) {
                        handleError((it?.error as HttpException).code())
                    } else if (it.error is UnknownHostException) {
                        handleError(504)
                    } else {
                        handleError(0)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logeExt("Error breaking news :" + e.localizedMessage)
                handleError(0)
            }
        }
    }

    /**
     * Feeds the main list when the slug contains "discussed". Entries without a headline are
     * skipped before counting, so up to five entries that do have a headline are added.
     */
    private fun observeMostCommentedStories() {
        logdExt("most commented stories data 2=== √start")
        mostCommentedViewModel?.liveData?.observe(this) {
            try {
                if (it?.data != null) {
                    logdExt("most commented stories data 2=== √Success")
                    var count = 0
                    it.data?.pages?.data?.let {
                        for (collectionName in it) {
                            if(collectionName.attributes?.headline!=null) {
                                val child = ChildItem()
                                // Same url and image stripping as in observeSectionData, but here
                                // the child goes through layoutEngine.getComponents into items.
                                val imageCdnName =
                                    LocalPreferenceManager.getManager(requireContext())
                                        .getString("SP_CDN_IMAGE_NAME")
                                val extractedUrl = collectionName.attributes?.url?.let {
                                    it.replace(
                                        resources.getString(R.string.base_url), ""
                                    )
                                }
                                val image = collectionName.attributes?.heroImageUrl?.let {
                                    it.replace(
                                        imageCdnName, ""
                                    )
                                }
                                child.id = collectionName.id
                                child.slug = extractedUrl
                                child.heroImageS3Key = image
                                child.headline = collectionName.attributes?.headline
                                child.type = "story"
                                logdExt("collectionName : $collectionName")
                                count++
                                if (count < 6) {
                                    this.items.addAll(layoutEngine.getComponents(child))
                                    adapter?.updateCollection(this.items)
                                }
                            }
                        }
                    }
                    onDataLoaded()
                } else {
                    logdExt("most commented stories data 2=== √error")
                    if (it?.error is HttpException) {
                        handleError((it?.error as HttpException).code())
                    } else if (it.error is UnknownHostException) {
                        handleError(504)
                    } else {
                        handleError(0)
                    }
                }
            } catch (e: Exception) {
                logdExt("most commented stories data 2=== √end")
                e.printStackTrace()
                logeExt("Error breaking news :" + e.localizedMessage)
                handleError(0)
            }
        }
    }

    /**
     * Codes 500 to 511 show the no-internet text, and every other code shows the oops text. An
     * empty list gets the full-screen retry view; otherwise a snackbar keeps the loaded content
     * visible.
     */
    private fun handleError(errorCode: Int) {
        progressBar.hide()
        dB().collectionEndProgressBar?.hide()
            if (errorCode in 500..511) {
                if (items.size == 0) {
                    showEmptyState(activity?.resources?.getString(R.string.no_internet))
                } else showErrorSnackbar(activity?.resources?.getString(R.string.no_internet))
            } else {
                if (items.size == 0) {
                    showEmptyState(activity?.resources?.getString(R.string.oops))
                } else showErrorSnackbar(activity?.resources?.getString(R.string.oops))
            }
    }

    /**
     * The toolbar title is blanked again, even after observeCollectionData has set it. If nothing
     * was loaded, the empty state replaces the content that showContent has just revealed.
     */
    private fun onDataLoaded() {
        callback?.getToolbar()?.title = ""
        showContent()
        scrollListener.pauseLoading()
        swipeRefreshLayout.isRefreshing = false
        progressBar.hide()
        if (items.size == 0) showEmptyState(activity?.resources?.getString(R.string.no_stories_found))
        dB().collectionEndProgressBar?.hide()
    }

    /**
     * Resets paging and empties the list before requesting offset 0, so a refresh never leaves
     * stale items. breakingNewsViewModel is null unless breaking news is enabled.
     */
    private fun refreshData() {
        scrollListener.resetPaging()
        items.clear()
        adapter?.updateCollection(this.items)
        breakingNewsViewModel?.loadBreakingNews()
        collectionViewModel?.loadPage(20, 0)
    }

    /**
     * Repeats the request for currentPage without the totalCount check that onLoadMore applies.
     */
    private fun loadNextPage() {
        dB().collectionEndProgressBar?.show()
        collectionViewModel?.loadPage(20, 20 * currentPage)
    }


    /**
     * Hiding the SwipeRefreshLayout lets the retry view take the list's place. Its button starts a
     * full reload.
     */
    private fun showEmptyState(message: CharSequence?) {
        progressBar.hide()
        swipeRefreshLayout.visibility = View.GONE
        dB().retryLayout.retryView?.visibility = View.VISIBLE
        dB().retryLayout.retryMessage?.text = message
        dB().retryLayout.retryButton?.setOnClickListener { retryLoad() }
    }

    /**
     * The snackbar is built only while a context is available. Its Retry action calls
     * onSnackbarRetry, which reloads the current page instead of refreshing everything.
     */
    private fun showErrorSnackbar(message: String?) {
        snackbar = context?.let {
            val appUtils = AppUtils()
            appUtils.makeSnackbar(it, recyclerView, message)
        }
        snackbar?.setAction(
            getString(R.string.retry), this::onSnackbarRetry
        )
        snackbar?.show()
    }

    private fun showContent() {
        dB().retryLayout.retryView?.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
    }

    /**
     * Runs through TaskRunner.runDelayed. It hides the retry view, shows the spinner and reloads
     * from offset 0.
     */
    private fun retryLoad() {
        TaskRunner.runDelayed({
            dB().retryLayout.retryView.visibility = View.GONE
            progressBar.show()
            refreshData()
        })

    }

    fun getSlugOrNull(): String? {
        return slug
    }

    /**
     * Changes only the icon of the first menu item. menu stays null unless the home-slug menu was
     * built, so for other slugs this does nothing.
     */
    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "notification_received") {
                this@CollectionFragment.menu?.getItem(0)?.icon =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_bell_highlight_dark)
            } else if (intent.action == "notification_removed") {
                this@CollectionFragment.menu?.getItem(0)?.icon =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_bell_dark)
            }
        }
    }

    /**
     * Also reloads the most-commented feed. mostCommentedViewModel exists only for slugs
     * containing "discussed", so otherwise only the collection reloads.
     */
    private fun onRefresh() {
        logdExt("On Pull to refresh - Slug $slug")
        refreshData()
        mostCommentedViewModel?.loadMostCommented(accountId!!, 5)
    }

    /**
     * Retries only the page that failed, so items already shown stay in place.
     */
    private fun onSnackbarRetry(view: View?) {
        snackbar?.dismiss()
        loadNextPage()
    }

}
