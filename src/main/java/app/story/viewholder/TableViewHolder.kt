/*
 * Shows a story element's comma-separated text as a paged, searchable grid. bindElement splits the
 * content into rows, sizes a GridLayoutManager to the widest row, hands the rows to TableAdapter,
 * and wires the page-size spinner and the search box. The spinner sets the adapter's page size,
 * while typing runs getFilter and sends the matching rows back through setData. Both paths end in
 * updateIndexLabel, which reads the adapter's page and rowCount. items keeps the full row list,
 * and filteredItems holds the current search result.
 */
package app.story.viewholder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.story.StoryElement
import adapters.TableAdapter
import java.util.ArrayList
import java.util.Locale
import kotlin.math.min

class TableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Filterable {

    /**
     * The full row list from the last bind. Filtering reads from it but never changes it, so
     * clearing the search can restore every row.
     */
    private var items: ArrayList<String>? = null
    private var tableView: RecyclerView? = itemView.findViewById(R.id.rv_table_view)
    private var searchInput: EditText? = itemView.findViewById(R.id.table_view_search_et)
    private var adapter: TableAdapter? = null
    private var hasHeader: Boolean = false
    private var pageSize: Int = 0
    private var context: Context? = null
    var entryCountSpinner: AppCompatSpinner? = itemView.findViewById(R.id.entries_selector)
        private set
    /**
     * Survives rebinding, so a recycled holder puts the spinner back on the last chosen page size.
     */
    private var selectedIndex: Int = 0
    private var previousButton: ImageButton? = itemView.findViewById(R.id.table_view_previous_button)
    private var nextButton: ImageButton? = itemView.findViewById(R.id.table_view_next_button)
    private var itemIndexDescription: TextView? = itemView.findViewById(R.id.tv_item_index)

    /**
     * The rows that match the current search text, with the header row left out.
     */
    private var filteredItems = ArrayList<String>()

    /**
     * Kept so the next bind can detach it; otherwise a recycled holder would pile up watchers and
     * filter once for each past bind.
     */
    private var searchWatcher: TextWatcher? = null

    fun bindElement(element: StoryElement) {
        context = itemView.context

        entryCountSpinner?.adapter = context?.resources?.getStringArray(R.array.entry_counts)?.let { entryCountStrings ->
            context?.let {
                ArrayAdapter<String>(it, android.R.layout.simple_spinner_dropdown_item, entryCountStrings)
            }
        }

        entryCountSpinner?.setSelection(selectedIndex)

        // Each line of the content is a table row; cells are comma-separated
        items = ArrayList(element.data()?.content?.split("\n", "\r\n", "\r"))

        // The header flag must be present; a missing subtype meta or flag throws here.
        hasHeader = element.subTypeMeta()?.hasHeader!!

        // The column count is the widest row's cell count. For rows "a,b" and "c,d,e" this gives
        // 3, and a trailing comma still counts as a cell.
        val maxCount = items
                ?.map { it.split(",").size }
                ?.fold(0) { max, current -> if (max < current) current else max }

        val layoutManager = maxCount?.let { GridLayoutManager(context, it) }
        tableView?.layoutManager = layoutManager

        adapter = TableAdapter(context as Context, items as ArrayList<String>, hasHeader, maxCount as Int)
        tableView?.adapter = adapter

        entryCountSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedIndex = position
                // Spinner entries are parsed as integers, so the selected entry "25" becomes a
                // page size of 25 rows.
                pageSize = entryCountSpinner?.adapter?.getItem(position).toString().toInt()
                adapter?.setPageSize(pageSize)
                updateIndexLabel()
            }
        }

        searchWatcher?.let { searchInput?.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each text change filters on the whole current text. Filter does the matching off
                // the main thread and publishes the result back on it.
                filter.filter(s)
            }
        }
        searchWatcher = watcher
        searchInput?.addTextChangedListener(watcher)
    }

    private fun updateIndexLabel() {
        val currentPage = (tableView?.adapter as TableAdapter).page

        itemIndexDescription?.let {
            // For a non-empty table the label shows a 1-based row range. On page 2 with pageSize
            // 10 and 15 rows, it shows 11 to min(20, 15) = 15.
            it.text = if (adapter?.rowCount == 0) {
                context?.getString(R.string.empty_data)
            } else {
                String.format(
                        context?.getString(R.string.table_entry_count) as String,
                        (currentPage - 1) * pageSize + 1,
                        min(currentPage * pageSize, adapter?.rowCount as Int)
                )
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val constraintStr = constraint.toString()

                // An empty search restores every row except the header.
                if (constraintStr.isEmpty()) {
                    filteredItems.clear()
                    filteredItems.addAll(items as List<String>)

                    if (hasHeader) {
                        filteredItems.removeAt(0)
                    }
                } else {
                    val filteredList = ArrayList<String>()
                    // The header row is never matched against the search text
                    for (i in (if (hasHeader) 1 else 0)..(items as ArrayList<String>).size - 1) {
                        // Matching ignores case and compares whole raw lines, so text spanning a
                        // comma can match across two cells.
                        if (items?.get(i)?.lowercase(Locale.getDefault())?.contains(
                                constraintStr.lowercase(Locale.getDefault())) as Boolean) {
                            filteredList.add(items?.get(i) as String)
                        }
                    }
                    filteredItems = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = filteredItems
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Runs on the main thread, so the adapter and label can be updated here.
                filteredItems = results?.values as ArrayList<String>
                adapter?.setData(filteredItems)
                updateIndexLabel()
            }
        }
    }

}
