/*
 * Lets a user request a password-reset link by email, then moves on to a login screen or another
 * dialog. onActivityCreated builds AuthViewModel through its ViewModelFactory, fills in the policy
 * texts, observes auth results for the view's lifetime and routes the submit button and the policy
 * link to onClick. Each click is posted to MainThreadScheduler and then dispatched by view id: the
 * link opens OtherDialogFragment, and submit validates the trimmed email and calls forgotPassword
 * when the network is up. handleResetResult reports errors, or shows a non-cancelable confirmation
 * whose OK button shows a LoginFragment through the host callback.
 */
package app.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import java.util.regex.Matcher;

import app.auth2.AppUtils;
import app.auth2.AuthListener;
import app.auth2.AuthSettings;
import app.auth2.DialogHelper;
import app.auth2.MainThreadScheduler;
import app.auth2.NetworkChecker;

import app.auth3.AuthViewModel;
import app.auth3.BaseAuthViewModel;

import strings.StringUtils;

import com.bridenia.qtauth.activities.LoginActivity;
import com.bridenia.qtauth.models.MemberRequestModel;

import app.databinding.CodeFormBinding;

import runtime.Preconditions;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import auth.AuthAction;
import auth.AuthResult;

public final class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener {

    private CodeFormBinding binding;
    private AuthViewModel loginViewModel;

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the null check throws.
     */
    private final CodeFormBinding getBinding() {
        CodeFormBinding binding = this.binding;
        Preconditions.checkNotNull(binding);
        return binding;
    }

    /**
     * The input is trimmed before matching. matches() succeeds only when the whole trimmed text
     * matches the pattern.
     */
    private final boolean isEmailValid() {
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(
                StringUtils.trim(String.valueOf(getBinding().codeInput.getText())).toString());
        return matcher.matches();
    }

