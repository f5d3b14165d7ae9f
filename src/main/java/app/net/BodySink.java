/*
 * Exposes a body as an Okio Sink, with a separate abort call.
 */
package app.net;

import okio.Sink;

public interface BodySink {

    Sink body();

    void abort();
}
