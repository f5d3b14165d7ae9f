/*
 * Declares a mutual-exclusion lock whose lock call suspends through a Continuation, with an
 * optional owner object passed to every operation.
 */
package app.sync2;

import kotlin.coroutines.Continuation;

public interface Mutex {
	Object lock(Object obj, Continuation continuation);

	boolean tryLock(Object obj);

	boolean isLocked();

	void unlock(Object obj);

	/**
	 * Helpers for calls with omitted arguments: bit 0 of the mask replaces the owner with null,
	 * and a non-null marker is rejected.
	 */
	abstract class DefaultImpls {
		public static boolean tryLock(Mutex mutex, Object obj, int i, Object obj2) {
			if (obj2 != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
			}
			if ((i & 1) != 0) {
				obj = null;
			}
			return mutex.tryLock(obj);
		}

		public static void unlock(Mutex mutex, Object obj, int i, Object obj2) {
			if (obj2 != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
			}
			if ((i & 1) != 0) {
				obj = null;
			}
			mutex.unlock(obj);
		}
	}
}
