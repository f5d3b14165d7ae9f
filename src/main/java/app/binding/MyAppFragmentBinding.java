/*
 * Binds fragment_my_app: under a LinearLayout root it holds a RecyclerView, two loading
 * indicators, a no-comments AppCompatTextView and an included retry layout. inflate builds the
 * tree and calls bind. bind resolves five IDs in order and throws on the first missing one, naming
 * it. The retry child is wrapped as an ErrorRetryLayoutBinding only inside the final constructor
 * call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.prothomalo.english.R;
import com.bridenia.prothomalo.utils.widgets.EndLessScrollProgressBar;
import com.wang.avi.AVLoadingIndicatorView;

public final class MyAppFragmentBinding {
    public final EndLessScrollProgressBar endProgressBar;
    public final AVLoadingIndicatorView progressBar;
    public final AppCompatTextView noCommentsText;
    public final RecyclerView recyclerView;
    public final ErrorRetryLayoutBinding retryLayout;
    private final LinearLayout rootView;

    /**
     * The constructor arguments follow bind's lookup order, not the order the fields are declared
     * in.
     */
    private MyAppFragmentBinding(LinearLayout linearLayout, RecyclerView recyclerView2, EndLessScrollProgressBar endLessScrollProgressBar, AVLoadingIndicatorView aVLoadingIndicatorView, AppCompatTextView appCompatTextView, ErrorRetryLayoutBinding errorRetryLayoutBinding) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView2;
        this.endProgressBar = endLessScrollProgressBar;
        this.progressBar = aVLoadingIndicatorView;
        this.noCommentsText = appCompatTextView;
        this.retryLayout = errorRetryLayoutBinding;
    }

    public static MyAppFragmentBinding bind(View view) {
        // The lookups start with the recycler, and i tracks the current ID for the error message.
        int i = R.id.fragment_my_app_rv;
        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.fragment_my_app_rv);
        if (recyclerView2 != null) {
            // The two progress IDs and the text ID carry fragment_my_comments in their names,
            // while the recycler's ID uses fragment_my_app. All of them are still searched under
            // the same root view.
            i = R.id.fragment_my_comments_pb_end_progress;
            EndLessScrollProgressBar endLessScrollProgressBar = (EndLessScrollProgressBar) ViewBindings.findChildViewById(view, R.id.fragment_my_comments_pb_end_progress);
            if (endLessScrollProgressBar != null) {
                i = R.id.fragment_my_comments_pb_progress;
                AVLoadingIndicatorView aVLoadingIndicatorView = (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, R.id.fragment_my_comments_pb_progress);
                if (aVLoadingIndicatorView != null) {
                    i = R.id.fragment_my_comments_tv_no_comments;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.fragment_my_comments_tv_no_comments);
                    if (appCompatTextView != null) {
                        i = R.id.retry_layout_maf;
                        View findChildViewById = ViewBindings.findChildViewById(view, R.id.retry_layout_maf);
                        if (findChildViewById != null) {
                            // ErrorRetryLayoutBinding.bind runs only after every other child is
                            // known to exist, so the retry layout is never wrapped for a binding
                            // that then fails.
                            return new MyAppFragmentBinding((LinearLayout) view, recyclerView2, endLessScrollProgressBar, aVLoadingIndicatorView, appCompatTextView, ErrorRetryLayoutBinding.bind(findChildViewById));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static MyAppFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only shapes layout params. When z is true the view
        // is added afterwards, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_my_app, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
