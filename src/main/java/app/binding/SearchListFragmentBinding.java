/*
 * Binds the search-list screen layout: a ConstraintLayout root holding a nested error-retry
 * layout, a search card with back and voice buttons and a text input, two progress indicators, a
 * results RecyclerView and a no-result text. inflate creates the views from the layout resource
 * and passes the root to bind. bind looks up ten required children in a fixed order and builds the
 * binding only when all are present. The first missing child stops the search with a
 * NullPointerException that names its resource ID. The root is read through getRootView rather
 * than getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.prothomalo.english.R;
import com.bridenia.prothomalo.utils.widgets.EndLessScrollProgressBar;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBindings;

public final class SearchListFragmentBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ErrorRetryLayoutBinding retryLayout;

    @NonNull
    public final CardView searchContainer;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView voiceSearchButton;

    @NonNull
    public final LinearLayout searchContainerLayout;

    @NonNull
    public final EndLessScrollProgressBar endProgressBar;

    @NonNull
    public final AVLoadingIndicatorView progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextInputEditText searchEditText;

    @NonNull
    public final AppCompatTextView noResultText;

    private SearchListFragmentBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ErrorRetryLayoutBinding retryLayout,
                                      @NonNull CardView searchContainer, @NonNull ImageView backButton,
                                      @NonNull ImageView voiceSearchButton,
                                      @NonNull LinearLayout searchContainerLayout,
                                      @NonNull EndLessScrollProgressBar endProgressBar,
                                      @NonNull AVLoadingIndicatorView progressBar,
                                      @NonNull RecyclerView recyclerView,
                                      @NonNull TextInputEditText searchEditText,
                                      @NonNull AppCompatTextView noResultText) {
        this.rootView = rootView;
        this.retryLayout = retryLayout;
        this.searchContainer = searchContainer;
        this.backButton = backButton;
        this.voiceSearchButton = voiceSearchButton;
        this.searchContainerLayout = searchContainerLayout;
        this.endProgressBar = endProgressBar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.noResultText = noResultText;
    }

    /**
     * Returns the ConstraintLayout that bind received, the same object the constructor stored.
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull

    public static SearchListFragmentBinding inflate(@NonNull LayoutInflater inflater,

                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's root instead of parent, which
        // bind casts to ConstraintLayout. parent still sets layout params and, when attachToParent
        // is true, must be non-null for addView.
        View root = inflater.inflate(R.layout.search_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static SearchListFragmentBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.retry_layout_search_list;
            View retryLayout = ViewBindings.findChildViewById(rootView, id);
            if (retryLayout != null) {
                // The retry layout is bound right after it is found, before the search views. A
                // missing message or retry button inside it, or a root that is not a LinearLayout,
                // fails in that call.
                ErrorRetryLayoutBinding binding_retryLayout = ErrorRetryLayoutBinding.bind(retryLayout);
                // From here each lookup overwrites id before searching, so id always names the
                // view currently being checked.
                id = R.id.search_list_fragment_cv_search_container;
                CardView searchContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (searchContainer != null) {
                    id = R.id.search_list_fragment_iv_back;
                    ImageView backButton = ViewBindings.findChildViewById(rootView, id);
                    if (backButton != null) {
                        id = R.id.search_list_fragment_iv_voice_search;
                        ImageView voiceSearchButton = ViewBindings.findChildViewById(rootView, id);
                        if (voiceSearchButton != null) {
                            id = R.id.search_list_fragment_ll_search_container;
                            LinearLayout searchContainerLayout = ViewBindings.findChildViewById(rootView, id);
                            if (searchContainerLayout != null) {
                                id = R.id.search_list_fragment_pb_end_progress;
                                // The endless-scroll bar is checked before the loading indicator,
                                // so with both missing the error names
                                // search_list_fragment_pb_end_progress.
                                EndLessScrollProgressBar endProgressBar = ViewBindings.findChildViewById(rootView, id);
                                if (endProgressBar != null) {
                                    id = R.id.search_list_fragment_pb_progress;
                                    AVLoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
                                    if (progressBar != null) {
                                        id = R.id.search_list_fragment_rv_recycler_view;
                                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerView != null) {
                                            id = R.id.search_list_fragment_tet_search;
                                            // The text input comes late in the order, so its
                                            // absence is reported only after the list and both
                                            // progress views are confirmed.
                                            TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
                                            if (searchEditText != null) {
                                                id = R.id.search_list_fragment_tv_no_search_result;
                                                AppCompatTextView noResultText = ViewBindings.findChildViewById(rootView, id);
                                                if (noResultText != null) {
                                                    // The root is cast rather than searched for. A root
                                                    // of another type ends in ClassCastException, not
                                                    // the missing-ID error.
                                                    return new SearchListFragmentBinding((ConstraintLayout) rootView,
                                                            binding_retryLayout, searchContainer, backButton,
                                                            voiceSearchButton, searchContainerLayout, endProgressBar,
                                                            progressBar, recyclerView, searchEditText, noResultText);
                                                }
                                            }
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
        // Suppose the back and voice buttons are found but
        // search_list_fragment_ll_search_container is not. Then id still holds that ID here, and
        // the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
