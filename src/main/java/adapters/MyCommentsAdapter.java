/*
 * Shows a list of CommentData rows. Each row is inflated from the comments layout into a
 * CommentViewHolder that carries the ActivityHost. BaseItemAdapter supplies the list and sends
 * each bind through bindItem to bindComment.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.mycomments.CommentData;
import com.bridenia.prothomalo.utils.ActivityHost;

import comments.CommentViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class MyCommentsAdapter extends BaseItemAdapter {

    private final ActivityHost listener;

    public MyCommentsAdapter(ActivityHost listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        // Every item in the list must be a CommentData, or this cast throws ClassCastException.
        bindComment(holder,(CommentData) item,position);
    }

    public void bindComment(RecyclerView.ViewHolder holder, CommentData data, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        // Any other holder type is left unbound; onCreateViewHolder only builds CommentViewHolder,
        // so this check passes for the holders this adapter creates.
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bind(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View viewItem = layoutInflater.inflate(R.layout.fragment_my_comments, parent, false);
        return new CommentViewHolder(viewItem,listener);
    }
}
