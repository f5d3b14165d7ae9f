/*
 * Loads the most-commented entities for an account and page from a shared service and publishes
 * each one, or the failure, through the base class's LiveData. The no-argument constructor and the
 * Factory both go through the default-arguments constructor, which substitutes the MainApplication
 * instance; the main constructor then fetches the service. Every load adds its subscription to the
 * base composite so clearing the view model cancels it.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bridenia.oxygen.models.mostcomments.MostCommentsEntity;
import com.bridenia.oxygen.services.mostcommented.MostCommentedServiceRow2;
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

public final class MostCommentedRow2ViewModel extends BaseViewModel<MostCommentsEntity> {
    private MostCommentedServiceRow2 service;
    public MostCommentedRow2ViewModel() {
        this(null, 1, null);
    }

    public MostCommentedRow2ViewModel(Application mApplication) {
        super(mApplication);
        Intrinsics.checkNotNullParameter(mApplication, "mApplication");
        // The service is fetched once per view model and reused by every load.
        this.service = MostCommentedServiceRow2.INSTANCE.getInstance();
    }

    public final void loadMostCommented(String accountId, int page) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        CompositeDisposable disposable = this.getDisposables();
        MostCommentedServiceRow2 service = this.service;
        Flowable<MostCommentsEntity> response;
        Flowable<MostCommentsEntity> subscribed;
        Flowable observed;
        Disposable subscription;
        // If the service or any step of the chain yields null, subscription stays null and
        // checkNotNull below throws, so a load never ends without either a subscription or an
        // exception.
        if (service != null && (response = service.getMostCommentedStoried(accountId, page)) != null
                && (subscribed = response.subscribeOn(Schedulers.io())) != null
                && (observed = subscribed.observeOn(AndroidSchedulers.mainThread())) != null) {
            // Being a Flowable, the source may emit several entities, and each one becomes its own
            // data wrapper; there is no retry, so the first failure is posted.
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

    private static final Unit postMostCommented(MostCommentedRow2ViewModel stoySummaryViewModel, MostCommentsEntity mostCommentsEntity) {
        // A null entity is dropped without any LiveData update.
        if (mostCommentsEntity != null) {
            stoySummaryViewModel.notifyData(mostCommentsEntity);
        }

        return Unit.INSTANCE;
    }

    private static final void invokeConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final Unit postMostCommentedError(MostCommentedRow2ViewModel stoySummaryViewModel, Throwable throwable) {
        Intrinsics.checkNotNull(throwable);
        stoySummaryViewModel.notifyError(throwable);
        return Unit.INSTANCE;
    }

    private static final void invokeErrorConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    // Default-arguments constructor: bit 1 of the mask substitutes the application instance.
    public MostCommentedRow2ViewModel(Application application, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? MainApplication.Companion.getInstance() : application);
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // Mask 1 with a null application makes the new view model use the MainApplication
            // instance; modelClass is otherwise ignored.
            return (T) new MostCommentedRow2ViewModel(null, 1, null);
        }
    }
}
