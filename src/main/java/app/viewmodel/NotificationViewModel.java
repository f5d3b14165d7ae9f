package app.viewmodel;

import android.app.Application;

import app.attributes.NotificationResponse;

import com.bridenia.oxygen.services.latest.NotificationService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The notifications sent to the app, fetched from the server and posted as a
 * NotificationResponse.
 */
public final class NotificationViewModel extends BaseViewModel<NotificationResponse> {
    public NotificationViewModel(Application application) {
        super(application);
    }

    /**
     * Asks for limit notifications from offset; the server counts pages of limit from 0.
     */
    public final void loadNotifications(int limit, int offset) {
        getDisposables().add(NotificationService.Companion.getInstance().getNotificationResponse(offset / limit, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyData, this::notifyError));
    }
}
