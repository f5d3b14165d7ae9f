/*
 * Fetches most-commented entities by account and page from a shared service, publishing each
 * emitted entity or the failure through the base class's LiveData. Constructors funnel into the
 * one-argument constructor, where the service field's initializer runs after the base constructor;
 * the default-arguments path used by the no-argument constructor and the Factory supplies the
 * MainApplication instance. Each load's subscription joins the base composite, so clearing the
 * view model cancels it.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bridenia.oxygen.models.mostcomments.MostCommentsEntity;
import com.bridenia.oxygen.services.mostcommented.MostCommentedService;
import com.bridenia.prothomalo.MainApplication;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MostCommentedViewModel extends BaseViewModel<MostCommentsEntity> {
    /**
     * Field initializers run only in the constructor that calls super, so each instance gets its
     * service there, whichever public constructor was used.
     */
    private MostCommentedService service = MostCommentedService.INSTANCE.getInstance();

    public MostCommentedViewModel() {
        this(null, 1, null);
    }

    public final void loadMostCommented(String accountId, int page) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        CompositeDisposable disposable = this.getDisposables();
        MostCommentedService service = this.service;
        Flowable<MostCommentsEntity> response;
        Flowable<MostCommentsEntity> subscribed;
        Flowable observed;
        Disposable subscription;
        // A null at any point in the chain leaves subscription null, making checkNotNull throw
        // rather than letting the load silently do nothing.
        if (service != null && (response = service.getMostCommentedStoried(accountId, page)) != null
                && (subscribed = response.subscribeOn(Schedulers.io())) != null
                && (observed = subscribed.observeOn(AndroidSchedulers.mainThread())) != null) {
            // Every entity the Flowable emits is posted separately; without retry, the first error
            // goes straight to postMostCommentedError.
            Function1 onResult = it -> postMostCommented(this, (MostCommentsEntity) it);
            Consumer onNext = value -> invokeConsumer(onResult, value);
            Function1 onFailure = it -> postMostCommentedError(this, (Throwable) it);
            subscription = observed.subscribe(onNext, value -> invokeErrorConsumer(onFailure, value));
        } else {
            subscription = null;
        }
        Intrinsics.checkNotNull(subscription);
        disposable.add(subscription);
    }

    private static final Unit postMostCommented(MostCommentedViewModel stoySummaryViewModel, MostCommentsEntity mostCommentsEntity) {
        // Null entities are skipped, leaving the LiveData unchanged.
        if (mostCommentsEntity != null) {
            stoySummaryViewModel.notifyData(mostCommentsEntity);
        }

        return Unit.INSTANCE;
    }

    private static final void invokeConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final Unit postMostCommentedError(MostCommentedViewModel stoySummaryViewModel, Throwable throwable) {
        Intrinsics.checkNotNull(throwable);
        stoySummaryViewModel.notifyError(throwable);
        return Unit.INSTANCE;
    }

    private static final void invokeErrorConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    // Default-arguments constructor: bit 1 of the mask substitutes the application instance.
    public MostCommentedViewModel(Application application, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask 1 with a null application becomes the MainApplication instance; mask 0 would pass
        // the argument through.
        this((mask & 1) != 0 ? MainApplication.Companion.getInstance() : application);
    }

    public MostCommentedViewModel(Application mApplication) {
        super(mApplication);
        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return (T) new MostCommentedViewModel(null, 1, null);
        }
    }
}
