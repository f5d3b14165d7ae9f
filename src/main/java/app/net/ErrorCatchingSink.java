/*
 * The first IOException from write, flush or close sets a failed flag and goes to the callback.
 * After that, flush does nothing and write drops bytes, but close still calls the delegate.
 */
package app.net;

import java.io.IOException;

import okio.Sink;
import okio.Buffer;
import okio.ForwardingSink;

import app.story.function.OneArgFunction;

/** Forwards to the delegate and reports I/O failures to a callback instead of throwing them. */
public class ErrorCatchingSink extends ForwardingSink {

    private final OneArgFunction onException;
    private boolean failed;

    public ErrorCatchingSink(Sink delegate, OneArgFunction onException) {
        super(delegate);
        this.onException = onException;
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }

    @Override
    public void flush() {
        if (failed) {
            return;
        }
        try {
            super.flush();
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // After a failure, incoming data is discarded.
        if (failed) {
            // Skipping consumes byteCount bytes from source, as a successful write would, so the
            // caller's buffer ends up in the same state.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }
}
