/*
 * Holds the views of one settings list row: the root view, a title TextView and an icon image
 * view, all found by ID. The title lookup is null-checked and fails at construction when missing;
 * the icon lookup is not checked.
 */
package app.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsListViewHolder extends RecyclerView.ViewHolder {
	private final View rootView;
	private final SimpleDraweeView iconView;
	private final TextView titleView;

	public SettingsListViewHolder(View view) {
		super(view);
		Intrinsics.checkNotNullParameter(view, "view");
		this.rootView = view;
		View viewFindViewById = view.findViewById(R.id.settings_list_item_view_title);
		Intrinsics.checkNotNull(viewFindViewById);
		this.titleView = (TextView) viewFindViewById;
		this.iconView = (SimpleDraweeView) view.findViewById(R.id.settings_list_item_view_icon);
	}
}
