// Stand-in for the renamed copy of kotlinx.coroutines.sync.SemaphoreKt: the two values SemaphoreSegment reads.
package app.sync2;

import kotlinx.coroutines.internal.Symbol;

public final class SemaphoreKt {
    private static final Symbol CANCELLED = new Symbol("CANCELLED");

    // Same system property and default as the real library.
    private static final int SEGMENT_SIZE = Integer.getInteger("kotlinx.coroutines.semaphore.segmentSize", 16);

    private SemaphoreKt() {}

    public static int getSegmentSize() {
        return SEGMENT_SIZE;
    }

    public static Symbol getCancelled() {
        return CANCELLED;
    }
}
