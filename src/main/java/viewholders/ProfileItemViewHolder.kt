package viewholders

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.fragments.BookmarkFragment
import app.fragments.MyCommentsFragment
import app.fragments.SettingsFragment
import app.settings.LocalPreferenceManager
import com.prothomalo.english.R
import com.bridenia.prothomalo.main.activities.SplashActivity
import com.bridenia.prothomalo.utils.AccountMenuItem
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.qtauth.activities.WebActivity
import models.MenuItemData
import session.SessionManager

/**
 * One row of the account menu (layout my_app_option_element_holder): title and icon of the item.
 * A tap opens the row's screen: bookmarks, my comments and settings in the host, the static pages
 * the splash stored in the web screen; text size shows the resize dialog through the host, rate
 * opens the store page; logout ends the session and starts the app again. Rows built
 * without a host (the border) are not clickable.
 */
class ProfileItemViewHolder(view: View, private val activityHost: ActivityHost?) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(R.id.my_app_option_element_holder_tv_title)
    private val iconView: ImageView? = view.findViewById(R.id.my_app_option_element_holder_iv_icon)

    fun bind(item: MenuItemData) {
        val type = item.type
        // The settings screen puts the version in the version row's title.
        titleView.text = item.title
        titleView.visibility = if (item.title == null) View.GONE else View.VISIBLE
        val icon = item.icon
        if (icon != null) iconView?.setImageResource(icon)
        iconView?.visibility = if (icon != null) View.VISIBLE else View.GONE
        if (activityHost == null) {
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            return
        }
        itemView.setOnClickListener { open(type) }
    }

    private fun open(type: Int?) {
        val context = itemView.context
        when (type) {
            AccountMenuItem.BOOKMARK.ordinal -> show(BookmarkFragment())
            AccountMenuItem.MY_COMMENT.ordinal -> show(MyCommentsFragment())
            AccountMenuItem.APP_SETTING.ordinal -> show(SettingsFragment())
            AccountMenuItem.TERMS_OF_USE.ordinal -> openPage("SP_TERMS_AND_CONDITION")
            AccountMenuItem.PRIVACY_POLICY.ordinal -> openPage("SP_PRIVACY_POLICY")
            AccountMenuItem.ABOUT_US.ordinal -> openPage("SP_ABOUT_US")
            AccountMenuItem.CONTACT_US.ordinal -> openPage("SP_CONTACT_US")
            AccountMenuItem.RESIZE_FONT_SIZE.ordinal ->
                activityHost?.onMenuItemSelected(Pair("event_inflate_resize_text_dialog_fragment", null))
            AccountMenuItem.RATE_THIS_APP.ordinal ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            AccountMenuItem.LOGOUT.ordinal -> {
                SessionManager.logout()
                val intent = Intent(context, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
            }
            else -> Unit
        }
    }

    private fun show(fragment: Fragment) {
        activityHost?.replaceFragment(fragment, fragment.javaClass.simpleName, "slide_left")
    }

    private fun openPage(key: String) {
        val url = LocalPreferenceManager.getManager(itemView.context).getString(key).trim()
        if (url.isNotEmpty()) WebActivity.Companion.start(itemView.context, url)
    }
}
