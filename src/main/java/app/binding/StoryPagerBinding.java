/*
 * Binds activity_story_pager: under a CoordinatorLayout root it holds a FrameLayout container, an
 * AppBarLayout and a Toolbar. Its shape mirrors SectionPagerBinding except for the root type and
 * the app bar and toolbar IDs. inflate creates the view, optionally adds it to a parent and calls
 * bind. bind checks three IDs in order and throws a NullPointerException with the first missing
 * one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.prothomalo.english.R;

public final class StoryPagerBinding {
    public final FrameLayout homeContainer;
    public final AppBarLayout storyPageAppBarLayout;
    public final Toolbar storyPageToolbar;
    private final CoordinatorLayout rootView;

    private StoryPagerBinding(CoordinatorLayout coordinatorLayout, FrameLayout frameLayout, AppBarLayout appBarLayout, Toolbar toolbar) {
        this.rootView = coordinatorLayout;
        this.homeContainer = frameLayout;
        this.storyPageAppBarLayout = appBarLayout;
        this.storyPageToolbar = toolbar;
    }

    public static StoryPagerBinding bind(View view) {
        int i = R.id.home_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.home_container);
        if (frameLayout != null) {
            i = R.id.story_page_appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.story_page_appBarLayout);
            if (appBarLayout != null) {
                i = R.id.story_page_toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.story_page_toolbar);
                if (toolbar != null) {
                    // The root must be a CoordinatorLayout. A LinearLayout root, such as
                    // SectionPagerBinding expects, would throw ClassCastException here.
                    return new StoryPagerBinding((CoordinatorLayout) view, frameLayout, appBarLayout, toolbar);
                }
            }
        }
        // For example, if home_container and story_page_appBarLayout are found but the toolbar is
        // not, i is R.id.story_page_toolbar and that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static StoryPagerBinding inflate(LayoutInflater layoutInflater) {
        // Passing null and false means the view is neither attached nor given parent layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    public static StoryPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_story_pager, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public CoordinatorLayout getRootView() {
        return this.rootView;
    }
}
