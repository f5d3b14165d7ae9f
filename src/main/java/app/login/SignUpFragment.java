/*
 * Runs the sign-up form. onClick validates the email and password, shows the activity's loader and
 * asks the view model to create the account. The observer registered in setupViews hides the
 * loader, then shows either the server's error message or, for a registration result, an alert
 * naming the email before opening the login screen. setupViews relies on the binding set in
 * onCreateView, and the binding is null again after onDestroyView.
 */
package app.login;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.auth2.AppUtils;
import app.auth2.AuthSettings;
import app.databinding.SignUpFormBinding;

import auth.AuthAction;

import com.bridenia.qtauth.activities.LoginActivity;
import com.bridenia.qtauth.models.MemberRequestModel;

import res.LayoutIds;

/**
 * Sign-up screen: name, email and password create a member account; the server then sends the
 * activation email, and the login screen opens.
 */
public final class SignUpFragment extends LoginBaseFragment implements View.OnClickListener {
    private SignUpFormBinding binding;

    @Override
    public int getLayoutId() {
        return LayoutIds.signUpForm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SignUpFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void setupViews() {
        binding.buttonBar.submitButton.setOnClickListener(this);
        // Any result with an error is reported, whatever its action. A success with some other
        // action only hides the loader.
        getViewModel().getAuthResult().observe(getViewLifecycleOwner(), result -> {
            LoginActivity.Companion.sendHideLoader(getActivity());
            if (result.getError() != null) {
                LoginActivity.Companion.sendError(getActivity(), AppUtils.getErrorMessage(result.getError()));
            } else if (result.getAction() == AuthAction.REGISTRATION && getActivity() != null) {
                // The address is read back from the field when the result arrives, so it shows the
                // field's text at that moment, which may differ from what was submitted.
                AppUtils.showAlertDialog(getActivity(), null, "We have sent an activation email to you at "
                        + binding.secondInput.getText() + ". Please check your inbox");
                openLogin();
            }
        });
    }

    @Override
    public void onClick(View view) {
        String name = String.valueOf(binding.firstInput.getText()).trim();
        String email = String.valueOf(binding.secondInput.getText()).trim();
        String password = String.valueOf(binding.thirdInput.getText());
        // Both errors are set before the check, so every bad field is flagged at once. The name is
        // not validated: an empty name is sent as null.
        binding.secondLayout.setError(Patterns.EMAIL_ADDRESS.matcher(email).matches() ? null : "Invalid email");
        binding.thirdLayout.setError(password.isEmpty() ? "Enter a password" : null);
        if (binding.secondLayout.getError() == null && binding.thirdLayout.getError() == null) {
            LoginActivity.Companion.sendShowLoader(getActivity());
            // The base URL from AuthSettings is sent along with the account fields.
            getViewModel().createMemberAccount(new MemberRequestModel(null, password, email, null, null, null,
                    AuthSettings.accessor.getBaseUrl(), name.isEmpty() ? null : name));
        }
    }
}
