// Stands in for the renamed copy of Kotlin's sequence builder iterator: runs the builder block up to each value it yields.
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

final class SequenceBuilderIterator extends SequenceScope implements Iterator, Continuation {
    private static final int NOT_READY = 0;
    private static final int READY = 1;
    private static final int DONE = 2;

    private int state = NOT_READY;
    private Object nextValue;
    private Continuation nextStep;

    public void setNextStep(Continuation nextStep) {
        this.nextStep = nextStep;
    }

    @Override
    public boolean hasNext() {
        while (state == NOT_READY) {
            Continuation step = nextStep;
            nextStep = null;
            // Runs the block until it yields a value (READY) or returns (DONE).
            step.resumeWith(Unit.INSTANCE);
        }
        return state == READY;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object value = nextValue;
        nextValue = null;
        state = NOT_READY;
        return value;
    }

    @Override
    public Object yieldValue(Object value, Continuation continuation) {
        nextValue = value;
        state = READY;
        nextStep = continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    // The block has returned: the sequence ends, or its failure is thrown to the caller of hasNext.
    @Override
    public void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
        state = DONE;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
