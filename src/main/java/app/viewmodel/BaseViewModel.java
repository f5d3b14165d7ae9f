/*
 * Base for Android view models that publish one wrapped result or error at a time through a
 * LiveData and keep their RxJava subscriptions in a shared CompositeDisposable. Subclasses add
 * subscriptions and call notifyData or notifyError on the main thread; onCleared disposes
 * everything.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bridenia.oxygen.utils.widgets.ExtensionsKt;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModel<T> extends AndroidViewModel {
    private MutableLiveData<LiveDataWrapper<T>> liveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application mApplication) {
        super(mApplication);
        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
    }

    @Override
    protected void onCleared() {
        ExtensionsKt.logeExt("Call onCleared of BaseViewModel");
        disposables.clear();
        // After dispose, any subscription later added to this composite is disposed at once
        // instead of being kept.
        disposables.dispose();
        super.onCleared();
    }

    public final MutableLiveData<LiveDataWrapper<T>> getLiveData() {
        return liveData;
    }

    public final CompositeDisposable getDisposables() {
        return disposables;
    }

    protected final void notifyData(T data){
        ExtensionsKt.logdExt("Data Notified :" + data);
        // Mask 2 forces the wrapper's error to null, so a data wrapper never carries an error;
        // setValue must run on the main thread.
        liveData.setValue(new LiveDataWrapper<>(data, null, 2,null));
    }

    protected final void notifyError(Throwable err) {
        Intrinsics.checkNotNullParameter(err, "err");
        ExtensionsKt.logeExt("Error notified :" + err);
        liveData.setValue(new LiveDataWrapper<>(null, err));
    }
}
