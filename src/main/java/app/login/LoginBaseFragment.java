/*
 * Extends BaseFragment with three things: an AuthViewModel created in onCreate, a Facebook
 * CallbackManager that receives activity results, and helpers that start a token login or show the
 * login or sign-up screen through the AuthListener callback. Subclasses supply setupViews, which
 * runs from onViewCreated once the view exists.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.auth2.AuthListener;
import app.auth2.DialogHelper;
import app.auth2.NetworkChecker;

import app.auth3.AuthViewModel;

import com.facebook.CallbackManager;
import com.bridenia.qtauth.activities.LoginActivity;
import com.bridenia.qtauth.models.MemberAuthToken;

import ud.StringIds;

public abstract class LoginBaseFragment extends BaseFragment {
	public static final Companion Companion = new Companion();
	/**
	 * Created once per fragment instance; onActivityResult has to reach it so that callbacks
	 * registered with it are notified.
	 */
	private CallbackManager callbackManager = CallbackManager.Factory.create();
	public AuthViewModel viewModel;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews();
	}

	public final AuthViewModel getViewModel() {
		return viewModel;
	}

	public final void loginWithSocialToken(String accessToken, String authType) {
		NetworkChecker networkChecker = NetworkChecker.INSTANCE;
		Context context = requireContext();
		// With no connection, no loading indicator appears and the view model is not called; only
		// the network error is shown.
		if (networkChecker.isConnected(context)) {
			LoginActivity.companion.showLoading(getActivity());
			// Wraps the social access token with a null second value before handing it and
			// authType to the view model.
			MemberAuthToken authToken = new MemberAuthToken(accessToken, null);
			getViewModel().loginWithToken(authToken, authType);
			return;
		}
		LoginActivity.companion.showNetworkError(getActivity());
	}

	public final void openLogin() {
		// Does nothing while detached, since the callback is null then.
		AuthListener callback = getCallback();
		if (callback != null) {
			LoginFragment fragment = new LoginFragment();
			String title = getString(StringIds.DIALOG_TITLE);
			DialogHelper.onFailureWithDefaults(callback, fragment, false, title, 2, null);
		}
	}

	public final void openSignUp() {
		AuthListener callback = getCallback();
		if (callback != null) {
			SignUpFragment fragment = new SignUpFragment();
			String title = getString(StringIds.DIALOG_TITLE);
			DialogHelper.onFailureWithDefaults(callback, fragment, false, title, 2, null);
		}
	}

	public final void setViewModel(AuthViewModel viewModel) {
		this.viewModel = viewModel;
	}

	// Hands activity results to the Facebook SDK before the default handling.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AuthViewModel.Factory factory = new AuthViewModel.Factory();
		// Scoped to this fragment, so each fragment instance gets its own AuthViewModel through
		// the factory.
		setViewModel((AuthViewModel) new ViewModelProvider(this, factory).get(AuthViewModel.class));
	}

	public abstract void setupViews();

	// LoginFragment's name for loginWithSocialToken.
	public final void login(String accessToken, String authType) {
		loginWithSocialToken(accessToken, authType);
	}

	// A screen's own setup step, which the screen calls itself.
	public void setupUi() {
	}

	public static final class Companion {

		private Companion() {}
	}
}
