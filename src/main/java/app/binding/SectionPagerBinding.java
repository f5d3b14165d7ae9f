/*
 * Binds activity_section_pager, whose LinearLayout root holds a FrameLayout container, an
 * AppBarLayout and a Toolbar. The one-argument inflate delegates with no parent and no attach. The
 * three-argument form may add the view to a given parent. Both end in bind, which checks the three
 * IDs in order and reports the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.prothomalo.english.R;

public final class SectionPagerBinding {
    public final FrameLayout homeContainer;
    public final AppBarLayout sectionPagerAppBarLayout;
    public final Toolbar sectionPagerToolbar;
    private final LinearLayout rootView;

    private SectionPagerBinding(LinearLayout linearLayout, FrameLayout frameLayout, AppBarLayout appBarLayout, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.homeContainer = frameLayout;
        this.sectionPagerAppBarLayout = appBarLayout;
        this.sectionPagerToolbar = toolbar;
    }

    public static SectionPagerBinding bind(View view) {
        // home_container is also the first ID that StoryPagerBinding looks up. Each binding
        // searches for it only under the root it is given.
        int i = R.id.home_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.home_container);
        if (frameLayout != null) {
            i = R.id.section_pager_appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.section_pager_appBarLayout);
            if (appBarLayout != null) {
                i = R.id.section_pager_toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.section_pager_toolbar);
                if (toolbar != null) {
                    return new SectionPagerBinding((LinearLayout) view, frameLayout, appBarLayout, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SectionPagerBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the inflater has nothing to build layout params from, so the layout_
        // attributes on the root element are ignored.
        return inflate(layoutInflater, null, false);
    }

    public static SectionPagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_section_pager, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * This getter is named getRootView, unlike getRoot in the fragment bindings, and returns the
     * view passed to bind.
     */
    public LinearLayout getRootView() {
        return this.rootView;
    }
}
