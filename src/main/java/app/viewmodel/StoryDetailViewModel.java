/*
 * Loads one story by slug through a shared detail service and publishes the response or the
 * failure through the base class's LiveData. The request runs on the io scheduler with retries and
 * delivers on the main thread, and its subscription joins the base composite so clearing the view
 * model cancels it. The no-argument constructor and the Factory both take the default-arguments
 * path that supplies the MainApplication instance.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bridenia.oxygen.models.story.StoryResponse;
import com.bridenia.oxygen.services.StoryDetailService;
import com.bridenia.prothomalo.MainApplication;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StoryDetailViewModel extends BaseViewModel<StoryResponse> {
    public StoryDetailViewModel() {
        this(null, 1, null);
    }

    public final void loadStoryDetail(String slug) {
        Intrinsics.checkNotNullParameter(slug, "slug");
        CompositeDisposable disposable = getDisposables();
        // retry(3) follows subscribeOn, so up to three resubscriptions also run on io, and an
        // error is posted only after four failed attempts.
        Single single = StoryDetailService.Companion.getInstance().getStoryDetailResponse(slug).subscribeOn(Schedulers.io()).retry(3L).observeOn(AndroidSchedulers.mainThread());
        Function1 onResult = it -> postStoryDetail(this, (StoryResponse) it);
        Consumer onSuccess = value -> invokeConsumer(onResult, value);
        Function1 onFailure = it -> postStoryDetailError(this, (Throwable) it);
        // The subscription is added directly; earlier loads are not cancelled, so several slugs
        // can be in flight at once.
        disposable.add(single.subscribe(onSuccess, value -> invokeErrorConsumer(onFailure, value)));
    }

    private static final Unit postStoryDetail(StoryDetailViewModel storyDetailViewModel, StoryResponse storyResponse) {
        // A null response throws rather than being posted.
        Intrinsics.checkNotNull(storyResponse);
        storyDetailViewModel.notifyData(storyResponse);
        return Unit.INSTANCE;
    }

    private static final void invokeConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final Unit postStoryDetailError(StoryDetailViewModel stoySummaryViewModel, Throwable throwable) {
        Intrinsics.checkNotNull(throwable);
        stoySummaryViewModel.notifyError(throwable);
        return Unit.INSTANCE;
    }

    private static final void invokeErrorConsumer(Function1 function, Object value) {
        function.invoke(value);
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // modelClass is checked for null but otherwise ignored; the cast only holds when this
            // class is requested.
            return (T) new StoryDetailViewModel(null, 1, null);
        }
    }

    // Default-arguments constructor: bit 1 of the mask substitutes the application instance.
    public StoryDetailViewModel(Application application, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? MainApplication.Companion.getInstance() : application);
    }

    public StoryDetailViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

}
