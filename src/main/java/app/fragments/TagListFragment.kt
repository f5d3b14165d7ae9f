/*
 * Shows the items for one tag as a list that loads more pages on scroll. newInstance stores the
 * tag name, slug and source page as arguments, and onActivityCreated reads them back. It then
 * requests the first page from TagListViewModel. When the source page is "latest", results come
 * instead from a CollectionItemsViewModel keyed by the slug. Both observers append each batch to
 * the shared items list and hand the whole list to ChildItemAdapter, while scrollListener records
 * the page number and requests the next one. Failures show a full retry layout while nothing is
 * loaded, or else a snackbar. onDestroyView clears items and paging so a recreated view starts
 * over.
 */
package app.fragments

import adapters.ChildItemAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.binding.FragmentTagListBinding
import app.viewmodel.LiveDataWrapper
import app.viewmodel.TagListViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.prothomalo.english.R
import com.bridenia.oxygen.models.TagListResponse
import com.bridenia.oxygen.models.latest.home.CollectionResponse
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.utils.widgets.logeExt
import com.bridenia.prothomalo.utils.AppUtils
import com.bridenia.prothomalo.utils.EndlessScrollListener
import factory.CollectionViewModelFactory
import app.auth2.MainThreadScheduler as TaskRunner
import app.viewmodel.CollectionItemsViewModel
import java.net.UnknownHostException

class TagListFragment : NotificationBaseFragment() {

    /**
     * Page last requested by scrollListener, starting at 0; both retry paths request this page
     * again.
     */
    private var currentPage: Int = 0
    private var adapter: ChildItemAdapter? = null
    private var tagName: String? = null
    var tagSlug: String? = null
        private set
    private var fromPage: String? = null
    private var itemCount: Int = 0
    private var errorSnackbar: Snackbar? = null
    private var binding: FragmentTagListBinding? = null
    private var viewModel: TagListViewModel? = null


    /**
     * All items loaded so far across pages; every batch is appended and the full list is passed to
     * the adapter.
     */
    private val items: ArrayList<ChildItem> = arrayListOf()
    /**
     * Last wrapper handled. The identity check drops a repeat delivery of the same wrapper, such
     * as LiveData replaying its current value to a new observer, so a batch is not appended twice.
     */
    private var lastTagListResponse: LiveDataWrapper<TagListResponse>? = null
    private var lastCollectionResponse: LiveDataWrapper<CollectionResponse>? = null

