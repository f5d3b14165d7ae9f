package viewholders

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prothomalo.english.R
import com.bridenia.prothomalo.utils.ActivityHost
import com.bridenia.qtauth.activities.LoginActivity
import session.SessionManager

/**
 * The account menu's header (layout user_profile_element_holder): the signed-in member's name and
 * e-mail, or the guest title. A tap opens the login screen, which shows the profile when signed in;
 * its result (request 500) refreshes the menu.
 */
class ProfileHeaderViewHolder(view: View, private val activityHost: ActivityHost?) : RecyclerView.ViewHolder(view) {
    private val nameView: TextView = view.findViewById(R.id.user_profile_element_holder_tv_name)
    private val emailView: TextView? = view.findViewById(R.id.user_profile_element_holder_tv_email)
    private val signInView: TextView? = view.findViewById(R.id.user_profile_element_holder_tv_sign_in)

    fun bind() {
        val member = SessionManager.currentMember()?.let { it.member ?: it.user }
        val context = itemView.context
        if (member != null) {
            nameView.text = member.name
            emailView?.text = member.email
            emailView?.visibility = View.VISIBLE
            signInView?.text = context.getString(R.string.view_profile)
        } else {
            nameView.text = context.getString(R.string.guest_user)
            emailView?.visibility = View.GONE
            signInView?.text = context.getString(R.string.menu_signin)
        }
        itemView.setOnClickListener { v ->
            (v.context as? Activity)?.startActivityForResult(Intent(v.context, LoginActivity::class.java), 500)
        }
    }
}