    /**
     * Sends the forgot-password request. With a connection it shows the loader, then passes the
     * trimmed email and AuthSettings' base URL in a MemberRequestModel to forgotPassword. Without
     * a connection it only calls sendNotAvailable and shows no loader.
     */
    private final void submitLogin() {
        NetworkChecker networkChecker = NetworkChecker.instance;
        Context applicationContext = requireContext().getApplicationContext();
        Preconditions.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        if (networkChecker.isNetworkConnected(applicationContext)) {
            LoginActivity.companion.sendShowLoader(getActivity());
            AuthViewModel authViewModel = this.loginViewModel;
            if (authViewModel == null) {
                // Throws when onActivityCreated has not yet assigned loginViewModel.
                Preconditions.throwUninitializedPropertyAccessException("loginViewModel");
                authViewModel = null;
            }
            // The field text is sent trimmed, the same text that passed the validity check.
            authViewModel.forgotPassword(new MemberRequestModel(null, null, StringUtils.trim(String.valueOf(getBinding().codeInput.getText())).toString(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                AuthSettings.accessor.getBaseUrl(), 524283, null
            ));
        }
        else {
            LoginActivity.companion.sendNotAvailable(getActivity());
        }
    }

    /**
     * An error wins over the action and is shown through sendError. The loader is hidden only on
     * the FORGOT_PASSWORD branch, and a result with no error and any other action is ignored.
     */
    private static final void handleResetResult(ForgotPasswordFragment fragment, AuthResult authResult) {
        if (authResult.getError() != null) {
            LoginActivity.Companion companion = LoginActivity.companion;
            FragmentActivity activity = fragment.getActivity();
            Throwable error = authResult.getError();
            Preconditions.checkNotNull(error);
            companion.sendError(activity, AppUtils.getErrorMessage(error));
        }
        else if (authResult.getAction() == AuthAction.FORGOT_PASSWORD) {
            Dialog dialog = 
                    new AlertDialog.Builder(fragment.requireActivity())
                            .setMessage("We have sent a reset link to you at " +
                                    fragment.getBinding().codeInput.getText() +
                                    ". Please check your inbox")
                            .setTitle("Alert")
                            .setCancelable(false)
                            .setPositiveButton(StringIds.dialogButton, (dialogInterface, i) -> onResetDialogOk(fragment, dialogInterface, i))
                            .create();
            Preconditions.checkNotNullExpressionValue(dialog, "create(...)");
            dialog.show();
            LoginActivity.companion.sendHideLoader(fragment.getActivity());
        }
    }

    /**
     * Creates the login screen through LoginFragment.factory and hands it to
     * DialogHelper.showMemberDialog along with the screenTag string. With no callback attached,
     * nothing is shown.
     */
    private static final void onResetDialogOk(ForgotPasswordFragment fragment, DialogInterface dialogInterface, int i) {
        LoginFragment loginFragment = LoginFragment.factory.create();
        AuthListener callback = fragment.getCallback();
        if (callback != null) {
            String string =
                    fragment.getResources().getString(StringIds.screenTag);
            Preconditions.checkNotNullExpressionValue(string, "getString(...)");
            DialogHelper.showMemberDialog(callback, loginFragment, false, string, 2, null);
        }
    }

    /**
     * Dispatches by id: linkButton opens OtherDialogFragment through the callback, submitButton
     * validates and then submits, and a null view or any other id does nothing. On valid input the
     * layout error is cleared first, so an earlier "Invalid email" does not stay on screen next to
     * a request that was sent.
     */
    private static final void onButtonClicked(View view, ForgotPasswordFragment fragment) {
        Integer id = null;
        if (view != null) {
            id = view.getId();
        }
        int id2 = ViewIds.linkButton;
        if (id == null || id != id2) {
            int id3 = ViewIds.submitButton;
            if (id != null && id == id3) {
                if (fragment.isEmailValid()) {
                    fragment.getBinding().codeLayout.setError(null);
                    fragment.submitLogin();
                }
                else {
                    fragment.getBinding().codeLayout.setError("Invalid email");
                }
            }
        }
        else {
            // As on the reset dialog's OK path, nothing is shown when getCallback() returns null.
            OtherDialogFragment dialogFragment = new OtherDialogFragment();
            AuthListener callback = fragment.getCallback();
            if (callback != null) {
                String string =
                        fragment.getResources().getString(StringIds.screenTag);
                Preconditions.checkNotNullExpressionValue(string, "getString(...)");
                DialogHelper.showOtherDialog(callback, dialogFragment, false, string, 2, null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.forgotPassword;
    }

    @Override
    public String getScreenTitle() {
        return getString(StringIds.forgotPasswordTitle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model comes from AuthViewModel's own factory and is scoped to this fragment.
        AuthViewModel.ViewModelFactory factory = new AuthViewModel.ViewModelFactory();
        loginViewModel = new ViewModelProvider(this, factory).get(AuthViewModel.class);
        getBinding().policy.title.setText(getString(StringIds.policyTitle));
        getBinding().policy.link.setText(getString(StringIds.policyLink));
        BaseAuthViewModel viewModel = loginViewModel;
        if (viewModel == null) {
            Preconditions.throwUninitializedPropertyAccessException("loginViewModel");
            viewModel = null;
        }
        LiveData authResult = viewModel.getAuthResult();
        if (authResult != null) {
            // Results are delivered only while the getViewLifecycleOwner() lifecycle is active.
            authResult.observe(getViewLifecycleOwner(), result -> handleResetResult(this, (AuthResult) result));
        }
        // Listeners are attached only after the view model and observer exist, so no click can
        // reach submitLogin before loginViewModel is set.
        getBinding().buttonBar.submitButton.setOnClickListener(this);
        getBinding().policy.link.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ForgotPasswordFragment fragment = this;
        // Defers onButtonClicked to MainThreadScheduler instead of handling the click inline, and
        // captures the view and this fragment.
        MainThreadScheduler.post$default(MainThreadScheduler.instance, () -> onButtonClicked(view, fragment), 0L, 2, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, "inflater");
        // Not attached to container, because the framework adds the returned root itself.
        binding = CodeFormBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

}
