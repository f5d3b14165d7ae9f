/*
 * Refreshes the integration token as a WorkManager job by exchanging the stored JWT for a new
 * token. doWork sends the JWT and the realm id to MobileAuthServiceLocator and observes the reply
 * on the main thread. The reply goes to onTokenResponse or onTokenError. The subscription is kept
 * in disposables so that onStopped can cancel it.
 */
package com.bridenia.prothomalo.backgroundworkers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.auth.MobileAuthServiceLocator;

import com.prothomalo.english.R;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import retrofit2.Response;

import session.SessionManager;

public final class RetryJWTWorker extends Worker {
    private final CompositeDisposable disposables;
    private MobileAuthServiceLocator jwtRepository;

    public RetryJWTWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.disposables = new CompositeDisposable();
        this.jwtRepository = MobileAuthServiceLocator.Companion.getInstance();
    }

    /**
     * A successful response has its x-integration-token header saved through SessionManager; an
     * exception while reading the response shows the same toast as a request error.
     */
    private void onTokenResponse(Response response) {
        try {
            if (response.isSuccessful()) {
                // The token is logged and saved only when the header is present.
                String token = response.headers().get("x-integration-token");
                if (token != null) {
                    Log.d("reponse for jwt is ", "token received");
                    SessionManager.Companion.saveIntegrationToken(token);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Context applicationContext = getApplicationContext();
            if (applicationContext != null) {
                CommonUtilsKt.showShortToast(applicationContext, "JWT is not available.");
            }
        }
    }

    /**
     * Handles a failed request: prints the error and shows a short toast when an application
     * context is available.
     */
    private void onTokenError(Throwable e) {
        e.printStackTrace();
        Context applicationContext = getApplicationContext();
        if (applicationContext != null) {
            CommonUtilsKt.showShortToast(applicationContext, "JWT is not available.");
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        Disposable disposable;
        String jwt = SessionManager.Companion.getJwt();
        // With no JWT stored there is nothing to exchange, and the job still reports success.
        if (TextUtils.isEmpty(jwt)) {
            return ListenableWorker.Result.success();
        }
        // The realm id comes from a string resource and is sent with the JWT in the token request.
        String string = getApplicationContext().getString(R.string.realm_id);
        CompositeDisposable compositeDisposable = this.disposables;
        Single requestToken = this.jwtRepository.requestToken(jwt, string);
        Single observed;
        // A null Single leaves disposable null, so the requireNonNull below throws
        // NullPointerException out of doWork.
        if (requestToken != null && (observed = requestToken.observeOn(AndroidSchedulers.mainThread())) != null) {
            disposable = observed.subscribe(obj -> onTokenResponse((Response) obj), obj -> onTokenError((Throwable) obj));
        } else {
            disposable = null;
        }
        Objects.requireNonNull(disposable);
        compositeDisposable.add(disposable);
        // Success is returned as soon as the request is subscribed; the token result arrives later
        // through the two handlers.
        return ListenableWorker.Result.success();
    }

    @Override
    public void onStopped() {
        // clear disposes the pending request; dispose then makes the composite dispose anything
        // added to it afterwards.
        this.disposables.clear();
        this.disposables.dispose();
        super.onStopped();
    }
}
