/*
 * Binds the main activity layout, whose root is a DrawerLayout containing a nested app-bar layout
 * and a navigation-menu RecyclerView. The one-argument inflate delegates to the three-argument
 * form with no parent; that form inflates the layout and passes its root to bind. bind finds the
 * two required children, wraps the app bar in MainActivityBinding, and throws a
 * NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;

import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding2 {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final MainActivityBinding appBarMainLayout;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final RecyclerView navMenuRecyclerView;

    private MainActivityBinding2(@NonNull DrawerLayout rootView, @NonNull MainActivityBinding appBar,
                                 @NonNull DrawerLayout drawerLayout, @NonNull RecyclerView navMenuRecyclerView) {
        this.rootView = rootView;
        this.appBarMainLayout = appBar;
        this.drawerLayout = drawerLayout;
        this.navMenuRecyclerView = navMenuRecyclerView;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passing null with attachToParent false skips the addView branch, so this form needs no
        // parent at all.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding2 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's own root, which bind casts to
        // DrawerLayout.
        View root = inflater.inflate(R.layout.main_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding2 bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.app_bar_main_layout;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                // The app bar's nested binding is built before the menu list is looked up, so
                // anything MainActivityBinding.bind throws comes first.
                MainActivityBinding binding_appBar = MainActivityBinding.bind(appBar);

                // drawerLayout is the root itself, cast rather than looked up, so it and getRoot
                // return the same object.
                DrawerLayout drawerLayout = (DrawerLayout) rootView;

                id = R.id.nav_menu_recyclerview;
                RecyclerView navMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
                if (navMenuRecyclerView != null) {
                    return new MainActivityBinding2((DrawerLayout) rootView, binding_appBar, drawerLayout,
                            navMenuRecyclerView);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
