/*
 * Renders comma-separated lines as a striped TableLayout inside a RecyclerView. The constructor
 * copies the lines and, when hasHeader is set, splits off the first one as the header; setData
 * later swaps in the caller's list, sorted case-insensitively. Only position 0 draws anything: it
 * rebuilds the whole table from mData, with one TableRow per line and one TextView per field.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.prothomalo.english.R

import java.util.Collections
import java.util.Comparator

class TableAdapter(
  private val mContext: Context,
  data: List<String>,
  hasHeader: Boolean,
  private val mColumns: Int
) : RecyclerView.Adapter<TableAdapter.TableViewHolder>() {

  private var mData: MutableList<String> = arrayListOf()
  private var mCells: Array<String>? = null
  private var mOffset: Int = 0
  private var mPageSize: Int = 0
  var page = 1
    private set
  private var mHeader: Array<String>? = null
  val rowCount: Int
    get() = mData.size

  inner class TableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tableLayout: TableLayout = itemView.findViewById(R.id.table_cell_itemview_tl)

  }

  /**
   * The header uses the same quote-aware split as the rows, so a,"b,c",d gives the three fields a,
   * "b,c" and d. With hasHeader set, the list needs at least one line, or mData[0] throws
   * IndexOutOfBoundsException.
   */
  init {
    // Rebuild the internal data
    mData.clear()
    mData.addAll(data)

    // Save the header row
    if (hasHeader) {
      // Split on commas that are outside of double quotes
      mHeader = mData[0].split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*\$)".toRegex(), 0).toTypedArray()
      // Remove the header row
      mData.removeAt(0)
    }
  }

  override fun getItemCount(): Int {
    // With page at 1, where construction and setData leave it, there is one position per data
    // line; for example, 5 lines give 5 positions.
    return this.rowCount - (page - 1)
  }

  override fun getItemViewType(position: Int): Int {
    // Returning the position as the view type gives each position its own type, so RecyclerView
    // never hands the position-0 table holder to another position.
    return position
  }

  override fun onBindViewHolder(holder: TableViewHolder, position: Int) {
    if (position == 0) {
      // Old rows are removed first so that a rebind does not append a second copy of the table.
      holder.tableLayout.removeAllViews()
      for (i in 0 until mData.size) {
        val row = TableRow(holder.itemView.context)
        row.setPadding(8, 8, 8, 8)
        mCells = mData[i].split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*\$)".toRegex(), 0)
          .toTypedArray()

        val size: Int = mCells?.size!!

        for (j in 0 until size) {

          // Even line indexes get white rows and odd ones get grey rows.
          if (i % 2 == 0) {
            row.setBackgroundColor(
              ContextCompat.getColor(
                mContext,
                R.color.white
              )
            )
          } else {

            row.setBackgroundColor(
              ContextCompat.getColor(
                mContext,
                R.color.blurb_background_grey
              )
            )
          }

          val tv = TextView(holder.itemView.context)
          tv.textSize = 20.00f
          tv.setPadding(8, 8, 8, 8)
          // A line that splits into a single field gives a row with no text views; quote marks are
          // stripped from each field that is shown.
          if ((mCells?.size as Int) > 1) {
            try {

              tv.text = mCells!![j].replace(
                "\"",
                ""
              )
              row.addView(tv)
            } catch (e: ArrayIndexOutOfBoundsException) {
              e.stackTrace
            }


          }
        }
        holder.tableLayout.addView(row)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableViewHolder {
    return TableViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.table_cell_itemview, parent, false)
    )
  }

  fun setData(data: MutableList<String>) {
    // The adapter keeps the caller's list itself and sorts it in place, so later changes to that
    // list appear on the next bind.
    mData = data
    Collections.sort(data, CASE_INSENSITIVE_ORDER)
    mOffset = 0
    page = 1
    notifyDataSetChanged()
  }

  fun setPageSize(pageSize: Int) {
    mPageSize = pageSize
    // With page at 1 the offset is 0; for example, a page size of 20 gives (1-1)*20 = 0.
    mOffset = (page - 1) * pageSize
    notifyDataSetChanged()
  }

  companion object {

    private val CASE_INSENSITIVE_ORDER: Comparator<String> = Comparator mcomparison@{ s1, s2 ->
      s1.compareTo(
        s2, true
      )
    }
  }
}
