/*
 * Shows BaseFragment screens one at a time in a single container and switches between them when
 * AuthListener callbacks arrive. onResponse swaps screens with replace, and onFailure layers them
 * with add. Both callbacks first try to pop back to an existing back stack entry named by the
 * fragment's class name, and build a new transaction only if nothing was popped. Back stack
 * changes rebuild the options menu, and back or up presses finish the activity when one entry
 * remains. hostActivity is set in onCreate and cleared in onDestroy, so callbacks that arrive
 * after destruction are ignored.
 */
package app.host;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth2.AuthListener;
import app.auth2.MainThreadScheduler;
import app.login.BaseFragment;
import pub.devrel.easypermissions.EasyPermissions;
import app.ui.AnimationIds;
import app.ui.StringIds;
import app.ui.ViewIds;

import io.reactivex.disposables.CompositeDisposable;

import window.WindowHelper;

import kotlin.jvm.internal.Intrinsics;

public abstract class HostActivity extends AppCompatActivity implements AuthListener, FragmentManager.OnBackStackChangedListener {

    private final CompositeDisposable disposables = new CompositeDisposable();
    
    /**
     * Set to the fragment of the last transaction built here, even before that transaction is
     * committed.
     */
    private Fragment currentFragment;

    private FragmentTransaction addFragment(String flow, BaseFragment topFragment, boolean addToStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every transaction built here registers the listener again, so removing it first keeps
        // exactly one registration.
        fragmentManager.removeOnBackStackChangedListener(this);
        fragmentManager.addOnBackStackChangedListener(this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        setAnimations(flow, fragmentTransaction);
        fragmentTransaction.add(ViewIds.CONTAINER, topFragment);
        // The entry is named by the fragment's class name, which is the name the auth callbacks
        // pass to popBackStackImmediate to return to it.
        if (addToStack) fragmentTransaction.addToBackStack(topFragment.getClassName());
        currentFragment = topFragment;
        return fragmentTransaction;
    }

    private FragmentTransaction replaceFragment(String flow, BaseFragment topFragment, boolean addToStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.removeOnBackStackChangedListener(this);
        fragmentManager.addOnBackStackChangedListener(this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        setAnimations(flow, fragmentTransaction);
        fragmentTransaction.add(ViewIds.CONTAINER, topFragment);
        if (addToStack) fragmentTransaction.addToBackStack(topFragment.getClassName());
        setAnimations(flow, fragmentTransaction);
        // The transaction ends with replace, so fragments already in the container are removed
        // when it commits.
        fragmentTransaction.replace(ViewIds.CONTAINER, topFragment);
        currentFragment = topFragment;
        return fragmentTransaction;
    }

    /**
     * Picks the enter, exit, pop-enter and pop-exit animations by comparing flow with string
     * resources. Intrinsics.areEqual accepts null, so a null or unmatched flow reaches the last
     * branch. For example, FIRST plays the first pair going forward and the second pair on back,
     * while SECOND plays them the other way round.
     */
    private void setAnimations(String flow, FragmentTransaction fragmentTransaction) {
        if (Intrinsics.areEqual(flow, getString(StringIds.FIRST))) {
            fragmentTransaction.setCustomAnimations(AnimationIds.enterFirst, AnimationIds.exitFirst, AnimationIds.enterSecond, AnimationIds.exitSecond);
            
        } else if (Intrinsics.areEqual(flow, getString(StringIds.SECOND))) {
            fragmentTransaction.setCustomAnimations(AnimationIds.enterSecond, AnimationIds.exitSecond, AnimationIds.enterFirst, AnimationIds.exitFirst);
            
        } else if (Intrinsics.areEqual(flow, getString(StringIds.THIRD))) {
            fragmentTransaction.setCustomAnimations(AnimationIds.enterFourth, AnimationIds.exitFourth, AnimationIds.enterThird, AnimationIds.exitThird);
            
        } else if (Intrinsics.areEqual(flow, getString(StringIds.FOURTH))) {
            fragmentTransaction.setCustomAnimations(AnimationIds.enterThird, AnimationIds.exitThird, AnimationIds.enterFourth, AnimationIds.exitFourth);

        } else {
            fragmentTransaction.setCustomAnimations(0, 0);
        }
    }

    /**
     * Non-null only between onCreate and onDestroy, and checked by both auth callbacks.
     */
    private AppCompatActivity hostActivity;
    
    private void notifyTopFragment() {
        // Only a BaseFragment in the container is asked to refresh its title.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.CONTAINER);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).updateTitle();
        }
    }

    @Override
    public void onResponse(BaseFragment fragment, boolean addToStack, String animationStyle) {
        if (hostActivity == null) return;
        try {
            // With flag 0, entries above the named one are popped and the named entry stays. The
            // call returns false when nothing was popped, and only then is a new transaction
            // committed.
            if (!getSupportFragmentManager().popBackStackImmediate(fragment.getClassName(), 0))
                replaceFragment(animationStyle, fragment, addToStack).commit();
        } catch (IllegalStateException ignored) {
            // Committing after state is saved throws IllegalStateException, so the fallback
            // commits anyway and accepts that this change may be lost on restore.
            replaceFragment(animationStyle, fragment, addToStack).commitAllowingStateLoss();
        }
    }

    @Override
    public void onFailure(BaseFragment fragment, boolean addToStack, String animationStyle) {
        if (hostActivity == null) return;
        try {
            // Same lookup as onResponse, but a missing entry leads to an add, which layers the
            // fragment over the current one.
            if (!getSupportFragmentManager().popBackStackImmediate(fragment.getClassName(), 0))
                addFragment(animationStyle, fragment, addToStack).commit();
        } catch (IllegalStateException ignored) {
            addFragment(animationStyle, fragment, addToStack).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the fragment currently in the container receives the result.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.CONTAINER);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Popping the last entry would remove the fragment it added, so the activity finishes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
            return;
        }
        super.onBackPressed();
        // Runs after the default back handling, so the title comes from the fragment then in the
        // container.
        notifyTopFragment();
    }

    @Override
    public void onBackStackChanged() {
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowHelper.setDecorFitsSystemWindows(getWindow(), false);
        WindowHelper.enableEdgeToEdge(getWindow());
        hostActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared before teardown so that late auth callbacks return early.
        hostActivity = null;
        disposables.dispose();
        MainThreadScheduler.instance.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button acts like back, including finishing on the last entry.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions passes the result on to this activity's permission callbacks and
        // annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
