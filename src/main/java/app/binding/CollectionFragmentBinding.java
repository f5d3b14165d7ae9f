/*
 * Holds typed references to the views of collection_fragment_layout: a RecyclerView, a
 * SwipeRefreshLayout, two loading indicators, an included retry layout and four plain View
 * children. inflate creates the tree and calls bind. bind resolves nine child IDs one after
 * another, stops at the first null and reports that ID in a NullPointerException. The retry child
 * becomes an ErrorRetryLayoutBinding, and the other children are stored as found. Three extra
 * getters expose existing fields under other names, so field access and method access reach the
 * same objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.prothomalo.english.R;
import com.bridenia.prothomalo.utils.widgets.EndLessScrollProgressBar;
import com.wang.avi.AVLoadingIndicatorView;

public final class CollectionFragmentBinding {
    /**
     * The four duplicate-view fields are typed as plain View, so bind only checks that each ID
     * exists, not what kind of widget it is.
     */
    public final View bookmarksDuplicateView;
    public final EndLessScrollProgressBar collectionEndProgressBar;
    public final AVLoadingIndicatorView collectionProgressBar;
    public final RecyclerView collectionRecyclerView;
    public final SwipeRefreshLayout swipeContainer;
    public final View homeDuplicateView;
    public final View notificationDuplicateView;
    public final ErrorRetryLayoutBinding retryLayout;
    public final View settingsDuplicateView;
    private final ConstraintLayout rootView;

    private CollectionFragmentBinding(ConstraintLayout constraintLayout, View view, EndLessScrollProgressBar endLessScrollProgressBar, AVLoadingIndicatorView aVLoadingIndicatorView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, View view2, View view3, ErrorRetryLayoutBinding errorRetryLayoutBinding, View view4) {
        this.rootView = constraintLayout;
        this.bookmarksDuplicateView = view;
        this.collectionEndProgressBar = endLessScrollProgressBar;
        this.collectionProgressBar = aVLoadingIndicatorView;
        this.collectionRecyclerView = recyclerView;
        this.swipeContainer = swipeRefreshLayout;
        this.homeDuplicateView = view2;
        this.notificationDuplicateView = view3;
        this.retryLayout = errorRetryLayoutBinding;
        this.settingsDuplicateView = view4;
    }

    public static CollectionFragmentBinding bind(View view) {
        // i tracks the ID being looked up so that the single throw at the end can name whichever
        // child was missing.
        int i = R.id.bookmarks_duplicate_view;
        View findChildViewById = ViewBindings.findChildViewById(view, R.id.bookmarks_duplicate_view);
        if (findChildViewById != null) {
            i = R.id.collection_fragment_pb_end_progress;
            EndLessScrollProgressBar endLessScrollProgressBar = (EndLessScrollProgressBar) ViewBindings.findChildViewById(view, R.id.collection_fragment_pb_end_progress);
            if (endLessScrollProgressBar != null) {
                i = R.id.collection_fragment_progress_bar;
                AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.collection_fragment_progress_bar);
                if (aVLoadingIndicatorView != null) {
                    i = R.id.collection_fragment_recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.collection_fragment_recycler_view);
                    if (recyclerView != null) {
                        i = R.id.collection_fragment_swipeContainer;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.collection_fragment_swipeContainer);
                        if (swipeRefreshLayout != null) {
                            i = R.id.home_duplicate_view;
                            View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.home_duplicate_view);
                            if (findChildViewById2 != null) {
                                i = R.id.notification_duplicate_view;
                                View findChildViewById3 = ViewBindings.findChildViewById(view, R.id.notification_duplicate_view);
                                if (findChildViewById3 != null) {
                                    i = R.id.retry_layout_cf;
                                    View findChildViewById4 = ViewBindings.findChildViewById(view, R.id.retry_layout_cf);
                                    if (findChildViewById4 != null) {
                                        // The retry child is wrapped as soon as its root is found,
                                        // before the last lookup. If settings_duplicate_view then
                                        // turns out to be missing, this nested binding is dropped
                                        // along with the thrown exception.
                                        ErrorRetryLayoutBinding bind = ErrorRetryLayoutBinding.bind(findChildViewById4);
                                        // Unlike the earlier steps, the settings ID goes into i2
                                        // first and is copied into i only on the failure path. The
                                        // message is the same either way: it names
                                        // settings_duplicate_view when that view is absent.
                                        int i2 = R.id.settings_duplicate_view;
                                        View findChildViewById5 = ViewBindings.findChildViewById(view, R.id.settings_duplicate_view);
                                        if (findChildViewById5 != null) {
                                            // All nine children exist at this point. The unchecked
                                            // cast still makes a root that is not a
                                            // ConstraintLayout fail with ClassCastException.
                                            return new CollectionFragmentBinding((ConstraintLayout) view, findChildViewById, endLessScrollProgressBar, aVLoadingIndicatorView, recyclerView, swipeRefreshLayout, findChildViewById2, findChildViewById3, bind, findChildViewById5);
                                        }
                                        i = i2;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CollectionFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is used only for layout params because attachToRoot is false. Attaching
        // happens below only when z is true, which requires viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.collection_fragment_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /** The same three views under the names CollectionFragment2 reads. */
    public RecyclerView getCollectionFragmentRecyclerView() { return collectionRecyclerView; }
    public AVLoadingIndicatorView getCollectionFragmentProgressBar() { return collectionProgressBar; }
    public SwipeRefreshLayout getCollectionFragmentSwipeContainer() { return swipeContainer; }

    /**
     * Returns the same view object that was passed to bind, typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
