/*
 * Callback interface for window tick and reset events that carry a WindowCounter, plus a shared
 * no-op implementation.
 */
package app.window;

import app.counter.WindowCounter;

public interface WindowListener {

    void onWindowTick(
            int elapsedInTick,
            WindowCounter windowCounter,
            long callbackThreadId);

    void onWindowReset(
            WindowCounter windowCounter);

    final class NoOpWindowListener implements WindowListener {

        /**
         * A private constructor keeps this the only instance, so callers that need a listener but
         * ignore events can share it.
         */
        public static final NoOpWindowListener INSTANCE = new NoOpWindowListener();

        private NoOpWindowListener() {}

        @Override
        public void onWindowTick(
                int elapsedInTick,
                WindowCounter windowCounter,
                long callbackThreadId) {
        }

        @Override
        public void onWindowReset(
                WindowCounter windowCounter) {
        }
    }
}
