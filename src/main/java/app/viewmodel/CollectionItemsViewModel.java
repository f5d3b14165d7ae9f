package app.viewmodel;

import android.app.Application;

import com.bridenia.oxygen.models.latest.home.CollectionResponse;
import com.bridenia.oxygen.services.CollectionService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages of one collection's items. Each page is posted as a CollectionResponse.
 */
public final class CollectionItemsViewModel extends BaseViewModel<CollectionResponse> {
    private final String slug;

    public CollectionItemsViewModel(Application application, String slug) {
        super(application);
        this.slug = slug;
    }

    /**
     * Asks for limit items from offset of the collection this view model was made for.
     */
    public final void loadItems(int limit, int offset) {
        loadItems(limit, offset, slug);
    }

    /** The same request, under the name CollectionFragment pages by. */
    public final void loadPage(int limit, int offset) { loadItems(limit, offset); }

    public final void loadItems(int limit, int offset, String slug) {
        getDisposables().add(CollectionService.Companion.getInstance().getCollectionResponse(slug, limit, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyData, this::notifyError));
    }
}
