/*
 * Shows one collection of stories as a paged list, fetched through a view model in pages of 20 and
 * turned into adapter rows by the layout engine. onCreate reads the arguments and registers the
 * breaking-news and notification-broadcast listeners. onActivityCreated settles the slug, creates
 * the collection view model once, starts the first load and attaches the adapter to the shared
 * items list. Observers append rows to items and then call onLoadComplete or showError, which
 * choose between content, a full-screen retry panel and a snackbar. Scrolling, pull-to-refresh and
 * retry lead back into loadFirstPage or the paged load, and the home slug also gets a notification
 * bell menu.
 */
package app.fragments

import adapters.CollectionAdapter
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.CollectionFragmentBinding
import app.settings.LocalPreferenceManager
import app.viewmodel.BreakingNewsViewModel
import app.viewmodel.MostCommentedViewModel
import app.viewmodel.NotificationViewModel
import app.viewmodel.CollectionItemsViewModel
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.prothomalo.english.R
import com.bridenia.oxygen.analytics.BrideniaAnalyticsService
import com.bridenia.oxygen.components.TemplateComponent
import com.bridenia.oxygen.models.CollectionAdapterItem
import com.bridenia.oxygen.models.collection.AssociatedMetadata
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.models.latest.home.CollectionResponse
import com.bridenia.oxygen.models.mostcomments.MostCommentsEntity
import com.bridenia.oxygen.utils.widgets.logdExt
import com.bridenia.oxygen.utils.widgets.logeExt
import com.bridenia.prothomalo.utils.AppPrefs
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.EndlessScrollListener
import com.bridenia.qtauth.models.MemberResponseModel
import com.wang.avi.AVLoadingIndicatorView
import app.auth2.MainThreadScheduler as TaskRunner
import factory.CollectionViewModelFactory
import factory.ViewModelFactory
import java.net.UnknownHostException
import session.SessionManager

open class CollectionFragment2 : NotificationBaseFragment() {

    /**
     * Set from ARG_COLLECTION in onCreate, then replaced in onActivityCreated by the
     * CollectionExtras slug, or by the home slug when that argument is empty.
     */
    private var slug: String? = null
    private var sectionColor: String? = null

    //region Views
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: AVLoadingIndicatorView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    //endregion

    //region View Models
    private var breakingNewsViewModel: BreakingNewsViewModel? = null
    private var mostCommentedViewModel: MostCommentedViewModel? = null
    private var notificationViewModel: NotificationViewModel? = null
    private var collectionViewModel: CollectionItemsViewModel? = null
    //endregion

    //region Adapters
    private var adapter: CollectionAdapter? = null
    //endregion

    //region - snack bar
    private var snackbar: Snackbar? = null
    //endregion

    private var page: Int = 0

    /**
     * Read from resources in onAttach; onActivityCreated dereferences it with !!, so it must be
     * set before that point.
     */
    private var accountId: String? = null
    private var memberResponse: MemberResponseModel? = null
    private var menu: Menu? = null
    private var _binding: CollectionFragmentBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Rows shared with the adapter. It lives on the fragment, so it survives view recreation; only
     * loadFirstPage and onDestroy empty it.
     */
    private val items = ArrayList<CollectionAdapterItem>()
    private var collectionName: String = ""
    private val emptyItem = ChildItem()
    private val pendingItems = ArrayList<ChildItem>()
    /**
     * Total number of items on the server as last reported by a collection response. Until the
     * first response arrives, it allows exactly one page of 20.
     */
    private var totalCount: Int = 20

    //region Scroll listeners
    private val scrollListener = object : EndlessScrollListener() {

        // Loads another page only while the server still has items past this offset. For example,
        // with totalCount 45, page 2 requests offset 40 because 45 > 40, while page 3 stops
        // because 45 is not greater than 60.
        override fun onLoadMore(page: Int) {
            this@CollectionFragment2.page = page
            if (totalCount > page * 20) {
                logdExt("onLoadMore - Slug ${getSlug()}")
                binding.collectionEndProgressBar?.showProgress()
                collectionViewModel?.loadItems(20, page * 20)
            }
        }
    }
    //endregion

