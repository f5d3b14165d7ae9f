/*
 * Shows on the account menu's subscription row whether a member is signed in, reading the session
 * again each time the row is bound.
 */
package viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prothomalo.english.R
import com.bridenia.prothomalo.utils.ActivityHost
import session.SessionManager

/**
 * The account menu's subscription row (layout my_subscription_element_holder): whether the reader
 * is a signed-in member.
 */
class ProfileFooterViewHolder(view: View, private val activityHost: ActivityHost?) : RecyclerView.ViewHolder(view) {
    private val statusView: TextView = view.findViewById(R.id.my_subscription_element_holder_tv_status)

    fun bind() {
        // Checks only for a stored member response, not for a session token.
        val signedIn = SessionManager.currentMember() != null
        statusView.text = itemView.context.getString(if (signedIn) R.string.subscription_member else R.string.subscription_guest)
    }
}
