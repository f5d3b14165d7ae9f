package factory;

import androidx.lifecycle.ViewModelProvider;

import com.bridenia.prothomalo.MainApplication;

/**
 * Makes view models whose constructor takes the application, with the app's own instance.
 */
public final class ViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    public ViewModelFactory() {
        super(MainApplication.Companion.getInstance());
    }
}
