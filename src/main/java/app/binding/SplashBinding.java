/*
 * Binds activity_splash, a layout whose LinearLayout root is the only view this class exposes.
 * Both inflate overloads build the layout and pass it to bind, which wraps the root without
 * looking up any child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prothomalo.english.R;

public final class SplashBinding {
    public final LinearLayout splashScreenMainContainer;
    private final LinearLayout rootView;

    private SplashBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.splashScreenMainContainer = linearLayout2;
    }

    /**
     * The layout has no child IDs to check, so the root is null-checked here. It also serves as
     * splashScreenMainContainer, so both fields hold the same LinearLayout.
     */
    public static SplashBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a LinearLayout fails here with ClassCastException.
        LinearLayout linearLayout = (LinearLayout) view;
        return new SplashBinding(linearLayout, linearLayout);
    }

    public static SplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        // Attaching requires a non-null viewGroup. The no-parent overload passes false, so it
        // never reaches addView.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
