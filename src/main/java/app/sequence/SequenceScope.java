/*
 * Abstract scope whose yieldValue takes a value and a continuation, in suspend-function form.
 */
package app.sequence;

public abstract class SequenceScope {
    public abstract Object yieldValue(Object obj, kotlin.coroutines.Continuation continuation);
}
