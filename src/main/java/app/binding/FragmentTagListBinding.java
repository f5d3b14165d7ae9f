/*
 * Binds the tag-list screen layout: a ConstraintLayout root holding two AdViews, a nested
 * error-retry layout, an endless-scroll progress bar, an empty-state TextView, a loading
 * indicator, a RecyclerView and a nested toolbar. inflate creates the view tree from the layout
 * resource and hands the root to bind. bind looks up eight required children in a fixed order,
 * binding the retry layout and the toolbar through their own bind methods. It throws a
 * NullPointerException naming the first ID it cannot find. Two extra getters return the list and
 * the toolbar under other names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.prothomalo.english.R;
import com.bridenia.prothomalo.utils.widgets.EndLessScrollProgressBar;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBindings;

public final class FragmentTagListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final AdView adView2;

    @NonNull
    public final ErrorRetryLayoutBinding retryLayout;

    @NonNull
    public final EndLessScrollProgressBar endlessProgressBar;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomToolBarBinding toolbar;

    private FragmentTagListBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
                                   @NonNull AdView adView2, @NonNull ErrorRetryLayoutBinding retryLayout,
                                   @NonNull EndLessScrollProgressBar endlessProgressBar,
                                   @NonNull TextView emptyText, @NonNull AVLoadingIndicatorView loadingIndicator,
                                   @NonNull RecyclerView recyclerView, @NonNull CustomToolBarBinding toolbar) {
        this.rootView = rootView;
        this.adView = adView;
        this.adView2 = adView2;
        this.retryLayout = retryLayout;
        this.endlessProgressBar = endlessProgressBar;
        this.emptyText = emptyText;
        this.loadingIndicator = loadingIndicator;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /** The list and toolbar under the names TagListFragment reads. */
    public RecyclerView getTagListRecyclerView() { return recyclerView; }
    public CustomToolBarBinding getToolBarTagList() { return toolbar; }

    /**
     * Returns the same ConstraintLayout that bind received and cast.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull

    public static FragmentTagListBinding inflate(@NonNull LayoutInflater inflater,

                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root, which bind casts to
        // ConstraintLayout. parent is used for layout params and then receives the view through
        // addView when asked, so it must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_tag_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTagListBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.adView;
            com.google.android.gms.ads.AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
            if (adView != null) {
                id = R.id.adView2;
                com.google.android.gms.ads.AdView adView2 = (AdView) ViewBindings.findChildViewById(rootView, id);
                if (adView2 != null) {
                    // The retry layout is the first nested binding. It is bound as soon as it is
                    // found, so a missing message or button inside it is reported before any of
                    // the later lookups run.
                    id = R.id.retry_layout_tag_list_1;
                    View retryLayout = ViewBindings.findChildViewById(rootView, id);
                    if (retryLayout != null) {
                        ErrorRetryLayoutBinding binding_retryLayout = ErrorRetryLayoutBinding.bind(retryLayout);
                        id = R.id.tag_list_els_progress_bar;
                        EndLessScrollProgressBar endlessProgressBar = ViewBindings.findChildViewById(rootView, id);
                        if (endlessProgressBar != null) {
                            id = R.id.tag_list_empty_text_view;
                            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                            if (emptyText != null) {
                                id = R.id.tag_list_progress_bar;
                                AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
                                if (loadingIndicator != null) {
                                    id = R.id.tag_list_recycler_view;
                                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        id = R.id.tool_bar_tag_list;
                                        View toolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            // The toolbar is the last lookup, so its nested
                                            // binding runs only after every other child is found.
                                            CustomToolBarBinding binding_toolbar = CustomToolBarBinding.bind(toolbar);

                                            // The root is cast rather than searched for, so a root
                                            // of another type fails here with ClassCastException.
                                            return new FragmentTagListBinding((ConstraintLayout) rootView, adView, adView2,
                                                    binding_retryLayout, endlessProgressBar, emptyText,
                                                    loadingIndicator, recyclerView, binding_toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id holds the ID of the lookup that failed. For example, if both ads, the retry layout
        // and the endless bar exist but tag_list_empty_text_view does not, the message names that
        // empty-text ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
