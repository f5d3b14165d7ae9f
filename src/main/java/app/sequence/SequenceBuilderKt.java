/*
 * Turns a block into a sequence by running it as a coroutine, and each iterator() call creates a
 * fresh SequenceBuilderIterator.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;

import app.story.function.TwoArgFunction;

abstract class SequenceBuilderKt {
    public static Iterator buildIterator(TwoArgFunction block) {
        SequenceBuilderIterator iterator = new SequenceBuilderIterator();
        // The iterator acts as both the receiver given to block and the completion continuation.
        // The coroutine is only created here and stored as the first step, not started.
        iterator.setNextStep(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block::invoke, iterator, iterator));
        return iterator;
    }

    public static Sequence buildSequence(TwoArgFunction block) {
        return new Sequence() {
            public Iterator iterator() {
                // Calling iterator() again reruns block from the start.
                return SequenceBuilderKt.buildIterator(block);
            }
        };
    }
}