    companion object Factory {
        /**
         * The keys used here must match those read in onActivityCreated.
         */
        fun newInstance(tagName: String?, tagSlug: String?, fromPage: String?): TagListFragment {
            val fragment = TagListFragment()
            val bundle = Bundle()
            bundle.putString("TAG_NAME", tagName)
            bundle.putString("TAG_SLUG", tagSlug)
            bundle.putString("FROM_PAGE", fromPage)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun loadCollectionBySlug(slug: String) {
        Log.d("slug", "checkIsValidCollectionSection")
        val collectionViewModel = ViewModelProviders.of(this, CollectionViewModelFactory(slug))
                .get(CollectionItemsViewModel::class.java)
        // First page of the collection: 20 items from offset 0.
        collectionViewModel.loadItems(20, 0)
        collectionViewModel.liveData.observe(viewLifecycleOwner) {
            if (it === lastCollectionResponse) return@observe
            lastCollectionResponse = it
            try {
                if (it.data != null) {
                    // A missing items list throws here; the catch below only logs it.
                    itemCount = it.data?.items?.size!!
                    items.addAll(it.data?.items!!)
                    adapter?.setItems(items)
                    updateLoadingState()
                } else {
                    updateLoadingState()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logeExt("Error Check for collection slug :" + e.localizedMessage)
            }
        }
    }

    /**
     * Each page number from the listener is stored in currentPage, so both retry paths request
     * that same page again. In "latest" mode the next 20 items of the collection are asked for.
     */
    private val scrollListener = object : EndlessScrollListener() {
        override fun onLoadMore(currentPage: Int) {
            this@TagListFragment.currentPage = currentPage
            getBinding().endlessProgressBar?.show()
            if (fromPage.equals("latest")) {
                // The same owner and class return the view model created in loadCollectionBySlug,
                // so the next page reaches that observer.
                ViewModelProviders.of(this@TagListFragment, CollectionViewModelFactory(tagSlug!!))
                        .get(CollectionItemsViewModel::class.java).loadItems(20, currentPage * 20)
            } else {
                viewModel?.loadTagList(tagSlug!!, this@TagListFragment.currentPage)
            }
        }
    }

    private fun handleTagListResponse(response: LiveDataWrapper<TagListResponse>) {
        if (response === lastTagListResponse) return
        lastTagListResponse = response
        try {
            // A non-empty batch is appended. An empty or failed batch shows an error only while
            // nothing is loaded; otherwise it just ends the loading state.
            if (response.data != null && response.data?.items?.isNotEmpty()!!) {
                itemCount = response.data?.items?.size!!
                items.addAll(response.data?.items!!)
                adapter?.setItems(items)
                updateLoadingState()

            } else {
                if (items.isEmpty()) {
                    if (response.error is HttpException) {
                        // The HTTP status code picks the message in showError. An unknown host
                        // maps to 504, and any other error maps to 0, the generic message.
                        val code = (response.error as HttpException).code()
                        showError(code)
                    } else if (response.error is UnknownHostException) {
                        showError(504)
                    } else {
                        showError(0)
                    }
                } else {
                    updateLoadingState()
                }
            }
        } catch (e: Exception) {
            // Any exception here, including from the !! calls, shows the generic error.
            showError(0)
        }
    }

    private fun getBinding(): FragmentTagListBinding {
        // Throws if called before onCreateView assigns binding.
        return binding!!
    }

    private fun observeViewModel() {
        Log.d("slug", "observeViewModel")
        viewModel?.liveData?.observe(viewLifecycleOwner) { response ->
            handleTagListResponse(response)
        }
    }

    private fun showError(code: Int) {
        getBinding().loadingIndicator?.hide()
        getBinding().endlessProgressBar?.hide()

        // 5xx codes (and 504 for an unknown host) are shown as a connection problem
        if (code in 500..511) {
            // With no items, the full retry layout replaces the list; with items, a snackbar keeps
            // them visible. Example: 404 after page 2 gives the generic snackbar.
            if (items.size == 0) {
                showErrorMessage(activity?.resources?.getString(R.string.no_internet))
            } else {
                showSnackbar(activity?.resources?.getString(R.string.no_internet))
            }
        } else {
            if (items.size == 0) {
                showErrorMessage(activity?.resources?.getString(R.string.oops))
            } else {
                showSnackbar(activity?.resources?.getString(R.string.oops))
            }
        }
    }

    private fun updateLoadingState() {
        getBinding().retryLayout.container?.visibility = View.GONE
        getBinding().loadingIndicator?.hide()
        getBinding().endlessProgressBar?.hide()

        scrollListener.pauseLoading()
        // The empty text shows only when a handled batch leaves the list with no items.
        if (items.size == 0) {
            getBinding().emptyText?.visibility = View.VISIBLE
        } else {
            getBinding().emptyText?.visibility = View.GONE
        }
    }

    private fun showErrorMessage(message: CharSequence?) {
        getBinding().loadingIndicator?.hide()
        getBinding().retryLayout.container?.visibility = View.VISIBLE
        getBinding().retryLayout.messageText?.text = message
        // The retry button is bound again each time the layout is shown.
        getBinding().retryLayout.retryButton?.setOnClickListener(this::onRetryClick)
    }

    private fun onRetryClick(view: View) {
        // Starts over from an empty list and reset paging, then asks the tag list view model for
        // currentPage again.
        TaskRunner.execute({
            getBinding().loadingIndicator.show()
            items.clear()
            scrollListener.resetPaging()
            viewModel?.loadTagList(tagSlug!!, currentPage)
        })
    }


    private fun showSnackbar(message: String?) {
        errorSnackbar = context?.let {
            AppUtils().makeSnackbar(it, getBinding().tagListRecyclerView, message)
        }
        errorSnackbar?.setAction(getString(R.string.retry)) {
            onSnackbarRetry()
        }
        errorSnackbar?.show()
    }

    private fun onSnackbarRetry() {
        // Keeps the loaded items and requests the failed page again, so its batch is appended.
        errorSnackbar?.dismiss()
        getBinding().endlessProgressBar?.show()
        viewModel?.loadTagList(tagSlug!!, currentPage)
    }

    override fun onDestroyView() {
        // The adapter and items are dropped and paging is reset, so the next view starts from page
        // 0. The last-response fields are kept, so a replayed old wrapper is still ignored.
        getBinding().tagListRecyclerView.adapter = null
        adapter = null
        items.clear()
        currentPage = 0
        scrollListener.resetPaging()
        super.onDestroyView()
        errorSnackbar?.dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tagName = arguments?.getString("TAG_NAME")
        tagSlug = arguments?.getString("TAG_SLUG")
        fromPage = arguments?.getString("FROM_PAGE")
        setupToolbar(tagName, getBinding().toolBarTagList)

        viewModel = ViewModelProviders.of(this).get(TagListViewModel::class.java)
        // In "latest" mode this result is not observed; the collection observer supplies the
        // items.
        viewModel?.loadTagList(tagSlug!!, currentPage)

        // The second banner is hidden for "home" and, by the branch below, for "latest".
        if (fromPage.equals("home")) {
            getBinding().adView2?.visibility = View.GONE
        } else {
            getBinding().adView2?.visibility = View.VISIBLE
        }

        if (fromPage.equals("latest")) {
            tagSlug?.let { loadCollectionBySlug(it) }
            getBinding().adView2?.visibility = View.GONE
        } else {
            observeViewModel()
        }
        // The adapter is null on the first view and after onDestroyView, so each new view gets a
        // fresh adapter and adds scrollListener again.
        if (adapter == null) {
            adapter = ChildItemAdapter(isHomePage = false, callback = getItemCallback())
            getBinding().tagListRecyclerView?.adapter = adapter
            getBinding().tagListRecyclerView?.addOnScrollListener(scrollListener)


            getBinding().adView2?.visibility
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (adapter != null) {
            getBinding().loadingIndicator.visibility = View.GONE
        }
        binding = FragmentTagListBinding.inflate(inflater, container, false)

        // Both banners request an ad each time the view is created.
        getBinding().adView.loadAd(AdRequest.Builder().build())
        getBinding().adView2.loadAd(AdRequest.Builder().build())
        return getBinding().root
    }

}
