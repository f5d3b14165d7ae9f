package app.holders.listing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.prothomalo.english.R
import com.bridenia.prothomalo.utils.AppUtils

/**
 * A bundle's snapshot row (layout bundle_with_half_lables_viewholder): cover image, snapshot text
 * and the number of stories in the bundle. A tap reaches the adapter's listener with the position
 * as the tag.
 */
class BundleSnapshotLabelContainerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val container: View = view.findViewById(R.id.bundle_with_half_lables_viewholder_cl_main_container)
    private val coverImage: SimpleDraweeView? = view.findViewById(R.id.bundle_with_half_lables_viewholder_iv_cover_image)
    private val snapshotView: TextView? = view.findViewById(R.id.bundle_with_half_lables_viewholder_tv_snapshot)
    private val countView: TextView? = view.findViewById(R.id.bundle_with_half_lables_viewholder_tv_item_count)

    fun bind(snapshotBody: String?, imageUrl: String, totalItemCount: Int, onClickListener: View.OnClickListener) {
        container.setOnClickListener(onClickListener)
        container.tag = adapterPosition
        snapshotView?.text = AppUtils.htmlToSpanned(snapshotBody ?: "")
        coverImage?.setImageURI(imageUrl)
        countView?.text = itemView.context.getString(R.string.bundle_item_count, totalItemCount)
    }
}