    //region Life cycles
    open fun isBreakingNews(): Boolean = false

    fun getSlug(): String? {
        return slug
    }


    /**
     * Clears the adapter so onActivityCreated builds a fresh one for the next view, and drops the
     * binding so the old view can be released.
     */
    override fun onDestroyView() {
        recyclerView.adapter = null
        adapter = null
        snackbar?.dismiss()
        _binding = null
        super.onDestroyView()
    }

    override fun updateToolbarTitle() {
        if (isAdded && getToolbarTitle() != null)
            callback?.toolbar?.title = getToolbarTitle()
    }

    /**
     * Runs after the view exists, so recyclerView and progressBar are already set by onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // An empty or missing slug argument falls back to the home collection, and only that path
        // reports a page view here.
        if (TextUtils.isEmpty(arguments?.getString(CollectionExtras.extraSlug))) {
            slug = resources.getString(R.string.home_collection_slug)
            BrideniaAnalyticsService.getInstance()?.notifyCollectionVisitPageView(slug!!)
        } else {
            slug = arguments?.getString(CollectionExtras.extraSlug)!!
        }
        // The null check means the view model and its fragment-scoped observer are set up once per
        // fragment instance, not again each time the view is recreated.
        if (!TextUtils.isEmpty(slug) && collectionViewModel == null) {
            logdExt(className + " onActivityCreated - Slug $slug")
            collectionViewModel = ViewModelProviders.of(this, CollectionViewModelFactory(slug!!)).get(CollectionItemsViewModel::class.java)
            loadFirstPage()

            memberResponse = SessionManager.getMemberResponse()
            observeCollection()
        }
        if (!TextUtils.isEmpty(slug)) {
            // Rows kept from an earlier view are already loaded, so the spinner is hidden at once.
            if (items.size != 0) progressBar.visibility = View.GONE
            if (adapter == null) {
                adapter = CollectionAdapter(items, callback,sectionColor)

                adapter?.run {
                    // This runs before the new adapter is assigned, so it applies to whichever
                    // adapter the list held at that moment.
                    recyclerView.adapter?.setHasStableIds(true)
                    recyclerView.setHasFixedSize(true)
                    recyclerView.adapter = this@run
                }

                recyclerView.addOnScrollListener(scrollListener)
            } else {
                adapter?.setItems(items)
            }
        }
        // This runs on every pass through onActivityCreated, because its observer is bound to the
        // view lifecycle and ends with each view.
        mostCommentedViewModel = ViewModelProviders.of(this, MostCommentedViewModel.Factory()).get(MostCommentedViewModel::class.java)
        mostCommentedViewModel?.loadMostCommented(accountId!!, 5)
        observeMostCommented()
        if (notificationViewModel == null) {
            memberResponse = SessionManager.getMemberResponse()
            notificationViewModel = ViewModelProviders.of(this, ViewModelFactory()).get(NotificationViewModel::class.java)
        }
    }

    /**
     * Captures the account id used for the most-commented request.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        accountId = activity.resources?.getString(R.string.metype_account_id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overwritten in onActivityCreated from a different argument key.
        slug = arguments?.getString(ARG_COLLECTION)
        sectionColor = arguments?.getString(ARG_SECTION_COLOR)
        // A missing argument becomes an empty string.
        collectionName = arguments?.getString(ARG_COLLECTION_NAME) ?: ""
        setHasOptionsMenu(true)

        val pageTitle = arguments?.getString(EXTRA_PAGE_TITLE)

        if (!TextUtils.isEmpty(pageTitle)) {
            BrideniaAnalyticsService.getInstance()?.notifyCollectionVisitPageView(pageTitle!!)

        }
        // Registered here with the fragment as owner, so it stays active across view recreation.
        observeBreakingNews()

        // The same receiver is registered under two filters, one per action. The single
        // unregisterReceiver call in onDestroy removes both registrations.
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(
                    notificationReceiver,
                    IntentFilter("notification_received")
                )
        }

        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(
                    notificationReceiver,
                    IntentFilter("notification_removed")
                )
        }

    }

    /**
     * Swaps the bell icon on the first menu item. menu is set only for the home slug, so on other
     * collections both branches do nothing.
     */
    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            if(intent.action == "notification_received") {
                menu?.getItem(0)?.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_bell_highlight_dark))
            } else if(intent.action == "notification_removed") {
                menu?.getItem(0)?.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_bell_dark))
            }
        }
    }

    /**
     * Only the home collection replaces the menu with the bell menu. Other slugs leave the
     * inherited menu as it is.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (slug == resources.getString(R.string.home_collection_slug)) {
            menu.clear()
            inflater.inflate(R.menu.sections_page_options_menu_dark, menu)
            this.menu = menu
            if(isNotificationListenerEnabled()) {
                val notificationManager = notificationManager
                val notificationCount = notificationManager?.activeNotifications?.size
                // The bell is highlighted when at least one notification is active; the !! throws
                // if no notification manager is available.
                if (notificationCount!! > 0) {
                    this.menu?.getItem(0)?.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_bell_highlight_dark))
                } else {
                    this.menu?.getItem(0)?.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_bell_dark))
                }
            } else {
                this.menu?.getItem(0)?.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_bell_dark))
            }
            this.menu?.getItem(0)?.isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Binds the three view fields used by the rest of the fragment and wires pull-to-refresh to
     * reload from the first page.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CollectionFragmentBinding.inflate(inflater, container, false)
        val view = _binding!!.root
        recyclerView = binding.collectionFragmentRecyclerView
        progressBar = binding.collectionFragmentProgressBar
        swipeRefreshLayout = binding.collectionFragmentSwipeContainer
        recyclerView.layoutManager = LinearLayoutManager(context)
        setPermissionGranted(true)
        swipeRefreshLayout.setOnRefreshListener {
            onRefresh()
        }
        // This block runs only if an adapter already exists when the view is created. It
        // reattaches the adapter when rows exist and otherwise shows the generic error panel.
        adapter?.let {
            progressBar.visibility = View.GONE
            if (items.size != 0) {
                recyclerView.adapter = adapter
                recyclerView.addOnScrollListener(scrollListener)
                adapter?.setItems(items)
            } else {
                showEmptyMessage(activity?.resources?.getString(R.string.oops))
            }
        }
        return view
    }

    /**
     * Rows are dropped only here, when the fragment itself is destroyed, not when its view is.
     */
    override fun onDestroy() {
        items.clear()
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(notificationReceiver)
        }
        super.onDestroy()
    }

    //endregion

    //region Observers
    private fun observeBreakingNews() {
        // Active only in subclasses that override isBreakingNews. The view model is created
        // straight from its factory rather than through a provider.
        if (isBreakingNews()) {
            breakingNewsViewModel =
                BreakingNewsViewModel.Factory().create(BreakingNewsViewModel::class.java)
            breakingNewsViewModel?.liveData?.observe(this, Observer {
                logdExt("Breaking news :$it")
                try {
                    if (it.data != null) {
                        // Wraps the response items in a synthetic collection with the
                        // breaking-news layout. Its rows are inserted at index 0 so they come
                        // before the collection rows.
                        val item = ChildItem()
                        item.type = "collection"
                        val metadata = AssociatedMetadata()
                        metadata.layout = TemplateComponent.TYPE_BREAKING_NEWS.layoutName
                        item.associatedMetadata = metadata
                        item.grandChildItem = (it.data as CollectionResponse?)?.items as ArrayList<ChildItem>
                        items.addAll(0, layoutEngine.getComponents(item))
                        adapter?.setItems(items)
                    }
                } catch (e: Exception) {
                    // A failed cast or a layout error is only logged, and the list keeps its
                    // current rows.
                    e.printStackTrace()
                    logeExt("Error breaking news :" + e.localizedMessage)
                }
            })
        }
    }

    private fun observeMostCommented() {
        mostCommentedViewModel?.liveData?.observe(viewLifecycleOwner, Observer {
            if (it.data != null) {
                val item = ChildItem()
                val mostCommentedItems: ArrayList<ChildItem> = ArrayList()
                logdExt("most commented stories data === " + it.data)
                (it.data as MostCommentsEntity?)?.pages?.data?.forEach { data ->
                    val childItem = ChildItem()
                    // Reads the stored CDN prefix, which is stripped from each hero image URL so
                    // that only the key after the prefix remains.
                    val mediaUrlToBeReplaced = requireContext().let { it1 ->
                        LocalPreferenceManager.getInstance(it1).getString("SP_CDN_IMAGE_NAME")
                    }
                    childItem.id = data.id
                    // Turns the full story URL into a slug by removing the base URL. For example,
                    // base_url followed by "x/y" becomes "x/y".
                    childItem.slug = data.attributes?.url?.let {
                        resources.getString(R.string.base_url).let { it1 ->
                            it.replace(it1, "")
                        }
                    }
                    childItem.heroImageS3Key =
                        data.attributes?.heroImageUrl?.let { url ->
                            url.replace(
                                mediaUrlToBeReplaced,
                                ""
                            )
                        }
                    childItem.headline = data.attributes?.headline
                    childItem.type = "story"
                    // Keeps only stories that have a headline and a comment count above 0; a
                    // missing count is treated as 0.
                    if (data.attributes?.headline != null) {
                        if ((data.attributes?.commentsCount ?: 0) > 0) {
                            mostCommentedItems.add(childItem)
                        }
                    }
                }
                item.grandChildItem = mostCommentedItems
                // The filtered list goes to the layout engine rather than into items, so this
                // observer never changes the adapter directly.
                layoutEngine.updateMostCommentedStories(item)
            } else if (it.error != null) {
                // Failures here are only logged, and the collection display is left unchanged.
                logdExt("most commented stories error === " + it.error)
            }
        })
    }

    private fun observeCollection() {
        // Each response either appends rows and completes the load, or turns its error into a code
        // for showError.
        collectionViewModel?.liveData?.observe(this, Observer {
            try {
                if (it.data != null) {
                    val collection = it.data as CollectionResponse?
                    if (!collection?.slug?.equals(getString(R.string.home_collection_slug), true)!!) {
                        // Title priority: a stored section title first, then the collection name
                        // argument, then the server name.
                        if (AppPrefs.getSelectedSectionTitle() != "") {
                            callback?.toolbar?.title = AppPrefs.getSelectedSectionTitle()
                        } else {
                            if (collectionName.equals("")) {
                                val collectionTitle = collection?.name!!
                                // Keeps the text before the first "(", so "Sports (Cricket)"
                                // becomes "Sports " with its trailing space.
                                if (collectionTitle.contains("(")) {
                                    val value = collection?.name!!.split("(")
                                    val collectionTitle = value[0]
                                    logdExt("collectiontitle : $collectionTitle")
                                    callback?.toolbar?.title = collectionTitle
                                } else {
                                    callback?.toolbar?.title = collectionTitle
                                    logdExt("collectiontitle : $collectionTitle")
                                }
                            } else {
                                callback?.toolbar?.title = collectionName
                            }
                        }
                    }
                    if (collection?.totalCount != null) {
                        totalCount = collection.totalCount!!
                    }
                    // Rows are appended, never replaced, so pages build up in order. The adapter
                    // is refreshed after each item's components are added.
                    collection?.items?.forEach { item ->
                        logdExt("collectionName : " + item.toString())
                        items.addAll(layoutEngine.getComponents(item))
                        adapter?.setItems(items)
                    }
                    onLoadComplete()
                } else if (it.error is HttpException) {
                    val error = it.error as HttpException
                    showError(error.code())
                } else if (it.error is UnknownHostException) {
                    // An unknown host is mapped to 504, which falls in showError's server range
                    // and so shows the no-internet message.
                    showError(504)
                } else {
                    showError(0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logeExt("Error breaking news :" + e.localizedMessage)
                showError(0)
            }
        })
    }
    //endregion

    //region Controller
    private fun onRefresh() {
        logdExt("On Pull to refresh - Slug $slug")
        loadFirstPage()
    }

    /**
     * Resets paging and empties the list before requesting offset 0, so a refresh or retry never
     * mixes in rows from an earlier load. It also reloads breaking news when that view model
     * exists.
     */
    private fun loadFirstPage() {
        scrollListener.resetState()
        items.clear()
        adapter?.setItems(items)
        memberResponse = SessionManager.getMemberResponse()
        breakingNewsViewModel?.loadBreakingNews()
        collectionViewModel?.loadItems(20, 0, slug.toString())
    }

    /**
     * Requests the page last recorded by onLoadMore; for example, page 2 requests offset 40. The
     * snackbar's retry action uses it.
     */
    private fun loadNextPage() {
        binding.collectionEndProgressBar?.showProgress()
        collectionViewModel?.loadItems(20, page * 20)
    }
    //endregion

    //region Empty, Error and Retry
    private fun showError(code: Int) {
        progressBar.hide()
        binding.collectionEndProgressBar?.hideProgress()
        if (code in 500..511) { // Server errors
            if (items.size == 0) {
                var message: String? = null
                activity?.let {
                    message = it.resources?.getString(R.string.no_internet)
                }
                showEmptyMessage(message)
            } else {
                var message: String? = null
                activity?.let {
                    message = it.resources?.getString(R.string.no_internet)
                }
                showSnackbar(message)
            }
        } else {
            if (items.size == 0) {
                var message: String? = null
                activity?.let {
                    message = it.resources?.getString(R.string.oops)
                }
                showEmptyMessage(message)
            } else {
                var message: String? = null
                activity?.let {
                    message = it.resources?.getString(R.string.oops)
                }
                showSnackbar(message)
            }
        }
    }

    /**
     * Hides the whole swipe container; it becomes visible again only through showContent after a
     * successful load.
     */
    private fun showEmptyMessage(message: CharSequence?) {
        progressBar.hide()
        swipeRefreshLayout.visibility = View.GONE
        binding.retryLayout.container?.visibility = View.VISIBLE
        binding.retryLayout.message?.text = message
        binding.retryLayout.retryButton?.setOnClickListener {
            // The retry is posted through TaskRunner instead of being called inside the click
            // handler.
            TaskRunner.post(
                { retryLoad() }
            )
        }
    }

    /**
     * Clears the list and loads from page 0 again, unlike the snackbar retry.
     */
    private fun retryLoad() {
        binding.retryLayout.container.visibility = View.GONE
        progressBar.show()
        loadFirstPage()
    }

    /**
     * The retry action repeats the paged request rather than a full reload, because rows are
     * already shown.
     */
    private fun showSnackbar(message: String?) {
        snackbar = context?.let {
            AppUtils().makeSnackbar(it, recyclerView, message)
        }
        snackbar?.setAction(getString(R.string.retry)) {
            snackbar?.dismiss()
            loadNextPage()
        }
        snackbar?.show()
    }

    private fun showContent() {
        binding.retryLayout.container?.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
    }

    /**
     * Called after every successful response. A response that leaves the list empty still ends on
     * the no-stories panel.
     */
    private fun onLoadComplete() {
        showContent()
        scrollListener.setLoaded()
        swipeRefreshLayout.isRefreshing = false
        progressBar.hide()
        if (items.size == 0) {
            var message: String? = null
            activity?.let {
                message = it.resources?.getString(R.string.no_stories_found)
            }
            showEmptyMessage(message)
        }
        binding.collectionEndProgressBar?.hideProgress()
    }
    //endregion
    companion object {

        /**
         * Argument keys read in onCreate.
         */
        const val ARG_COLLECTION = "collections-slug"
        const val ARG_SECTION_COLOR = "SECTION_COLOR"
        const val ARG_COLLECTION_NAME = "EXTRA_COLLECTION_NAME"

        const val EXTRA_PAGE_TITLE = "PAGE_TITLE"
    }
}
