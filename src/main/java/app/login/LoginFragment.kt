/*
 * Runs a login screen that checks an address and password, sends them through the shared view
 * model, and reacts to the results that view model publishes on authResponse. onCreateView
 * inflates the binding, then onActivityCreated sets up Google sign-in, wires the buttons, shows
 * the provider buttons listed in AuthSettings.authConfig, and finally calls setupUi to start
 * observing. Button clicks are posted through MainThreadScheduler to handleClick. The Google
 * button signs out, then launches the sign-in intent, and the returned account's email reaches
 * login. The binding exists only between onCreateView and onDestroyView.
 */
package app.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.auth2.AuthSettings
import app.auth2.MainThreadScheduler
import app.auth2.NetworkChecker
import app.auth2.openFragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.bridenia.qtauth.activities.LoginActivity
import com.bridenia.qtauth.models.AuthConfigModel
import com.bridenia.qtauth.models.Member
import com.bridenia.qtauth.models.MemberData
import com.bridenia.qtauth.models.MemberRequestModel
import com.bridenia.qtauth.models.MemberResponseModel

import ud.LayoutIds
import ud.StringIds
import ud.ViewIds

import auth.AuthAction
import auth.AuthResult

import app.databinding.ProfileFormBinding

/**
 * Login fragment providing various authentication methods.
 */
class LoginFragment : LoginBaseFragment(), View.OnClickListener {

    // Provides layout ID for this screen
    override fun getLayoutId(): Int {
        return LayoutIds.fragmentLogin
    }

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding asserts with !!, so any
     * read outside that window throws NullPointerException.
     */
    private var binding: ProfileFormBinding? = null

