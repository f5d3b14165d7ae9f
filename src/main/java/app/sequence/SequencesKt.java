/*
 * Builds sequences that allow only one iteration by wrapping them in ConstrainedOnceSequence,
 * which throws on a second iterator() call.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

import app.story.function.ZeroArgFunction;

abstract class SequencesKt extends OpinionHolder {
    public static Sequence asSequence(Iterator iterator) {
        return constrainOnce(new Sequence() {
            public Iterator iterator() {
                // The same iterator is returned on every call, which is why the result is
                // constrained to one iteration.
                return iterator;
            }
        });
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        // A sequence that is already constrained is returned as is, so it is never wrapped twice.
        return sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence);
    }

    public static Sequence generateSequence(ZeroArgFunction nextFunction) {
        return constrainOnce(new GeneratorSequence(nextFunction, it -> {
            return invokeNextFunction(nextFunction, it);
        }));
    }
    /**
     * The previous element is ignored, and each element comes from a fresh nextFunction call.
     */
    private static final Object invokeNextFunction(ZeroArgFunction nextFunction, Object it) {
        return nextFunction.invoke();
    }
}
