package utils;

import app.auth2.AuthListener;
import app.login.BaseFragment;

/** Shows an auth screen through the host's AuthListener. */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Adds the fragment over the current one; addToStack puts it on the back stack. */
    public static void addFragment(AuthListener host, BaseFragment fragment, boolean addToStack, String title) {
        host.onFailure(fragment, addToStack, title);
    }

    // The call form with defaults: bit 2 of the mask leaves addToStack at its default, true.
    public static void addFragment$default(AuthListener host, BaseFragment fragment, boolean addToStack, String title, int mask, Object marker) {
        if ((mask & 2) != 0) {
            addToStack = true;
        }
        addFragment(host, fragment, addToStack, title);
    }
}
