/*
 * Binds the notifications screen layout: a FrameLayout root holding a nested toolbar binding, a
 * RecyclerView and an empty-state TextView. inflate builds the view tree from the layout resource
 * and hands its root to bind. bind finds each required child in a fixed order and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.prothomalo.english.R;

public final class FragmentNotificationsBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CustomToolBarBinding toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    private FragmentNotificationsBinding(@NonNull FrameLayout rootView,
                                         @NonNull CustomToolBarBinding toolbar, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @NonNull

    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull

    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,

                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs to cast; parent still supplies layout params. When attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static FragmentNotificationsBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.custom_toolbar_fn;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // The toolbar's own binding is built before the list and empty text are looked up,
                // so anything that call throws surfaces ahead of a missing-ID error for those
                // later views.
                CustomToolBarBinding binding_toolbar = CustomToolBarBinding.bind(toolbar);
                id = R.id.fragment_notifications_recyclerview;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.notification_list_empty_text_view;
                    TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                    if (emptyText != null) {
                        return new FragmentNotificationsBinding((FrameLayout) rootView, binding_toolbar,
                                recyclerView, emptyText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
