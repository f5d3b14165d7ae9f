// Stands in for the renamed copy of Kotlin's generator sequence: the first value from one function, each next one from the value before it.
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.sequences.Sequence;

import app.story.function.OneArgFunction;
import app.story.function.ZeroArgFunction;

final class GeneratorSequence implements Sequence {
    private final ZeroArgFunction getInitialValue;
    private final OneArgFunction getNextValue;

    // A null value ends the sequence.
    GeneratorSequence(ZeroArgFunction getInitialValue, OneArgFunction getNextValue) {
        this.getInitialValue = getInitialValue;
        this.getNextValue = getNextValue;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private Object nextItem;
            // -2: nothing computed yet, -1: the next value is still to compute, 0: ended, 1: nextItem is ready.
            private int state = -2;

            private void computeNext() {
                nextItem = state == -2 ? getInitialValue.invoke() : getNextValue.invoke(nextItem);
                state = nextItem == null ? 0 : 1;
            }

            @Override
            public boolean hasNext() {
                if (state < 0) computeNext();
                return state == 1;
            }

            @Override
            public Object next() {
                if (state < 0) computeNext();
                if (state == 0) throw new NoSuchElementException();
                // nextItem stays: getNextValue takes it for the value after it.
                state = -1;
                return nextItem;
            }
        };
    }
}
