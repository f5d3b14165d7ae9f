/*
 * Lazily keeps the elements whose predicate result equals sendWhen. With true it keeps matches,
 * and with false it keeps non-matches. The iterator looks ahead to the next kept element and
 * caches it, so repeated hasNext calls do not advance the source.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import java.util.NoSuchElementException;

import app.story.function.OneArgFunction;

public final class FilteringSequence implements Sequence {
    private final Sequence sequence;
    private final boolean sendWhen;
    private final OneArgFunction predicate;

    public FilteringSequence(Sequence sequence, boolean z, OneArgFunction predicate) {
        this.sequence = sequence;
        this.sendWhen = z;
        this.predicate = predicate;
    }

    public static final OneArgFunction getPredicate(FilteringSequence filteringSequence) {
        return filteringSequence.predicate;
    }

    public static final boolean getSendWhen(FilteringSequence filteringSequence) {
        return filteringSequence.sendWhen;
    }

    public static final Sequence getSequence(FilteringSequence filteringSequence) {
        return filteringSequence.sequence;
    }

    private final class FilteringIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
        private Object nextItem;
        private final Iterator iterator = FilteringSequence.getSequence(FilteringSequence.this).iterator();
        /**
         * -1 means not yet looked ahead, 1 means nextItem holds a kept element, and 0 means the
         * source is exhausted.
         */
        private int state = -1;

        private final void computeNext() {
            while (this.iterator.hasNext()) {
                Object next = this.iterator.next();
                // The predicate must return a Boolean, since a null result fails on unboxing. For
                // example, with isEven and sendWhen false, the source 1, 2, 3 yields 1 and 3.
                if (((Boolean) FilteringSequence.getPredicate(FilteringSequence.this).invoke(next)).booleanValue() == FilteringSequence.getSendWhen(FilteringSequence.this)) {
                    this.nextItem = next;
                    this.state = 1;
                    return;
                }
            }
            // State 0 is never reset to -1, so an exhausted iterator stops calling the source.
            this.state = 0;
        }

        @Override
        public boolean hasNext() {
            if (this.state == -1) computeNext();
            return this.state == 1;
        }

        @Override
        public Object next() {
            if (this.state == -1) computeNext();
            if (this.state == 0) throw new NoSuchElementException();
            Object item = this.nextItem;
            // Clearing nextItem drops the reference to the returned element. Resetting to -1 makes
            // the next call search for the following match.
            this.nextItem = null;
            this.state = -1;
            return item;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public Iterator iterator() {
        return new FilteringIterator();
    }
}
