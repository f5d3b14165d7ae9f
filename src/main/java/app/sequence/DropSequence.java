/*
 * Wraps a sequence so that iteration skips its first count elements. Skipping is lazy and happens
 * on the iterator's first hasNext or next call. drop merges repeated drops into one wrapper over
 * the original source by adding the counts.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class DropSequence implements Sequence, Droppable {
    private final Sequence sequence;
    private final int count;

    public DropSequence(Sequence sequence, int i) {
        this.sequence = sequence;
        this.count = i;
        // Zero is allowed and skips nothing, while a negative count is rejected.
        if (i >= 0) {
            return;
        }
        throw new IllegalArgumentException(("count must be non-negative, but was " + i + '.').toString());
    }

    public static final int getCount(DropSequence dropSequence) {
        return dropSequence.count;
    }

    public static final Sequence getSequence(DropSequence dropSequence) {
        return dropSequence.sequence;
    }

    @Override // app.sequence.Droppable
    public Sequence drop(int i) {
        // For example, a DropSequence over src with count 2, given drop(3), becomes a DropSequence
        // over src with count 5. If the int sum overflows to a negative value, this sequence is
        // wrapped instead, so the two skips run one after the other.
        int i2 = this.count + i;
        return i2 < 0 ? new DropSequence(this, i) : new DropSequence(this.sequence, i2);
    }

    private final class DropIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
        private final Iterator iterator;
        private int remaining;

        DropIterator(DropSequence dropSequence) {
            // Every iterator pulls a fresh source iterator and its own counter, so separate
            // iterations skip independently.
            this.iterator = DropSequence.getSequence(dropSequence).iterator();
            this.remaining = DropSequence.getCount(dropSequence);
        }

        /**
         * If the source runs out first, remaining stays positive and hasNext just returns false.
         * Once remaining reaches 0, later calls do nothing.
         */
        private final void drop() {
            while (this.remaining > 0 && this.iterator.hasNext()) {
                this.iterator.next();
                this.remaining--;
            }
        }

        @Override
        public boolean hasNext() {
            drop();
            return this.iterator.hasNext();
        }

        @Override
        public Object next() {
            drop();
            return this.iterator.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public Iterator iterator() {
        return new DropIterator(this);
    }
}
