/*
 * Builds, for each request, a CollectionItemsViewModel of the slug given at construction, with the
 * application instance.
 */
package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.CollectionItemsViewModel;

import com.bridenia.prothomalo.MainApplication;

/**
 * Makes the CollectionItemsViewModel of one collection slug.
 */
public final class CollectionViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final String slug;

    public CollectionViewModelFactory(String slug) {
        this.slug = slug;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored, so asking for any other class gets this model and fails with
        // ClassCastException where the caller uses it.
        return (T) new CollectionItemsViewModel(MainApplication.Companion.getInstance(), slug);
    }
}
