/*
 * Callback contract that reports a failure or a response for a fragment.
 */
package app.auth2;

import app.login.BaseFragment;

public interface AuthListener {
    void onFailure(BaseFragment fragment, boolean flag, String message);

    void onResponse(BaseFragment fragment, boolean flag, String message);
}
