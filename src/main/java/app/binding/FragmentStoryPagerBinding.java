/*
 * Binds the story-pager layout: a LinearLayout root containing an ad area, two AdViews, a close
 * button and a ViewPager. inflate creates the views from the layout resource and passes the root
 * to bind. bind looks up the five required children in order and builds the binding only when
 * every one is found. The first missing one ends the search with a NullPointerException naming its
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.prothomalo.english.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentStoryPagerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout adLayout;

    @NonNull
    public final AdView adView;

    @NonNull
    public final AdView adView2;

    @NonNull
    public final AppCompatButton closeButton;

    @NonNull
    public final ViewPager viewPager;

    private FragmentStoryPagerBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout adLayout,
                                      @NonNull AdView adView, @NonNull AdView adView2,
                                      @NonNull AppCompatButton closeButton, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.adView = adView;
        this.adView2 = adView2;
        this.closeButton = closeButton;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull

    public static FragmentStoryPagerBinding inflate(@NonNull LayoutInflater inflater,

                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself instead of parent. The root
        // is added by hand when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_story_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static FragmentStoryPagerBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.ad_layout;
            RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout != null) {
                // adView is checked before adView2, so if both are missing the error names adView.
                id = R.id.adView;
                com.google.android.gms.ads.AdView adView = (AdView) ViewBindings.findChildViewById(rootView, id);
                if (adView != null) {
                    id = R.id.adView2;
                    com.google.android.gms.ads.AdView adView2 = (AdView) ViewBindings.findChildViewById(rootView, id);
                    if (adView2 != null) {
                        id = R.id.close_button;
                        AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
                        if (closeButton != null) {
                            id = R.id.story_pager_vp_pager;
                            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
                            if (viewPager != null) {
                                // The root is cast, not searched for. A root that is not a
                                // LinearLayout fails here with ClassCastException rather than the
                                // missing-ID error.
                                return new FragmentStoryPagerBinding((LinearLayout) rootView, adLayout, adView,
                                        adView2, closeButton, viewPager);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Control reaches here only through the break after a null result, with id left at the
        // failed lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
