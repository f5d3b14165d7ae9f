/*
 * Runs a story search for a term and page through a shared story-list service and publishes the
 * results or the failure through the base class's LiveData. The service is looked up on each call,
 * the request is retried on failure, and the subscription joins the base composite so clearing the
 * view model cancels it. The no-argument constructor goes through the default-arguments path that
 * supplies the MainApplication instance.
 */
package app.viewmodel;

import android.app.Application;

import com.bridenia.oxygen.models.search.AdvancedSearchStoryResults;
import com.bridenia.oxygen.services.StoryListService;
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

public final class SearchViewModel extends BaseViewModel<AdvancedSearchStoryResults> {
    public SearchViewModel() {
        this(null, 1, null);
    }

    /**
     * A null result throws from checkNotNull rather than being posted.
     */
    private static final Unit postSearchResults(SearchViewModel searchViewModel, AdvancedSearchStoryResults advancedSearchStoryResults) {
        Intrinsics.checkNotNull(advancedSearchStoryResults);
        searchViewModel.notifyData(advancedSearchStoryResults);
        return Unit.INSTANCE;
    }
    private static final void invokeConsumer(Function1 function, Object value) {
        function.invoke(value);
    }
    private static final Unit postSearchError(SearchViewModel searchViewModel, Throwable throwable) {
        Intrinsics.checkNotNull(throwable);
        searchViewModel.notifyError(throwable);
        return Unit.INSTANCE;
    }
    private static final void invokeErrorConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    public final void searchStories(String searchTerm, int page) {
        Intrinsics.checkNotNullParameter(searchTerm, "searchTerm");
        CompositeDisposable disposable = this.getDisposables();
        StoryListService service = StoryListService.Companion.getInstance();
        Flowable<AdvancedSearchStoryResults> response;
        Flowable<AdvancedSearchStoryResults> subscribed;
        Flowable<AdvancedSearchStoryResults> observed;
        Flowable retried;
        Disposable subscription;
        // The request passes a fixed third argument of 20; retry sits after observeOn but
        // resubscribes the whole upstream, so each of up to three extra attempts still runs on the
        // io scheduler and only the fourth failure reaches postSearchError. If any step returns
        // null, subscription stays null and checkNotNull throws.
        if (service != null
                && (response = service.getSearchStoryListResponse(searchTerm, page, 20)) != null
                && (subscribed = response.subscribeOn(Schedulers.io())) != null
                && (observed = subscribed.observeOn(AndroidSchedulers.mainThread())) != null
                && (retried = observed.retry(3L)) != null) {
            Function1 onResult = it -> postSearchResults(this, (AdvancedSearchStoryResults) it);
            Consumer onNext = value -> invokeConsumer(onResult, value);
            Function1 onFailure = it -> postSearchError(this, (Throwable) it);
            subscription = retried.subscribe(onNext, value -> invokeErrorConsumer(onFailure, value));
        } else {
            subscription = null;
        }
        Intrinsics.checkNotNull(subscription);
        // Earlier searches are not cancelled here, so their results may still be posted after a
        // newer search starts.
        disposable.add(subscription);
    }

    // Default-arguments constructor: bit 1 of the mask substitutes the application instance.
    public SearchViewModel(Application application, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? MainApplication.Companion.getInstance() : application);
    }

    public SearchViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

}
