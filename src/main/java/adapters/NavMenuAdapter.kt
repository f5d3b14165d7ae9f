/*
 * Drives an expandable navigation drawer whose parent rows are NavMenuGroup items and whose child
 * rows are NavMenu items. When showHeader is true, position 0 becomes a header row for sign-in and
 * the last position becomes a privacy-policy footer. The host activity must implement
 * OnAddItemsInteractionListener, and it is told which group was chosen after most clicks. Only one
 * group is highlighted at a time: selectedGroup holds it, the previous one is unflagged before a
 * new one is flagged, and notifyDataSetChanged redraws the colors. The header and footer holders
 * cast the activity to MainActivity and open login or web pages through TaskRunner.
 */
package adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.NavMenu
import com.bridenia.oxygen.models.NavMenuGroup
import app.holders.ChildSectionViewHolder
import app.holders.SectionParentViewHolder
import app.settings.LocalPreferenceManager
import com.bridenia.prothomalo.main.activities.MainActivity
import com.bridenia.prothomalo.main.activities.WebViewActivity
import com.bridenia.qtauth.activities.LoginActivity
import app.auth2.MainThreadScheduler as TaskRunner
import adapter.ExpandableRecyclerAdapter
import model.ParentListItem
import viewholder.ChildViewHolder
import viewholder.ParentViewHolder
import session.SessionManager

class NavMenuAdapter(private val activity: Activity, parentItemList: List<ParentListItem>, private val showHeader: Boolean) : ExpandableRecyclerAdapter<ParentViewHolder, ChildViewHolder, ParentListItem, Any>(parentItemList) {
    private val context: Context = activity
    /**
     * Created once from the activity and reused for every parent and child row.
     */
    private val inflater: LayoutInflater?
    private var selectedGroup: NavMenuGroup? = null
    /**
     * Holds the same object as activity, so bindParentItem can later cast it back to Context for
     * color lookups.
     */
    private var listener: OnAddItemsInteractionListener? = null

    companion object

    /**
     * Receives the group that became selected, or the group that owns a clicked child item.
     */
    interface OnAddItemsInteractionListener {
        fun onNavMenuGroupSelected(navMenuGroup: NavMenuGroup?)
    }

    init {
        inflater = LayoutInflater.from(activity)

        // Construction fails at once with a RuntimeException if the activity does not implement
        // the callback.
        if (activity is OnAddItemsInteractionListener) {
            this.listener = activity as OnAddItemsInteractionListener?
        } else {
            throw RuntimeException(activity.toString() + " must implement OnAddItemsInteractionListener")
        }

    }

    /**
     * Despite the name, this matches the footer. With showHeader true it is the last item; for
     * example, with itemCount 12 it matches position 11. Without a header it compares to -1, which
     * no adapter position equals, so it is always false.
     */
    private fun isHeaderPosition(adapterPosition: Int): Boolean {
        return if (!showHeader) {
            adapterPosition == -1
        } else adapterPosition == itemCount - 1

    }

    private fun isFirstPosition(adapterPosition: Int): Boolean {
        return adapterPosition == 0
    }


    /**
     * Finds the group whose menu id equals the child's parentId, comparing both as Int, and stores
     * the child's index in group.position. It then moves the highlight to that group and notifies
     * the listener. It stops at the first matching group. If no child id matches, position keeps
     * its earlier value, and a null childItemList makes the `!!` throw.
     */
    private fun onMenuItemClicked(menuItem: NavMenu, view: View) {
        for (i in parentItemList.indices) {
            val group = parentItemList[i] as NavMenuGroup
            if (menuItem.parentId?.toInt() == group.menuItem?.id?.toInt()) {
                for (j in 0 until group.childItemList?.size!!) {
                    if (group.childItemList!![j].id?.toInt() == menuItem.id?.toInt()) {
                        group.position = j
                        break
                    }
                }
                if (null != selectedGroup) {
                    selectedGroup?.isSelected = false
                }
                group.isSelected = true
                selectedGroup = group
                notifyDataSetChanged()
                listener?.onNavMenuGroupSelected(group)
                break
            }
        }
    }

    /**
     * Behaves the same as onGroupClickedNotify: it selects the group, then reports it.
     */
    private fun onGroupClicked(navMenuGroup: NavMenuGroup, view: View) {
        selectGroup(navMenuGroup)
        listener?.onNavMenuGroupSelected(navMenuGroup)
    }

    private fun onGroupClickedNotify(navMenuGroup: NavMenuGroup, view: View) {
        selectGroup(navMenuGroup)
        listener?.onNavMenuGroupSelected(navMenuGroup)
    }

