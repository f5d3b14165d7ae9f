/*
 * Loads a breaking-news collection through a service, off the main thread and with retries, and
 * publishes the response or the failure through the base class's LiveData. Each load adds its
 * subscription to the base composite so clearing the view model cancels it; the Factory builds
 * instances bound to the MainApplication instance.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bridenia.oxygen.models.latest.home.CollectionResponse;
import com.bridenia.oxygen.services.BreakingNewsService;
import com.bridenia.oxygen.utils.widgets.ExtensionsKt;
import com.bridenia.prothomalo.MainApplication;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BreakingNewsViewModel extends BaseViewModel<CollectionResponse> {
    /**
     * A null response throws from checkNotNull instead of being posted; otherwise the response
     * becomes a data wrapper.
     */
    private static final Unit postBreakingNews(BreakingNewsViewModel breakingNewsViewModel, CollectionResponse collectionResponse) {
        Intrinsics.checkNotNull(collectionResponse);
        breakingNewsViewModel.notifyData(collectionResponse);
        return Unit.INSTANCE;
    }
    /**
     * Adapts the Function1 callbacks to RxJava's Consumer interface.
     */
    private static final void invokeConsumer(Function1 function, Object value) {
        function.invoke(value);
    }
    private static final Unit postBreakingNewsError(BreakingNewsViewModel breakingNewsViewModel, Throwable throwable) {
        ExtensionsKt.logdExt("breaking news Error == " +throwable);
        Intrinsics.checkNotNull(throwable);
        breakingNewsViewModel.notifyError(throwable);
        return Unit.INSTANCE;
    }
    private static final void invokeErrorConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    public BreakingNewsViewModel() {
        super(MainApplication.Companion.getInstance());
    }

    public final void loadBreakingNews() {
        CompositeDisposable disposable = getDisposables();
        // The request runs on the io scheduler; retry(3) resubscribes up to three more times, so
        // onFailure sees an error only after four failed attempts, and results arrive on the main
        // thread that setValue needs.
        Single single = BreakingNewsService.Companion.getInstance("id,slug,headline").getBreakingNews(0,5).subscribeOn(Schedulers.io()).retry(3L).observeOn(AndroidSchedulers.mainThread());
        Function1 onResult = it -> postBreakingNews(this, (CollectionResponse) it);
        Consumer onSuccess = value -> invokeConsumer(onResult, value);
        Function1 onFailure = it -> postBreakingNewsError(this, (Throwable) it);
        Disposable disp = single.subscribe(onSuccess, value -> invokeErrorConsumer(onFailure, value));
        Intrinsics.checkNotNull(disp);
        disposable.add(disp);
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // Ignores modelClass and always returns this view model, so the unchecked cast only
            // holds when this class is requested.
            return (T) new BreakingNewsViewModel();
        }
    }
}
