/*
 * Shows the account menu as a vertical RecyclerView list built from the current session member.
 * buildMenuItems appends entries to the shared menuEntries list and returns that list, so every
 * caller clears it first. onActivityCreated creates the adapter and first list. refreshMenu
 * rebuilds it when the activity result for request code 500 arrives, just before the app is
 * restarted via AppRestarter and SplashActivity is started. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package app.fragments

import restart.AppRestarter
import adapters.ProfileMenuAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MyAppFragmentBinding
import com.prothomalo.english.R
import com.bridenia.prothomalo.main.activities.SplashActivity
import com.bridenia.prothomalo.utils.AccountMenuItem
import com.bridenia.qtauth.models.MemberResponseModel
import models.MenuItemData
import session.SessionManager

class ProfileMenuFragment : NotificationBaseFragment() {
    private var binding: MyAppFragmentBinding? = null
    /**
     * Throws if called outside the window from onCreateView to onDestroyView, since binding is
     * null there.
     */
    private fun getBinding(): MyAppFragmentBinding = this.binding!!
    private var adapter: ProfileMenuAdapter? = null
    /**
     * Both builder output and the list handed to the adapter; buildMenuItems returns this same
     * instance.
     */
    private var menuEntries: ArrayList<MenuItemData> = ArrayList()
    /**
     * A signed-in member gets 9 entries ending with LOGOUT; null gets the same first 8 without it.
     * Ids are AccountMenuItem ordinals, USER_PROFILE and BORDER carry no text, and only BOOKMARK
     * has an icon. Because entries are appended, two calls without clearing would give duplicates,
     * e.g. 18 entries.
     */
    private fun buildMenuItems(member: MemberResponseModel?): ArrayList<MenuItemData> {
        if (member != null) {
            menuEntries.add(MenuItemData(AccountMenuItem.USER_PROFILE.ordinal, null, null))
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.BOOKMARK.ordinal,
                    resources.getString(R.string.bookmark_text),
                    R.drawable.ic_bookmark_dark_unselected
                )
            )
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.MY_COMMENT.ordinal,
                    resources.getString(R.string.my_comments_text),
                    null
                )
            )
            menuEntries.add(MenuItemData(AccountMenuItem.BORDER.ordinal, null, null))
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.APP_SETTING.ordinal,
                    resources.getString(R.string.app_setting_text),
                    null
                )
            )
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.TERMS_OF_USE.ordinal,
                    resources.getString(R.string.terms_of_use),
                    null
                )
            )
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.PRIVACY_POLICY.ordinal,
                    resources.getString(R.string.privacy_policy),
                    null
                )
            )
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.ABOUT_US.ordinal,
                    resources.getString(R.string.about_us),
                    null
                )
            )
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.LOGOUT.ordinal,
                    resources.getString(R.string.logout),
                    null
                )
            )
        } else {
            menuEntries.add(MenuItemData(AccountMenuItem.USER_PROFILE.ordinal, null, null))
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.BOOKMARK.ordinal,
                    resources.getString(R.string.bookmark_text),
                    R.drawable.ic_bookmark_dark_unselected
                )
            )
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.MY_COMMENT.ordinal,
                    resources.getString(R.string.my_comments_text),
                    null
                )
            )
            menuEntries.add(MenuItemData(AccountMenuItem.BORDER.ordinal, null, null))
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.APP_SETTING.ordinal,
                    resources.getString(R.string.app_setting_text),
                    null
                )
            )
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.TERMS_OF_USE.ordinal,
                    resources.getString(R.string.terms_of_use),
                    null
                )
            )
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.PRIVACY_POLICY.ordinal,
                    resources.getString(R.string.privacy_policy),
                    null
                )
            )
            menuEntries.add(
                MenuItemData(
                    AccountMenuItem.ABOUT_US.ordinal,
                    resources.getString(R.string.about_us),
                    null
                )
            )
        }
        return menuEntries
    }

    private fun refreshMenu() {
        // Skipped when detached, since building the list reads resources and the binding.
        if (isAdded) {
            menuEntries.clear()
            val member: MemberResponseModel? = SessionManager.currentMember()
            adapter?.setItems(buildMenuItems(member))
            // Existing rows are removed before notifying so the list is redrawn from the new
            // entries.
            getBinding().recyclerView.removeAllViews()
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view is not held after destruction; getBinding must not run after this.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val member: MemberResponseModel? = SessionManager.currentMember()

        getBinding().recyclerView.visibility = View.VISIBLE

        // The adapter is recreated with each activity creation, and the list is cleared before
        // rebuilding so entries are not appended twice.
        adapter = ProfileMenuAdapter(callback)
        menuEntries.clear()
        adapter!!.setItems(buildMenuItems(member))
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this.requireContext(), LinearLayoutManager.VERTICAL, false)
        getBinding().recyclerView.adapter = adapter

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 500 is handled; the menu is rebuilt for the new session before the
        // restart.
        if (requestCode == 500) {
            refreshMenu()
            AppRestarter.restart(context as Activity)
            (context as Activity).startActivity(Intent(context, SplashActivity::class.java))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = MyAppFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }
}
