/*
 * Loads a page of tags for a search term through the shared story-list service and publishes the
 * response or the failure through the base class's LiveData. Each call first cancels whatever the
 * base composite holds, so only the latest request can post. The no-argument constructor goes
 * through the default-arguments path that supplies the MainApplication instance.
 */
package app.viewmodel;

import android.app.Application;

import com.bridenia.oxygen.models.TagListResponse;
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

public final class TagListViewModel extends BaseViewModel<TagListResponse> {
    public TagListViewModel() {
        this(null, 1, null);
    }

    public final void loadTagList(String searchTerm, int page) {
        Intrinsics.checkNotNullParameter(searchTerm, "searchTerm");
        // clear disposes the earlier subscriptions but, unlike dispose, leaves the composite
        // usable, so the new subscription below can still be added.
        this.getDisposables().clear();
        CompositeDisposable disposable = this.getDisposables();
        StoryListService service = StoryListService.Companion.getInstance();
        Flowable<TagListResponse> response;
        Flowable<TagListResponse> subscribed;
        Flowable<TagListResponse> retried;
        Flowable observed;
        Disposable subscription;
        // The request passes a fixed third argument of 20; retry(3) sits before observeOn, so up
        // to three resubscriptions run on io and only the fourth failure is delivered to the main
        // thread. A null anywhere in the chain makes checkNotNull throw.
        if (service != null && (response = service.getTagListResponse(searchTerm, page, 20)) != null
                && (subscribed = response.subscribeOn(Schedulers.io())) != null
                && (retried = subscribed.retry(3L)) != null
                && (observed = retried.observeOn(AndroidSchedulers.mainThread())) != null) {
            Function1 onResult = it -> postTagList(this, (TagListResponse) it);
            Consumer onNext = value -> invokeConsumer(onResult, value);
            Function1 onFailure = it -> postTagListError(this, (Throwable) it);
            subscription = observed.subscribe(onNext, value -> invokeErrorConsumer(onFailure, value));
        } else {
            subscription = null;
        }
        Intrinsics.checkNotNull(subscription);
        disposable.add(subscription);
    }

    private static final Unit postTagList(TagListViewModel tagListViewModel, TagListResponse tagListResponse) {
        // A null response throws instead of being posted.
        Intrinsics.checkNotNull(tagListResponse);
        tagListViewModel.notifyData(tagListResponse);
        return Unit.INSTANCE;
    }

    private static final void invokeConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final Unit postTagListError(TagListViewModel tagListViewModel, Throwable throwable) {
        Intrinsics.checkNotNull(throwable);
        tagListViewModel.notifyError(throwable);
        return Unit.INSTANCE;
    }

    private static final void invokeErrorConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    // Default-arguments constructor: bit 1 of the mask substitutes the application instance.
    public TagListViewModel(Application application, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask 1 replaces the given application, here null, with the MainApplication instance.
        this((mask & 1) != 0 ? MainApplication.Companion.getInstance() : application);
    }

    public TagListViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

}
