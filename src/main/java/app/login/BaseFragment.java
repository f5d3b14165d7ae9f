/*
 * Base fragment that requires its host Context to be an AuthListener, inflates the layout a
 * subclass names, sets the activity title and owns a CompositeDisposable for Rx subscriptions.
 * onAttach stores the host as the callback and onDetach clears it, so getCallback is non-null only
 * while the fragment is attached. Permission results go on to EasyPermissions.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.auth2.AuthListener;
import app.auth2.MainThreadScheduler;

import com.bridenia.qtauth.activities.LoginActivity;

import io.reactivex.disposables.CompositeDisposable;

import ud.StringIds;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment {
    private final CompositeDisposable disposables;

    private AuthListener callback;

    /**
     * Throws a RuntimeException when the host does not implement AuthListener, so subclasses can
     * rely on the cast.
     */
    private final void attachCallback(Context context) {
        if (context instanceof AuthListener) {
            callback = (AuthListener) context;
        } else
            throw new RuntimeException(context + " must implement FragmentCallback methods");
    }

    @Override
    public void onDestroyView() {
        // Clears subscriptions and cancels the MainThreadScheduler singleton before super.onDestroyView. A
        // cleared CompositeDisposable still accepts subscriptions added to it later.
        getDisposables().clear();
        MainThreadScheduler.INSTANCE.cancel();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this fragment as the receiver, so EasyPermissions can dispatch the result to
        // callbacks declared on it.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The layout resource inflated by the default onCreateView; subclasses that override
     * onCreateView may not use it.
     */
    public abstract int getLayoutId();

    public final AuthListener getCallback() {
        return callback;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public final String getClassName() {
        String simpleName = getClass().getSimpleName();
        return simpleName;
    }

    // The log tag: the class name.
    public final String getLogTag() {
        return getClassName();
    }

    public String getScreenTitle() {
        return getString(StringIds.DEFAULT_TITLE);
    }

    /**
     * Acts only when isAdded() is true. A null screen title sets the activity title to an empty string,
     * and without an activity nothing changes.
     */
    public void updateTitle() {
        if (isAdded()) {
            if (getScreenTitle() != null) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setTitle(getScreenTitle());
                }
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setTitle("");
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        updateTitle();
        // Runs after updateTitle each time the activity is created, passing getActivity(), which
        // can be null.
        LoginActivity.companion.setup(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is captured after super.onAttach, so it is already set when onCreate and
        // onActivityCreated run.
        attachCallback(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach, so getCallback returns null once the fragment is
        // detached.
        callback = null;
        super.onDetach();
    }

    {
        // Created at construction, so getDisposables never returns null.
        disposables = new CompositeDisposable();
    }
}