    /**
     * Only moves the highlight; the listener is not told.
     */
    private fun onGroupSelected(navMenuGroup: NavMenuGroup, view: View) {
        selectGroup(navMenuGroup)
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup?): SectionParentViewHolder {
        val view = inflater?.inflate(R.layout.section_parent_list_item, parentViewGroup, false)
        return SectionParentViewHolder(this, view, listener, 1, showHeader)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup?): ChildSectionViewHolder {
        val view = inflater?.inflate(R.layout.section_child_list_item, childViewGroup, false)
        return ChildSectionViewHolder(view, listener)
    }

    override fun onBindParentViewHolder(parentViewHolder: ParentViewHolder?, position: Int, parentListItem: ParentListItem?) {
        bindParentItem(parentViewHolder as SectionParentViewHolder?, position, parentListItem)
    }

    /**
     * Every child row is cast to ChildSectionViewHolder, matching onCreateChildViewHolder.
     */
    override fun onBindChildViewHolder(childViewHolder: ChildViewHolder?, position: Int, childListItem: Any?) {
        bindChildItem(childViewHolder as ChildSectionViewHolder?, position, childListItem)
    }

    fun bindChildItem(holder: ChildSectionViewHolder?, position: Int, dataItem: Any?) {
        val childItem = dataItem as NavMenu
        holder?.bind(childItem)
        // Clicking the child row routes to onMenuItemClicked, which selects the child's parent
        // group.
        holder?.menuView?.setOnClickListener { view -> onMenuItemClicked(childItem, view) }
    }

    fun bindParentItem(holder: SectionParentViewHolder?, position: Int, listItem: ParentListItem?) {
        var navMenuGroup = listItem as NavMenuGroup
        // The footer position is never bound as a group.
        if (!isHeaderPosition(position)) {
            holder?.bindGroup(navMenuGroup)
            if (navMenuGroup.isSelected) {
                // listener is the activity, so this cast yields a Context. The selected group uses
                // colorPrimary and every other group uses theme_secondary_color.
                val unRead = ContextCompat.getColor(listener as Context, R.color.colorPrimary)
                holder?.getNameView()?.setTextColor(unRead)
            } else {
                val unRead = ContextCompat.getColor(listener as Context, R.color.theme_secondary_color)
                holder?.getNameView()?.setTextColor(unRead)
            }
            if(null != holder)
            // Holders are recycled, so the previous click handler is cleared before one of the
            // three below is attached.
            holder.getNameView()?.setOnClickListener(null)
            // A non-empty type that is not a placeholder, and an empty type, both select and
            // report the group. A non-empty placeholder type only selects it. A null
            // isTypePlaceholder with a non-empty type throws here.
            if (!TextUtils.isEmpty(navMenuGroup.menuItem?.type) && !navMenuGroup.menuItem?.isTypePlaceholder!!) {
                if(null != holder)
                    holder.getNameView()?.setOnClickListener { view -> onGroupClicked(navMenuGroup, view) }
            } else if (TextUtils.isEmpty(navMenuGroup.menuItem?.type)) {
                if(null != holder)
                    holder.getNameView()?.setOnClickListener { view -> onGroupClickedNotify(navMenuGroup, view) }
            } else {
                if(null != holder)
                    holder.getNameView()?.setOnClickListener { view -> onGroupSelected(navMenuGroup, view) }
            }
        }
    }

    /**
     * Clears the old highlight before setting the new one so that only one group is ever flagged.
     * position is then reset to -1, whereas onMenuItemClicked stores a child index instead.
     */
    fun selectGroup(navMenuGroup: NavMenuGroup) {
        if (null != selectedGroup) {
            selectedGroup?.isSelected = false
        }
        navMenuGroup.isSelected = true
        selectedGroup = navMenuGroup
        notifyDataSetChanged()
        navMenuGroup.position = -1
    }

