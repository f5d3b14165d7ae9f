/*
 * Ties the views of the fragment_bookmarks layout to typed, final fields so callers can reach them
 * without repeated lookups. inflate builds the view tree and hands its root to bind. bind looks up
 * six required child IDs in a fixed order and fails on the first one that is absent. Two of those
 * children are included layouts, so bind passes their roots on to CustomToolBarBinding.bind and
 * ErrorRetryLayoutBinding.bind and keeps the nested binding objects rather than raw views. An
 * instance never changes once it is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.prothomalo.english.R;
import com.bridenia.prothomalo.utils.widgets.EndLessScrollProgressBar;
import com.wang.avi.AVLoadingIndicatorView;

public final class BookmarksFragmentBinding {
    public final CustomToolBarBinding customToolBar;
    public final ErrorRetryLayoutBinding retryLayout;
    public final EndLessScrollProgressBar tagListEndProgressBar;
    public final TextView tagListEmptyTextView;
    public final AVLoadingIndicatorView tagListProgressBar;
    public final RecyclerView tagListRecyclerView;
    private final ConstraintLayout rootView;

    private BookmarksFragmentBinding(ConstraintLayout constraintLayout, CustomToolBarBinding customToolBarBinding, ErrorRetryLayoutBinding errorRetryLayoutBinding, EndLessScrollProgressBar endLessScrollProgressBar, TextView textView, AVLoadingIndicatorView aVLoadingIndicatorView, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.customToolBar = customToolBarBinding;
        this.retryLayout = errorRetryLayoutBinding;
        this.tagListEndProgressBar = endLessScrollProgressBar;
        this.tagListEmptyTextView = textView;
        this.tagListProgressBar = aVLoadingIndicatorView;
        this.tagListRecyclerView = recyclerView;
    }

    public static BookmarksFragmentBinding bind(View view) {
        // i is set to each ID just before that ID is looked up, so the single throw at the end can
        // name the exact resource that failed. For example, if customToolBar is found but
        // retry_layout_tag_list is not, i holds the retry ID at the throw.
        int i = R.id.customToolBar;
        View findChildViewById = ViewBindings.findChildViewById(view, R.id.customToolBar);
        if (findChildViewById != null) {
            CustomToolBarBinding bind = CustomToolBarBinding.bind(findChildViewById);
            i = R.id.retry_layout_tag_list;
            View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.retry_layout_tag_list);
            if (findChildViewById2 != null) {
                ErrorRetryLayoutBinding bind2 = ErrorRetryLayoutBinding.bind(findChildViewById2);
                i = R.id.tag_list_els_progress_bar;
                // The result of each lookup is cast to the expected widget type, so an ID that
                // resolves to a different kind of view fails with ClassCastException rather than
                // the missing-view message.
                EndLessScrollProgressBar endLessScrollProgressBar = (EndLessScrollProgressBar) ViewBindings.findChildViewById(view, R.id.tag_list_els_progress_bar);
                if (endLessScrollProgressBar != null) {
                    i = R.id.tag_list_empty_text_view;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tag_list_empty_text_view);
                    if (textView != null) {
                        i = R.id.tag_list_progress_bar;
                        AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.tag_list_progress_bar);
                        if (aVLoadingIndicatorView != null) {
                            i = R.id.tag_list_recycler_view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.tag_list_recycler_view);
                            if (recyclerView != null) {
                                // The root is cast without a check, so a view that is not a
                                // ConstraintLayout fails here with ClassCastException even after
                                // all six children were found.
                                return new BookmarksFragmentBinding((ConstraintLayout) view, bind, bind2, endLessScrollProgressBar, textView, aVLoadingIndicatorView, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns the integer
        // ID into its readable package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static BookmarksFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies layout params and nothing is attached
        // yet. The view is added by hand below only when z is true, and in that case viewGroup
        // must be non-null because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.fragment_bookmarks, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
