/*
 * Holds a top-level group row of an expandable navigation menu. The full constructor looks up the
 * row views only for view types other than 0 and 2, and bindGroup does nothing when those views
 * are missing. bindGroup sets the dividers, the name, the expand button's visibility and the click
 * handlers. Clicks go through the companion helpers, which toggle using the base class's
 * isExpanded, expandView and collapseView. A group click also asks the adapter to select that
 * group.
 */
package app.holders

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import adapters.NavMenuAdapter

import com.prothomalo.english.R
import com.bridenia.oxygen.models.NavMenuGroup

import expandable.ExpandableParentViewHolder

open class SectionParentViewHolder : ExpandableParentViewHolder {
    private var context: Context? = null
    private var expandButton: ImageButton? = null
    private var nameView: TextView? = null
    private var homeDivider: View? = null
    private var groupDivider: View? = null
    private var listener: NavMenuAdapter.OnAddItemsInteractionListener? = null
    private var adapter: NavMenuAdapter? = null
    /**
     * Set at construction and read only by bindGroup; toggle does not update it.
     */
    private var expanded = false
    private var iconView: ImageView? = null

    constructor(view: View?) : super(view) {
        iconView = view?.findViewById(R.id.section_parent_group_icon)
    }

    override fun animateArrow(rotated: Boolean) {
        super.animateArrow(rotated)

        // Turn the arrow back to rest from a half turn in the matching direction
        var rotateAnimation: RotateAnimation? = null
        // Without an expand button no animation is built, and startAnimation is skipped.
        if (expandButton != null) {
            if (rotated)
                rotateAnimation = RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            else
                rotateAnimation = RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        }

        val animation = rotateAnimation
        // Runs for 200 ms, and fillAfter keeps the final angle of 0 once the animation ends.
        animation?.duration = 200
        animation?.fillAfter = true
        expandButton?.startAnimation(animation)
    }

    override fun setArrowRotation(rotated: Boolean) {
        super.setArrowRotation(rotated)
        if (expandButton != null) {
            if (rotated) {
                // Sets the resting angle directly, with no animation: 180 degrees when rotated, 0
                // otherwise.
                expandButton?.rotation = 180f
            } else {
                expandButton?.rotation = 0f
            }
        }
    }

    override fun canExpand(): Boolean {
        // Returns false for every group.
        return false
    }

    fun bindGroup(navMenuGroup: NavMenuGroup) {
        if (nameView != null) {
            // When expanded, only the home entry shows the group divider
            if (expanded) {
                homeDivider?.visibility = View.GONE
                // The home entry is recognised by comparing its title with the
                // home_menu_placeholder string resource.
                if (navMenuGroup.menuItem?.title == nameView?.resources?.getString(R.string.home_menu_placeholder)) {
                    groupDivider?.visibility = View.VISIBLE
                } else {
                    groupDivider?.visibility = View.GONE
                }
            } else {
                // groupDivider keeps whatever visibility it already had in this branch.
                homeDivider?.visibility = View.VISIBLE
            }

            nameView?.text = navMenuGroup.getName(nameView?.context!!)
            // A null childItemList makes this comparison false, so the button stays visible; only
            // an empty list hides it.
            if (navMenuGroup.childItemList?.size == 0) {
                expandButton?.visibility = View.GONE
            } else {
                expandButton?.visibility = View.VISIBLE
            }

            // Set again on every bind, replacing the previous listener.
            expandButton?.setOnClickListener { onExpandClick(this, it) }

            if (!TextUtils.isEmpty(navMenuGroup.menuItem?.type) && navMenuGroup.menuItem?.isTypePlaceholder!!) {
                nameView?.setOnClickListener { onGroupClick(this, navMenuGroup, it) }
            } else {
                // Cleared so a recycled row does not keep a previous group's click handler.
                nameView?.setOnClickListener(null)
            }
        }
    }

    /**
     * Returns null for view types 0 and 2 and for holders built with the single-argument
     * constructor.
     */
    fun getNameView(): TextView? {
        return nameView
    }

    open fun toggle() {
        if (isExpanded()) {
            collapseView()
        } else {
            expandView()
        }
    }

    constructor(navMenuAdapter: NavMenuAdapter?, view: View?, mListener: NavMenuAdapter.OnAddItemsInteractionListener?, viewType: Int, mExpanded: Boolean) : this(view) {
        context = view?.context

        // View types 0 and 2 have no expandable row views
        if (viewType == 0 || viewType == 2) {
            // Returning here also leaves the listener, the adapter and the expanded flag unset.
            return
        }

        expandButton = view?.findViewById<View>(R.id.menu_expand_button) as ImageButton
        nameView = view?.findViewById<View>(R.id.menu_item_name) as TextView
        homeDivider = view?.findViewById<View>(R.id.home_divider) as View
        groupDivider = view?.findViewById<View>(R.id.menu_group_divider) as View
        listener = mListener
        adapter = navMenuAdapter
        expanded = mExpanded
    }


    companion object {
        private fun onExpandClick(holder: SectionParentViewHolder, view: View) {
            holder.toggle()
        }

        private fun onGroupClick(holder: SectionParentViewHolder, group: NavMenuGroup, view: View) {
            holder.toggle()
            // Toggles first and then selects the group. With a null adapter, only the toggle
            // happens.
            holder.adapter?.selectGroup(group)
        }
    }

}
