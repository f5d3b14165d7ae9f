/*
 * Lazily maps each element of a source sequence through a transformer as it is read. The output
 * has exactly as many elements as the source. The transformer runs in next only, never in hasNext.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;

import app.story.function.OneArgFunction;

public final class TransformingSequence implements Sequence {
    private final Sequence sequence;
    private final OneArgFunction transformer;

    public TransformingSequence(Sequence sequence, OneArgFunction transformer) {
        this.sequence = sequence;
        this.transformer = transformer;
    }

    public static final Sequence getSequence(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final OneArgFunction getTransformer(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    private final class TransformingIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
        /**
         * Each iterator gets its own source iterator, so separate iterations do not share
         * position.
         */
        private final Iterator iterator = TransformingSequence.getSequence(TransformingSequence.this).iterator();

        @Override
        public boolean hasNext() { return this.iterator.hasNext(); }

        @Override
        public Object next() {
            // Results are not cached, so iterating twice calls the transformer again for every
            // element. Source errors such as NoSuchElementException pass straight through.
            return TransformingSequence.getTransformer(TransformingSequence.this).invoke(this.iterator.next());
        }

        @Override
        public void remove() { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
    }

    @Override
    public Iterator iterator() {
        return new TransformingIterator();
    }
}
