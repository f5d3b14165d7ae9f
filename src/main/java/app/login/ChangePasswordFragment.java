/*
 * Runs a password-change request for the signed-in member as soon as the screen's activity is
 * created, and again when the change-password button is tapped. onCreateView inflates
 * SignInFormBinding, and onActivityCreated wires the click listeners, gets AuthViewModel, observes
 * its auth results for the view's lifetime and fires the first request. submitPasswordChange
 * checks connectivity, shows the loader, builds a MemberRequestModel around the session member's
 * email and calls registerMember, and handleResult later reports the outcome. Clicks are handed to
 * MainThreadScheduler before their view id is checked. isRequestPending is raised when a request
 * starts and cleared when a result without an error arrives.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.auth2.AppUtils;
import app.auth2.MainThreadScheduler;
import app.auth2.NetworkChecker;

import app.auth3.AuthViewModel;

import app.databinding.SignInFormBinding;

import com.bridenia.qtauth.activities.LoginActivity;
import com.bridenia.qtauth.models.Member;
import com.bridenia.qtauth.models.MemberData;
import com.bridenia.qtauth.models.MemberRequestModel;
import com.bridenia.qtauth.models.MemberResponseModel;

import kotlin.NoWhenBranchMatchedException;

import runtime.Preconditions;

import res.LayoutIds;
import res.StringIds;

import auth.AuthAction;
import auth.AuthResult;
import session.SessionManager;

public final class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {

    public static final Companion Companion = new Companion();
    private SignInFormBinding binding;
    private AuthViewModel viewModel;
    /**
     * Starts true, is set true again by each connected submitPasswordChange, and is cleared in
     * handleResult only for results that carry no error.
     */
    private boolean isRequestPending = true;

    /**
     * The binding exists only from onCreateView until onDestroyView nulls it; any access outside that window
     * fails this check.
     */
    private final SignInFormBinding getBinding() {
        SignInFormBinding binding = this.binding;
        Preconditions.checkNotNull(binding);
        return binding;
    }

    /**
     * Called by the LiveData observer for each AuthResult. An error takes precedence over the
     * action: its message goes out through sendError, and the pending flag and loader are left as
     * they are. Otherwise the action picks the reaction, and afterwards the flag is cleared and
     * the loader hidden for every action, including a null one.
     */
    private static final void handleResult(ChangePasswordFragment fragment, AuthResult result) {
        String error;
        if (result.getError() != null) {
            LoginActivity.Companion companion = LoginActivity.companion;
            FragmentActivity activity = fragment.getActivity();
            Throwable throwable = result.getError();
            if (throwable != null) {
                error = AppUtils.getErrorMessage(throwable);
            }
            else {
                error = null;
            }
            // A null message from getErrorMessage fails this check instead of being sent.
            Preconditions.checkNotNull(error);
            companion.sendError(activity, error);
        }
        else {
            AuthAction action = result.getAction();
            if (action != null) {
                switch (action) {
                    case CHANGE_PASSWORD: {
                        // The success text goes out through the same sendError call used for
                        // failures. The activity is then marked RESULT_OK (-1) and finished, and
                        // each of those two steps is skipped when getActivity() returns null.
                        LoginActivity.companion.sendError(fragment.getContext(), "Password has changed successfully.");
                        Activity activity2 = fragment.getActivity();
                        if (activity2 != null) {
                            activity2.setResult(-1);
                        }
                        Activity activity3 = fragment.getActivity();
                        if (activity3 != null) {
                            activity3.finish();
                        }
                        break;
                    }
                    case VERIFY_EMAIL: {
                        // The OTP prompt appears only when the result carries data and the
                        // fragment still has an activity.
                        if (result.getData() != null) {
                            FragmentActivity f0 = fragment.getActivity();
                            if (f0 != null) {
                                AppUtils.showAlertDialog(f0, null, "Please enter the OTP which is sent to your registered email.", 1, null);
                            }
                        }
                        break;
                    }
                    // These actions need no reaction here, but they still reach the flag reset and
                    // loader hide below.
                    case LOGIN:
                    case REGISTRATION:
                    case FORGOT_PASSWORD:
                    case PROFILE_VIEW:
                    case PROFILE_EDIT:
                    case SOCIAL_LOGIN:
                    case VERIFY_OTP:
                    case LOGOUT:
                    case JWT:
                    case UPLOAD_IMAGE: {
                        break;
                    }
                    // An action value outside the listed ones ends in NoWhenBranchMatchedException
                    // instead of being ignored.
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
            }
            fragment.isRequestPending = false;
            LoginActivity.companion.sendHideLoader(fragment.getActivity());
        }
    }

    /**
     * Runs as a posted task after onClick. A null view gives a null id and is ignored, and so is
     * any view whose id differs from changePasswordButton's. getBinding() throws here if the view
     * was destroyed before the task ran.
     */
    private static final void onSubmitClicked(View view, ChangePasswordFragment fragment) {
        Integer id = null;
        if (view != null) {
            id = view.getId();
        }
        int id2 = fragment.getBinding().changePasswordButton.getId();
        if (id != null && id == id2) {
            fragment.submitPasswordChange();
        }
    }

    /**
     * Without a connection it only calls sendNotAvailable and leaves the flag unchanged. Otherwise
     * it raises the flag and shows the loader before calling the view model, so the loader is
     * already up when handleResult hides it. A missing session or member leaves email null, and
     * the request is sent anyway.
     */
    private final void submitPasswordChange() {
        NetworkChecker networkChecker = NetworkChecker.instance;
        Context applicationContext = requireContext().getApplicationContext();
        Preconditions.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        if (networkChecker.isNetworkConnected(applicationContext)) {
            isRequestPending = true;
            LoginActivity.companion.sendShowLoader(getActivity());
            MemberResponseModel currentUser = SessionManager.instance.getMemberResponse();
            String email = null;
            Member member;
            if (currentUser != null && (member = currentUser.getMember()) != null) {
                email = member.getEmail();
            }
            // The request carries only the signed-in member's email
            MemberData memberData = new MemberData(email,
                
                null, null, null, 14, null);
            MemberRequestModel request = new MemberRequestModel(null, null, null, null, null, null, null, null, null, memberData, null, null, null, null,
                
                    null, null, null, null,
                
                    null, null, 1023487, null);
            AuthViewModel authViewModel = this.viewModel;
            if (authViewModel == null) {
                Preconditions.throwUninitializedPropertyAccessException("viewModel");
                authViewModel = null;
            }
            // Throws if onActivityCreated has not yet assigned the view model.
            authViewModel.registerMember(request);
        }
        else {
            LoginActivity.companion.sendNotAvailable(getActivity());
        }
    }

    /**
     * With the binding dropped here, a later getBinding() call fails instead of touching a
     * destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.changePassword;
    }

    @Override
    public String getScreenTitle() {
        return getString(StringIds.changePasswordTitle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on the binding made in onCreateView. Both buttons route to onClick, but only
        // the change-password button's id gets past onSubmitClicked.
        getBinding().buttonBar.submitButton.setOnClickListener(this);
        getBinding().changePasswordButton.setOnClickListener(this);
        AuthViewModel authViewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        viewModel = authViewModel;
        if (authViewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("viewModel");
            authViewModel = null;
        }
        LiveData authResult = authViewModel.getAuthResult();
        if (authResult != null) {
            // Bound to the view lifecycle owner, so the observer is removed with the view and
            // receives results only while the view is started.
            authResult.observe(getViewLifecycleOwner(), result -> handleResult(this, (AuthResult) result));
        }
        // Runs only after viewModel is assigned and the observer is attached, so the result of
        // this immediate request reaches handleResult.
        submitPasswordChange();
    }

    @Override
    public void onClick(View view) {
        ChangePasswordFragment fragment = this;
        // The click is not handled inline: onSubmitClicked runs later as a task posted to
        // MainThreadScheduler, and it captures the view and this fragment.
        MainThreadScheduler.post$default(MainThreadScheduler.instance, () -> onSubmitClicked(view, fragment), 0L, 2, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to container, because the fragment framework adds the
        // returned root itself.
        binding = SignInFormBinding.inflate(inflater, container, false);
        ScrollView root = getBinding().getRoot();
        Preconditions.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    /**
     * Holds no state, and its single instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {
            super();
        }
    }
}