    override fun getItemViewType(position: Int): Int {
        // 1000 marks the header at position 0 and 2000 the footer at the last position. Every
        // other position keeps the base expandable type, and onCreateViewHolder must use the same
        // two numbers.
        if (showHeader) {
            if (isFirstPosition(position)) {
                return 1000
            } else if (isHeaderPosition(position)) {
                return 2000
            }
        }
        return super.getItemViewType(position)
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1000 -> HeaderViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.nav_header_main, viewGroup, false))
            2000 -> PrivacyPolicyViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_privacy_policy, viewGroup, false))
            else -> {
                super.onCreateViewHolder(viewGroup, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        // With a header, position 0 is bound here rather than by the base adapter. The header
        // shows the guest label, hides the email, and labels the button from
        // SessionManager.isLoggedIn.
        if (showHeader) {
            if (position > 0) {
                super.onBindViewHolder(holder, position)
            } else if (holder is HeaderViewHolder) {
                holder.headingText.text = context.getString(R.string.guest_user)
                holder.emailText.setVisibility(View.GONE)
                if (SessionManager.isLoggedIn()) {
                    holder.signInButton.text = context.getString(R.string.logout)
                } else {
                    holder.signInButton.text = context.getString(R.string.menu_signin)}
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }


    /**
     * Needs the host to be a MainActivity; the cast throws otherwise.
     */
    private inner class HeaderViewHolder(v: View) : SectionParentViewHolder((activity as MainActivity).getNavMenuAdapter(), v, listener, 0, showHeader) {
        val emailText: TextView = v.findViewById(R.id.nav_drawer_main_tv_email)
        val headingText: TextView = v.findViewById(R.id.nav_drawer_main_tv_heading)
        val signInButton: TextView = v.findViewById(R.id.sign_in_button)
        private val headerContainer: ConstraintLayout? = v.findViewById(R.id.nav_drawer_header_container)

        init {
            // Tapping the header only drops the current highlight. No group is selected and the
            // listener is not called.
            headerContainer?.setOnClickListener { view -> onHeaderClick(this@NavMenuAdapter, view) }
            signInButton.setOnClickListener { view -> onSignInClick(this@NavMenuAdapter, this, view) }
        }

        private fun onHeaderClick(navMenuAdapter: NavMenuAdapter, view: View) {
            val navMenuAdapter = navMenuAdapter
            if (null != navMenuAdapter.selectedGroup) {
                navMenuAdapter.selectedGroup?.isSelected = false
            }
            navMenuAdapter.notifyDataSetChanged()
        }

        private fun onSignInClick(navMenuAdapter: NavMenuAdapter, holder: HeaderViewHolder, view: View) {
            // The login launch is posted through TaskRunner rather than started inside the click
            // callback.
            TaskRunner.run({
                val navMenuAdapter = navMenuAdapter
                val view = holder
                startLogin(navMenuAdapter, view)
            })
        }

        private fun startLogin(navMenuAdapter: NavMenuAdapter, holder: HeaderViewHolder) {
            // The activity starts LoginActivity for a result with request code 500, so the result
            // comes back to that activity.
            navMenuAdapter.activity.startActivityForResult(Intent(holder.itemView.context, LoginActivity::class.java), 500)
        }

    }

    /**
     * The footer's root view must be a LinearLayout, as the cast on the next line requires.
     */
    private inner class PrivacyPolicyViewHolder(v: View) : SectionParentViewHolder((activity as MainActivity).getNavMenuAdapter(), v, listener, 2, showHeader) {
        private val container: LinearLayout = v as LinearLayout
        private val linkText: TextView = container.findViewById(R.id.bridenia_link_tv)
        private val disclaimerText: TextView = container.findViewById(R.id.disclaimer_tv)

        init {
            linkText.setOnClickListener { view -> onLinkClick(this@NavMenuAdapter, v, view) }
            disclaimerText.setOnClickListener { view -> onDisclaimerClick(this@NavMenuAdapter, v, view) }
        }

        private fun onLinkClick(navMenuAdapter: NavMenuAdapter, container: View, view: View) {
            TaskRunner.run({
                val navMenuAdapter = navMenuAdapter
                val container = container
                openPoweredBy(navMenuAdapter, container)
            })
        }

        private fun onDisclaimerClick(navMenuAdapter: NavMenuAdapter, container: View, view: View) {
            TaskRunner.run({
                val navMenuAdapter = navMenuAdapter
                val container = container
                openDisclaimer(navMenuAdapter, container)
            })
        }

        private fun openPoweredBy(navMenuAdapter: NavMenuAdapter, container: View) {
            // A stored "powered-by" preference overrides the link; if it is empty, the
            // bridenia_link_text resource is used.
            var url = LocalPreferenceManager.Companion.from(navMenuAdapter.context).getString("powered-by")
            if (url.isEmpty()) {
                url = navMenuAdapter.context.getResources().getString(R.string.bridenia_link_text)
            }
            WebViewActivity.Companion.start((container as LinearLayout).getContext(), url)
        }

        private fun openDisclaimer(navMenuAdapter: NavMenuAdapter, container: View) {
            // The stored SP_PRIVACY_POLICY preference takes priority; if it is empty, the
            // disclaimer_link_text resource is used.
            var url = LocalPreferenceManager.Companion.from(navMenuAdapter.context).getString("SP_PRIVACY_POLICY")
            if (url.isEmpty()) {
                url = navMenuAdapter.context.getResources().getString(R.string.disclaimer_link_text)
            }
            WebViewActivity.Companion.start((container as LinearLayout).getContext(), url)
        }


    }
}
