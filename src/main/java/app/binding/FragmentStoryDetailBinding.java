/*
 * Binds the story-detail screen layout: a FrameLayout root with an ad area, two AdViews, a close
 * button, a loading indicator, a RecyclerView and a nested error-retry layout. inflate turns the
 * layout resource into views and passes the root to bind. bind checks seven required children one
 * after another and constructs the binding once all are present; otherwise it throws a
 * NullPointerException naming the first absent ID. The retry layout is further bound through
 * ErrorRetryLayoutBinding.bind, so its own message view and button must exist as well.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.prothomalo.english.R;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBindings;

public final class FragmentStoryDetailBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout adLayout;

    @NonNull
    public final AdView adView;

    @NonNull
    public final AdView adView2;

    @NonNull
    public final AppCompatButton closeButton;

    @NonNull
    public final AVLoadingIndicatorView progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ErrorRetryLayoutBinding retryLayout;

    /**
     * Same FrameLayout object as rootView, exposed publicly; getRoot returns it too.
     */
    @NonNull
    public final FrameLayout rootLayout;

    private FragmentStoryDetailBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout adLayout,
                                       @NonNull AdView adView, @NonNull AdView adView2,
                                       @NonNull AppCompatButton closeButton, @NonNull AVLoadingIndicatorView progressBar,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull ErrorRetryLayoutBinding retryLayout, @NonNull FrameLayout rootLayout) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.adView = adView;
        this.adView2 = adView2;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.retryLayout = retryLayout;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull

    public static FragmentStoryDetailBinding inflate(@NonNull LayoutInflater inflater,

                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root, not parent, and bind can cast
        // that root. Adding it afterwards keeps this behaviour, but parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_story_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static FragmentStoryDetailBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.ad_layout;
            RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout != null) {
                // The second ad view is looked up before the first, so if both are missing the
                // error names adView2StoryDetails.
                id = R.id.adView2StoryDetails;
                com.google.android.gms.ads.AdView adView2 = (AdView) ViewBindings.findChildViewById(rootView, id);
                if (adView2 != null) {
                    id = R.id.adViewStoryDetails;
                    com.google.android.gms.ads.AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
                    if (adView != null) {
                        id = R.id.close_button;
                        AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
                        if (closeButton != null) {
                            id = R.id.fragment_story_detail_pb_progress;
                            AVLoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                id = R.id.fragment_story_detail_rv_recycler_view;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.retry_layout_story_details;
                                    View retryLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (retryLayout != null) {
                                        // Binding the nested retry layout here fails with its own
                                        // message if error_message or retry_button is missing
                                        // inside it. It fails with ClassCastException if that
                                        // layout's root is not a LinearLayout.
                                        ErrorRetryLayoutBinding binding_retryLayout = ErrorRetryLayoutBinding.bind(retryLayout);

                                        FrameLayout rootLayout = (FrameLayout) rootView;

                                        return new FragmentStoryDetailBinding((FrameLayout) rootView, adLayout, adView,
                                                adView2, closeButton, progressBar, recyclerView, binding_retryLayout,
                                                rootLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only after a null lookup, with id still holding the ID that failed.
        // getResourceName turns it into the full resource name used in the message, for example
        // one ending in id/close_button when only the close button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
