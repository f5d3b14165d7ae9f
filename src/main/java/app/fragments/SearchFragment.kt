/*
 * Runs a paged story search. search resets the list, the paging and the error views, then asks
 * SearchViewModel for page 0 of the term. The endless scroll listener then asks for later pages of
 * the same term. Results come back through the view model's LiveData, observed with the view
 * lifecycle, and showResults appends them to the items list that the adapter displays. The binding
 * and the adapter exist only between onCreateView and onDestroyView, while items, searchTerm and
 * currentPage belong to the fragment itself.
 */
package app.fragments

import adapters.ChildItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProviders
import app.binding.SearchListFragmentBinding
import app.viewmodel.LiveDataWrapper
import app.viewmodel.SearchViewModel
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.oxygen.models.search.AdvancedSearchStoryResults
import com.bridenia.prothomalo.utils.EndlessScrollListener
import com.prothomalo.english.R

/**
 * The Search tab: a search box over a paged list of the stories that match it. A search starts
 * when the keyboard's search action is sent; scrolling to the end asks for the next page.
 */
class SearchFragment : NotificationBaseFragment() {
    private var binding: SearchListFragmentBinding? = null
    private var viewModel: SearchViewModel? = null
    private var adapter: ChildItemAdapter? = null
    private val items = ArrayList<ChildItem>()
    private var searchTerm = ""
    private var currentPage = 0

    /**
     * Takes the page number from EndlessScrollListener and shows the footer spinner while that
     * page loads.
     */
    private val scrollListener = object : EndlessScrollListener() {
        override fun onLoadMore(page: Int) {
            currentPage = page
            binding?.endProgressBar?.show()
            viewModel?.searchStories(searchTerm, currentPage)
        }
    }

    override fun getToolbarTitle(): String = ""

    /**
     * The trimmed term is stored, so the retry button sends it again. Items are cleared and handed
     * to the adapter first, so old results never mix with the new search.
     */
    private fun search(term: String) {
        searchTerm = term.trim()
        currentPage = 0
        items.clear()
        adapter?.setItems(items)
        scrollListener.resetPaging()
        binding?.noResultText?.visibility = View.GONE
        binding?.retryLayout?.container?.visibility = View.GONE
        binding?.progressBar?.show()
        viewModel?.searchStories(searchTerm, currentPage)
    }

    /**
     * Pages are appended rather than replaced because they arrive one at a time. A response with
     * null data counts as a failure, and the retry layout appears only when nothing is on screen,
     * so a failed later page keeps the earlier results.
     */
    private fun showResults(response: LiveDataWrapper<AdvancedSearchStoryResults>) {
        // If the view is gone and binding is null, the response is dropped.
        val binding = binding ?: return
        binding.progressBar.hide()
        binding.endProgressBar.hide()
        val results = response.data?.items
        if (results != null) {
            items.addAll(results)
            adapter?.setItems(items)
            if (results.isNotEmpty()) {
                scrollListener.pauseLoading()
            }
            binding.noResultText.text = getString(R.string.no_stories_found)
            // Example: a first page with no items shows the no-stories text. An empty page after
            // 20 results keeps the text hidden, because items is not empty.
            binding.noResultText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        } else if (items.isEmpty()) {
            binding.retryLayout.errorMessage.text = getString(R.string.oops)
            binding.retryLayout.container.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchListFragmentBinding.inflate(inflater, container, false)
        return binding!!.rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // binding is set in onCreateView, which runs before this, so the !! holds.
        val binding = binding!!
        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        viewModel?.liveData?.observe(viewLifecycleOwner) { showResults(it) }
        adapter = ChildItemAdapter(false, callback)
        adapter?.setItems(items)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(scrollListener)
        // Only the keyboard's search action starts a search and returns true to consume the event.
        // Any other action returns false and gets its default handling.
        binding.searchEditText.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(view.text.toString())
                true
            } else {
                false
            }
        }
        // Retry repeats the last stored term from page 0.
        binding.retryLayout.retryButton.setOnClickListener { search(searchTerm) }
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Clearing the recycler's adapter, the adapter field and the binding drops this fragment's
     * references to the destroyed view.
     */
    override fun onDestroyView() {
        binding?.recyclerView?.adapter = null
        adapter = null
        binding = null
        super.onDestroyView()
    }
}
