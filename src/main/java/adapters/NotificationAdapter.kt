/*
 * Lists notifications in a RecyclerView using two row kinds. Items whose type is "story" get a
 * story notification holder, and all others get a home notification holder. getItemViewType
 * returns 1 or 0, and onCreateViewHolder must map those numbers the same way. Each holder receives
 * this adapter as its click listener. A tap on the story container opens StoryPagerActivity with
 * only the tapped item.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prothomalo.english.R
import com.bridenia.oxygen.models.latest.home.ChildItem
import app.holders.ListingItemType
import app.holders.listing.HomeNotificationViewHolder
import app.holders.listing.StoryNotificationViewHolder
import com.bridenia.prothomalo.main.activities.StoryPagerActivity
import com.bridenia.prothomalo.utils.ActivityHost
import app.auth2.MainThreadScheduler as TaskRunner

open class NotificationAdapter(mNotificationList: ArrayList<ChildItem>, private val tracker: ActivityHost?) : BaseItemAdapter(), View.OnClickListener {
    private var notificationList = mNotificationList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 is every non-"story" item; any other type number builds a story holder.
        return if (viewType == 0) {
            ListingItemType.HOME_NOTIFICATION_VIEW_HOLDER.createViewHolder(parent)
        } else {
            ListingItemType.STORY_NOTIFICATION_VIEW_HOLDER.createViewHolder(parent)
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        bindItem(holder, data as ChildItem, position)
    }


    open fun bindItem(holder: RecyclerView.ViewHolder, data: ChildItem, position: Int) {
        // The item is re-read from notificationList by position, so the passed data is not used.
        // The cast below must match the holder made for the same type.
        val childItem: ChildItem = notificationList[position]
        if (childItem.type == "story")
            (holder as StoryNotificationViewHolder).bind(childItem, this)
        else
            (holder as HomeNotificationViewHolder).bind(childItem, this)
    }

    override fun getItemViewType(position: Int): Int {
        return if (notificationList[position].type == "story")
            1
        else
            0
    }

    override fun onClick(v: View?) {
        TaskRunner.run({
            // A null view ends the task without doing anything.
            val view = v ?: return@run
            // The tapped view's tag must hold an Int index into notificationList; any other tag
            // makes this cast throw.
            val pos = view.tag as Int
            when (view.id) {
                R.id.story_notification_vh_main_container -> {
                    val context: Context = view.context
                    val i = Intent(context, StoryPagerActivity::class.java)
                    val bundle = Bundle()
                    val childItemList = arrayListOf<ChildItem>()
                    childItemList.add(notificationList[pos])
                    // The pager receives a one-item list under EXTRA_CHILD_ITEM_LIST, wrapped in a
                    // bundle under story_pager_activity_bundle.
                    bundle.putParcelableArrayList("EXTRA_CHILD_ITEM_LIST", childItemList)
                    i.putExtra("story_pager_activity_bundle", bundle)

                    context.startActivity(i)

                }
                else -> {
                }
            }
        })
    }

    companion object
}
