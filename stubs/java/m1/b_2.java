// Stands in for the ad-services library's renamed coroutine adapter: c(deferred) = the deferred's result as a ListenableFuture.
package m1;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

public final class b_2 {
    private b_2() {
    }

    public static <T> ListenableFuture<T> c(Deferred<? extends T> deferred) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            deferred.invokeOnCompletion(error -> {
                if (error != null) {
                    completer.setException(error);
                } else {
                    completer.set(deferred.getCompleted());
                }
                return Unit.INSTANCE;
            });
            return deferred;
        });
    }
}