    /**
     * Assigned in initGoogleSignIn before the Google button gets its click listener, so the click
     * path never reads it uninitialized.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient

    // Receives the result of the Google sign-in intent
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        handleSignInResult(result)
    }

    // Returns the screen title
    override fun getScreenTitle(): String {
        return getString(StringIds.loginTitle)
    }

    // The base calls this from onViewCreated; this screen sets itself up in onActivityCreated.
    override fun setupViews() {}

    // Observes authentication results
    override fun setupUi() {
        // Captured by the observer lambda and overwritten on each LOGIN whose member has no
        // verification status; id falls back to 0, and email becomes the argument to
        // submitMemberRegistration.
        var id = 0L
        var email = ""

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed; if
        // authResponse is null, no observer is attached and no result is ever handled.
        viewModel.authResponse?.observe(viewLifecycleOwner, Observer<AuthResult> { response ->
            if (response.error != null) {
                Log.d("member response = observe", response.error.toString())
                // Any non-null error, whatever the action, shows only the generic login error; the
                // loader is still hidden after the when.
                LoginActivity.Companion.sendError(activity, getString(StringIds.loginError))
            } else {
                // Only these three actions have effects; any other action just hides the loader.
                when (response.action) {
                    AuthAction.VERIFY_EMAIL -> {
                        // Not cancelable, so the button is the only way out; the message uses the
                        // nameInput text as it is when the result arrives, and the button opens a
                        // new LoginFragment only if callback is non-null.
                        val dialog: Dialog = AlertDialog.Builder(requireContext())
                            .setMessage("We have sent an activation email to you at ${getBinding().nameInput.text}. Please check your inbox")
                            .setTitle("Activate")
                            .setCancelable(false)
                            .setPositiveButton(StringIds.dialogButton) { _, _ ->
                                val fragment = newInstance()
                                callback?.openFragment(fragment, title = resources.getString(StringIds.navigationTitle))
                            }
                            .create()

                        dialog.show()
                        LoginActivity.Companion.sendHideLoader(activity)
                    }

                    AuthAction.LOGIN -> {
                        // Under LOGIN, only MemberResponseModel data is handled; any other data
                        // type is ignored apart from hiding the loader.
                        if (response.data is MemberResponseModel) {
                            Log.d("member response = member data", response.data.toString())
                            val member: Member? = (response.data as MemberResponseModel).member
                            Log.d("member response = member", member.toString())
                            // A null member is reported as a login error; a member without a
                            // verification status is submitted for registration.
                            if (member == null) {
                                LoginActivity.Companion.sendError(activity, getString(StringIds.loginError))
                            } else if (member.verificationStatus == null) {
                                // Member is non-null here, so the fallbacks apply only to null
                                // fields: id 42 gives 42L, a null id gives 0L, and a null email
                                // sends "" to registration.
                                id = member?.id?.toLong() ?: 0L
                                email = member?.email ?: ""
                                submitMemberRegistration(email)
                            } else {
                                // Safe calls skip both steps when the fragment is detached from
                                // its activity.
                                activity?.setResult(Activity.RESULT_OK)
                                activity?.finish()
                            }
                        }
                    }

                    // Finishes with RESULT_OK without looking at response.data.
                    AuthAction.SOCIAL_LOGIN -> {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }

                    else -> {}
                }
            }

            // Runs for every emission, errors included, so each shown loader is hidden once a
            // result arrives.
            LoginActivity.Companion.sendHideLoader(activity)
        })
    }

    // Initialize UI components and set click listeners
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // prepareViews and prepareState have empty bodies; initGoogleSignIn must run before the
        // Google listener below is set.
        prepareViews()
        initGoogleSignIn()
        prepareState()

        // These lambdas call their handlers directly and do not pass through onClick or
        // MainThreadScheduler.
        getBinding().sectionThree.facebookButton.setOnClickListener { onFacebookClick(it) }
        getBinding().sectionThree.googleButton.setOnClickListener { onGoogleClick(it) }
        getBinding().sectionThree.twitterButton.setOnClickListener { onTwitterClick(it) }
        getBinding().sectionThree.linkedinButton.setOnClickListener { onLinkedInClick(it) }
        getBinding().sectionThree.emailButton.setOnClickListener { onEmailClick(it) }

        // Names are matched exactly and are case-sensitive; unknown names are ignored, and a null
        // config or list leaves each button as the layout defines it.
        val authConfig: AuthConfigModel? = AuthSettings.authConfig
        authConfig?.authProviders?.forEach {
            when (it) {
                "FACEBOOK" -> getBinding().sectionThree.facebookButton.visibility = View.VISIBLE
                "GOOGLE" -> getBinding().sectionThree.googleButton.visibility = View.VISIBLE
                "TWITTER" -> getBinding().sectionThree.twitterButton.visibility = View.VISIBLE
                "LINKEDIN" -> getBinding().sectionThree.linkedinButton.visibility = View.VISIBLE
                "EMAIL" -> getBinding().sectionThree.emailButton.visibility = View.VISIBLE
            }
        }

        getBinding().sectionOne.secondaryButton.visibility = View.VISIBLE
        // These three buttons share onClick; handleClick dispatches by view id, so a button whose
        // id matches none of its cases does nothing.
        getBinding().sectionOne.primaryButton.setOnClickListener(this)
        getBinding().sectionOne.primaryButton.text = getString(StringIds.loginTitle)
        getBinding().sectionOne.secondaryButton.setOnClickListener(this)
        getBinding().sectionTwo.actionButton.setOnClickListener(this)

        // Called last, after the views are configured.
        setupUi()
    }

    // Placeholder for social login handlers
    private fun onFacebookClick(view: View) {
    }

    private fun onGoogleClick(view: View) {
        // Sign-in starts from the sign-out completion listener, which fires on success and on
        // failure alike.
        signOutGoogle()
    }

    private fun onTwitterClick(view: View) {
    }

    private fun onLinkedInClick(view: View) {
    }

    private fun onEmailClick(view: View) {
    }

    override fun onClick(view: View?) {
        // Defers the work to MainThreadScheduler instead of handling it inside the click callback.
        MainThreadScheduler.post({ handleClick(view) })
    }

    // Handles button clicks based on view ID
    private fun handleClick(view: View?) {
        when (view?.id) {
            ViewIds.loginButton -> {
                // The address comes from nameInput and the password from emailInput;
                // validateInputs reports on nameLayout and emailLayout in the same pairing.
                val email = getBinding().nameInput.text.toString()
                val password = getBinding().emailInput.text.toString()
                if (validateInputs(email, password)) {
                    print("my emali" + email.trim())
                    // Checked only after validation passes; when offline, no loader is shown and
                    // no request is made.
                    val isOnline = NetworkChecker.isNetworkConnected(requireActivity().applicationContext)
                    if (isOnline) {
                        // The observer in setupUi hides this loader when the result arrives.
                        LoginActivity.Companion.sendShowLoader(activity)
                        val memberRequestModel = MemberRequestModel().apply {
                            username = email.trim()
                            this.password = password
                        }
                        Log.d("member response = memberRequesModel", memberRequestModel.toString())
                        viewModel.loginWithEmail(memberRequestModel)
                    } else {
                        LoginActivity.Companion.sendNotAvailable(activity)
                    }
                }
            }

            ViewIds.forgotPasswordButton -> {
                val fragment = ForgotPasswordFragment()
                callback?.openFragment(fragment, title = resources.getString(StringIds.navigationTitle))
            }

            ViewIds.otherButton -> {
                showOtherDialog()
            }
        }
    }

    // Opens the other sign-in options (the terms and privacy links) over this screen
    private fun showOtherDialog() {
        callback?.openFragment(OtherDialogFragment(), title = resources.getString(StringIds.navigationTitle))
    }

    // Validates email and password fields, updates error messages
    private fun validateInputs(email: String, password: String): Boolean {
        // Both fields are always checked, so each field's error state is refreshed even when the
        // first check fails.
        var isValid = true

        // matches() passes only when the whole trimmed text is an address.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            // Sets the message and enables the error display; the else branch clears both.
            getBinding().nameLayout.error = resources.getString(StringIds.invalidEmail)
            getBinding().nameLayout.isErrorEnabled = true
            isValid = false
        } else {
            getBinding().nameLayout.error = null
            getBinding().nameLayout.isErrorEnabled = false
        }

        // True only for an empty string, so a password of two spaces (length 2) passes.
        if (password.length <= 0) {
            getBinding().emailLayout.error = resources.getString(StringIds.emptyPassword)
            getBinding().emailLayout.isErrorEnabled = true
            isValid = false
        } else {
            getBinding().emailLayout.error = null
            getBinding().emailLayout.isErrorEnabled = false
        }

        return isValid
    }

    private fun submitMemberRegistration(email: String) {
        // Reached from the LOGIN branch; an empty email is still sent when the device is online.
        val isOnline = NetworkChecker.isNetworkConnected(requireActivity().applicationContext)
        if (isOnline) {
            // The arguments are positional, with two nulls between the email and
            // AuthSettings.baseUrl.
            val memberData = MemberData(email, null, null, AuthSettings.baseUrl)
            viewModel.registerMember(memberData)
        } else {
            LoginActivity.Companion.sendNotAvailable(activity)
        }
    }

    // Inflates the login layout and returns the root view
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container.
        binding = ProfileFormBinding.inflate(inflater, container, false)
        val view: ScrollView = getBinding().root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the reference is dropped here; getBinding throws
        // after this point.
        binding = null
    }

    private fun getBinding(): ProfileFormBinding {
        return binding!!
    }

    companion object {
        // ForgotPasswordFragment's names: LoginFragment.factory.create() is newInstance().
        @JvmField val factory: Companion = this
        fun create() = newInstance()

        fun newInstance(): LoginFragment {
            // Both create and newInstance return a fragment with an empty arguments Bundle.
            return LoginFragment().apply { arguments = Bundle() }
        }
    }

    private fun prepareViews() {
    }

    private fun prepareState() {
    }

    private fun initGoogleSignIn() {
        // Builds the options with the client id from resources; requireContext throws if the
        // fragment is unattached, which cannot happen during onActivityCreated.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.u)
            .d(getString(StringIds.googleClientId))
            .b()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
    }

    private fun handleSignInResult(result: ActivityResult) {
        // Cancellation or any other non-OK code is dropped without showing an error.
        if (result.resultCode == Activity.RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            handleSignInTask(task)
        }
    }

    private fun signOutGoogle() {
        // If signOut returns null, nothing is launched; a null sign-in intent is also skipped.
        mGoogleSignInClient.signOut()?.addOnCompleteListener {
            // Launch sign-in intent after sign out
            val signInIntent: Intent? = mGoogleSignInClient.signInIntent
            if (signInIntent != null) {
                signInLauncher.launch(signInIntent)
            }
        }
    }

    private fun handleSignInTask(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws a failure of type ApiException, which the catch below handles;
            // failures of other types propagate.
            val account = task.getResult(ApiException::class.java)
            val email = account?.m()

            // A null account leaves email null, which takes the failure branch.
            if (!email.isNullOrEmpty()) {
                Log.d("member reg =", email.toString())
                Log.d("member reg =", account.toString())
                // "GOOGLE".lowercase() passes "google" as the provider.
                login(email, "GOOGLE".lowercase())
            } else {
                LoginActivity.Companion.sendError(activity, getString(StringIds.googleSignInFailed))
            }
        } catch (e: ApiException) {
            // The status code goes only to the log; the user sees the generic Google failure
            // message.
            Log.w(logTag, "signInResult:failed code=${e.statusCode}")
            LoginActivity.Companion.sendError(activity, getString(StringIds.googleSignInFailed))
        }
    }
}
