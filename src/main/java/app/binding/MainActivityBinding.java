/*
 * Gives typed access to a view tree under a FrameLayout root. The tree holds an app bar and
 * toolbar, a toolbar container, bottom navigation, an ad container with its AdView, a loading
 * layout, a close button and four duplicate-view children. bind is the only factory: it takes an
 * already inflated root and resolves twelve child IDs strictly in a fixed order, nested so that
 * the first null ends the search. The ID held in i at that moment is the one named in the thrown
 * NullPointerException. Nothing is inflated or attached here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prothomalo.english.R;

public final class MainActivityBinding {
    public final RelativeLayout adLayout;
    /**
     * adView is typed as the Google Mobile Ads AdView, so bind fails with ClassCastException if
     * the adView ID resolves to any other widget.
     */
    public final AdView adView;
    public final AppBarLayout appBarLayout;
    public final View bookmarksDuplicateView;
    public final BottomNavigationView bottomNavigationView;
    public final AppCompatButton closeButton;
    public final View homeDuplicateView;
    public final RelativeLayout loadingLayout;
    public final View notificationDuplicateView;
    public final View settingsDuplicateView;
    public final Toolbar toolbar;
    public final FrameLayout toolbarContainer;
    private final FrameLayout rootView;

    /**
     * The constructor takes the root and the twelve children in the order bind finds them, which
     * is not the order the fields are declared in. Swapping two arguments of the same type, such
     * as two of the View duplicates or the two RelativeLayouts, would still compile but would
     * mislabel the fields.
     */
    private MainActivityBinding(FrameLayout frameLayout, RelativeLayout relativeLayout, AdView adView2, AppBarLayout appBarLayout2, View view, BottomNavigationView bottomNavigationView2, AppCompatButton appCompatButton, View view2, RelativeLayout relativeLayout2, View view3, View view4, Toolbar toolbar2, FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.adLayout = relativeLayout;
        this.adView = adView2;
        this.appBarLayout = appBarLayout2;
        this.bookmarksDuplicateView = view;
        this.bottomNavigationView = bottomNavigationView2;
        this.closeButton = appCompatButton;
        this.homeDuplicateView = view2;
        this.loadingLayout = relativeLayout2;
        this.notificationDuplicateView = view3;
        this.settingsDuplicateView = view4;
        this.toolbar = toolbar2;
        this.toolbarContainer = frameLayout2;
    }

    public static MainActivityBinding bind(View view) {
        // i is updated before each lookup, so it always identifies the view being searched for.
        // For example, if every view through close_button is found but home_duplicate_view is not,
        // i equals R.id.home_duplicate_view at the throw.
        int i = R.id.ad_layout;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.ad_layout);
        if (relativeLayout != null) {
            i = R.id.adView;
            AdView adView2 = (AdView) ViewBindings.findChildViewById(view, R.id.adView);
            if (adView2 != null) {
                i = R.id.app_bar_main_appbar_layout;
                AppBarLayout appBarLayout2 = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar_main_appbar_layout);
                if (appBarLayout2 != null) {
                    i = R.id.bookmarks_duplicate_view;
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.bookmarks_duplicate_view);
                    if (findChildViewById != null) {
                        i = R.id.bottom_navigation_view;
                        BottomNavigationView bottomNavigationView2 = (BottomNavigationView) ViewBindings.findChildViewById(view, R.id.bottom_navigation_view);
                        if (bottomNavigationView2 != null) {
                            i = R.id.close_button;
                            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.close_button);
                            if (appCompatButton != null) {
                                i = R.id.home_duplicate_view;
                                View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.home_duplicate_view);
                                if (findChildViewById2 != null) {
                                    // This ID fills the loadingLayout field, so the ID name and
                                    // the field name differ. Search by the ID when editing the
                                    // layout.
                                    i = R.id.main_activity_progress_bar_layout;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.main_activity_progress_bar_layout);
                                    if (relativeLayout2 != null) {
                                        i = R.id.notification_duplicate_view;
                                        View findChildViewById3 = ViewBindings.findChildViewById(view, R.id.notification_duplicate_view);
                                        if (findChildViewById3 != null) {
                                            i = R.id.settings_duplicate_view;
                                            View findChildViewById4 = ViewBindings.findChildViewById(view, R.id.settings_duplicate_view);
                                            if (findChildViewById4 != null) {
                                                i = R.id.toolbar;
                                                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                if (toolbar2 != null) {
                                                    i = R.id.toolbar_container;
                                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.toolbar_container);
                                                    if (frameLayout != null) {
                                                        // This line is reached only after all twelve
                                                        // children were found. The root itself must be a
                                                        // FrameLayout for this cast to succeed.
                                                        return new MainActivityBinding((FrameLayout) view, relativeLayout, adView2, appBarLayout2, findChildViewById, bottomNavigationView2, appCompatButton, findChildViewById2, relativeLayout2, findChildViewById3, findChildViewById4, toolbar2, frameLayout);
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
            }
        }
        // Any null lookup ends up here, with the readable resource name of the ID that was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
