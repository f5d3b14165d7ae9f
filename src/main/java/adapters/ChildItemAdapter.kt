/*
 * Binds ChildItem rows into left-image child holders and, on a tap, opens StoryPagerActivity at
 * the tapped position with the adapter's whole item list. The adapter is itself each row's click
 * listener: bindChildItem passes it to the holder, and onClick reads the position back from the
 * view's tag. Whether the pager gets collection access follows the isHomePage flag given at
 * construction.
 */
package adapters

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.holders.ListingItemType
import app.holders.listing.LeftImageChildViewHolder
import app.auth2.MainThreadScheduler as TaskRunner

import com.prothomalo.english.R
import com.bridenia.oxygen.models.latest.home.ChildItem
import com.bridenia.prothomalo.main.activities.StoryPagerActivity
import com.bridenia.prothomalo.utils.ActivityHost as FragmentCallbacks

open class ChildItemAdapter(
  isHomePage: Boolean,
  private val callback: FragmentCallbacks?
) : BaseItemAdapter(), View.OnClickListener {

  // A home page list opens its stories with the collection's access.
  private val collectionEnabled: Boolean = isHomePage

  private val tagName: String = ChildItemAdapter::class.java.simpleName
  /**
   * Starts false, and onClick sets it true only when collectionEnabled is true; nothing resets it,
   * so after the first click it equals collectionEnabled.
   */
  private var collectionAccessGranted: Boolean = false

  /**
   * An item that is not a ChildItem makes this cast throw ClassCastException.
   */
  override fun bindItem(holder: RecyclerView.ViewHolder, item: Any, position: Int) {
    bindChildItem(holder, item as ChildItem, position)
  }

  open fun bindChildItem(holder: RecyclerView.ViewHolder, data: ChildItem, position: Int) {
    (holder as LeftImageChildViewHolder).bindWithFlag(collectionEnabled, data, null, this)
  }

  override fun onClick(v: View?) {
    // Opens the story pager at the clicked item's position
    TaskRunner.post {
      v?.let {
        // The tag must hold the row position as an Int; any other tag makes this cast throw.
        val position = v.tag as Int
        when (v.id) {
          R.id.left_image_child_row_cv_main_container,
          R.id.title_inside_image_grid_row_cl_main_container -> {
            val context = v.context

            val storyPagerActivity = Intent(context, StoryPagerActivity::class.java)
            if (collectionEnabled) {
              collectionAccessGranted = true
            }
            val bundle = Bundle()
            bundle.putInt("spa_args_story_position", position)
            bundle.putBoolean("spa_args_collection_access", collectionAccessGranted)
            // items must be an ArrayList at runtime for this cast to succeed; the pager gets the
            // full list and opens it at the tapped position.
            bundle.putParcelableArrayList("EXTRA_CHILD_ITEM_LIST", items as ArrayList<ChildItem>)
            storyPagerActivity.putExtra("story_pager_activity_bundle", bundle)
            context.startActivity(storyPagerActivity)
          }
        }

      }
    }
  }

  /**
   * viewType is ignored, so every row uses the LEFT_IMAGE_CHILD_ITEM holder.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val item = ListingItemType.LEFT_IMAGE_CHILD_ITEM
    return item.createViewHolder(parent)
  }
}
