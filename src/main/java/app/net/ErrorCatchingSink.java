package app.net;

import java.io.IOException;

import kg.a1_2;
import kg.e_2;
import kg.m_2;

import app.story.function.l_2;

/** Forwards to the delegate and reports I/O failures to a callback instead of throwing them. */
public class ErrorCatchingSink extends m_2 {

    private final l_2 onException;
    /**
     * Set on the first IOException and never reset. After that, flush and w do nothing with the
     * delegate.
     */
    private boolean failed;

    public ErrorCatchingSink(a1_2 delegate, l_2 onException) {
        super(delegate);
        this.onException = onException;
    }

    @Override
    public void close() {
        // Close is tried even after a failure, so onException can fire more than once.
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
    public void w(e_2 source, long byteCount) {
        // After a failure, incoming data is discarded.
        if (failed) {
            // Skipping consumes the bytes, so the caller's source still advances.
            source.skip(byteCount);
            return;
        }
        try {
            super.w(source, byteCount);
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }
}
