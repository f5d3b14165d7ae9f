/*
 * Loads an account's comments one page at a time. loadComments subscribes on an io thread and
 * passes the result or the error to the base class's notifyData or notifyError on the main thread.
 * The nested Factory lets a ViewModelProvider build the model, since the constructor needs the
 * Application.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bridenia.oxygen.models.mycomments.MyComments;
import com.bridenia.oxygen.services.MyCommentsService;
import com.bridenia.prothomalo.MainApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in member's comments, a page at a time, posted as MyComments.
 */
public final class MyCommentsViewModel extends BaseViewModel<MyComments> {
    public MyCommentsViewModel(Application application) {
        super(application);
    }

    public final void loadComments(String accountId, String sessionId, int page) {
        // The subscription goes into the base class's disposables, so its lifetime is tied to
        // whatever the base class does with that container.
        getDisposables().add(MyCommentsService.Companion.getInstance().getMyComments(accountId, sessionId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyData, this::notifyError));
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored, so any requested class gets a MyCommentsViewModel cast to T.
            // Asking for another class fails with a ClassCastException where the result is used.
            return (T) new MyCommentsViewModel(MainApplication.Companion.getInstance());
        }
    }
}
