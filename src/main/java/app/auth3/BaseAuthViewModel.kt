package app.auth3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import auth.AuthAction
import auth.AuthResult
import com.bridenia.qtauth.models.Member
import com.bridenia.qtauth.models.MemberAuthToken
import com.bridenia.qtauth.models.MemberData
import com.bridenia.qtauth.models.MemberRequestModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the auth view models: the member auth calls, one LiveData that reports each call's
 * outcome as an AuthResult, and the subscriptions of the calls, disposed when the model is
 * cleared. Results are set on the main thread, where the calls deliver them.
 */
abstract class BaseAuthViewModel(application: Application) : AndroidViewModel(application) {

    private val compositeDisposable = CompositeDisposable()

    private val result = MutableLiveData<AuthResult>()

    val authResult: LiveData<AuthResult>
        get() = result

    // LoginFragment's name for authResult.
    val authResponse: LiveData<AuthResult>?
        get() = result

    fun getCompositeDisposable(): CompositeDisposable = compositeDisposable

    protected fun notifySuccess(action: AuthAction, data: Any?) {
        result.value = AuthResult(action, data)
    }

    protected fun notifyFailure(action: AuthAction, error: Throwable) {
        result.value = AuthResult(action, error = error)
    }

    abstract fun registerMember(memberRequestModel: MemberRequestModel)

    abstract fun updateProfileImage(url: String?, memberId: String?)

    abstract fun updateProfile(xQtTokenAuth: String?, it: Member?)

    abstract fun uploadProfileImage(xQtTokenAuth: String, imagePath: String, mime: String)

    abstract fun forgotPassword(memberRequestModel: MemberRequestModel)

    abstract fun verifyEmail(memberRequestModel: MemberData)

    abstract fun fetchIntegrationToken(xTokenAuth: String?, clientId: String?)

    abstract fun loginWithSocialToken(memberRequestModel: MemberAuthToken, authType: String)

    abstract fun createMemberAccount(memberRequestModel: MemberRequestModel)

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
