/*
 * Holds one child row of an expandable navigation menu and writes a NavMenu entry's title into
 * that row's name view.
 */
package app.holders

import android.view.View
import android.widget.TextView

import adapters.NavMenuAdapter

import com.prothomalo.english.R
import com.bridenia.oxygen.models.NavMenu

import expandable.ExpandableChildViewHolder

class ChildSectionViewHolder(view: View?) : ExpandableChildViewHolder(view) {
    private var nameView: TextView? = null
    private var listener: NavMenuAdapter.OnAddItemsInteractionListener? = null

    /**
     * Only this constructor looks up the name view. A holder built with the single-argument
     * constructor keeps nameView null, so bind sets nothing.
     */
    constructor(view: View?, mListener: NavMenuAdapter.OnAddItemsInteractionListener?): this(view) {
        nameView = view?.findViewById<View>(R.id.child_section_name) as TextView
        listener = mListener
    }

    fun bind(subSection: NavMenu) {
        nameView?.text = subSection.title
    }

    // The row's view: the layout is the name's TextView alone.
    val menuView: TextView? get() = nameView
}
