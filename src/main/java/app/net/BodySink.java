package app.net;

import kg.a1_2;

/**
 * Supplies a body to write into, plus abort() for abandoning it.
 */
public interface BodySink {

    a1_2 body();

    void abort();
}
