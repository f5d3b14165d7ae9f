// Stand-in for the renamed copy of kotlinx.coroutines.sync.MutexImpl: hands each call on to the real class.
package app.sync2;

import kotlin.coroutines.Continuation;

public class MutexImpl extends kotlinx.coroutines.sync.MutexImpl implements Mutex {

    public MutexImpl(boolean locked) {
        super(locked);
    }

    @Override
    public Object lock(Object owner, Continuation continuation) {
        return super.lock(owner, continuation);
    }
}
