/*
 * Keeps the most recent Context and hands it to every registered OnContextAvailableListener.
 * dispatchContext stores the context and then calls each listener. addListener calls a new
 * listener at once if a context is present. clearContext drops only the context and keeps the
 * listeners.
 */
package app.broadcast;

import android.content.Context;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.activity.contextaware.OnContextAvailableListener;

import runtime.Preconditions;

public final class ContextRegistry {

    /**
     * Volatile, so a context dispatched on one thread is seen by addListener on another.
     */
    private volatile Context context;

    private final Set listeners =
        new CopyOnWriteArraySet();

    // A listener added after a context is set is notified right away.
    public final void addListener(OnContextAvailableListener listener) {
        Preconditions.checkNotNullParameter(listener, "listener");
        // Reads the field once, so the null check and the call use the same context even if
        // clearContext runs in between.
        Context context = this.context;
        if (context != null) {
            listener.onContextAvailable(context);
        }
        listeners.add(listener);
    }

    public final void clearContext() {
        context = null;
    }

    public final void dispatchContext(Context context) {
        Preconditions.checkNotNullParameter(context, "context");
        this.context = context;

        // The copy-on-write iterator walks a snapshot, so listeners added during this loop are not
        // called in this pass.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((OnContextAvailableListener) it.next()).onContextAvailable(context);
        }
    }
}
