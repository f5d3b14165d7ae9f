/*
 * Factory for MutexImpl-backed Mutex instances, plus accessors for shared marker symbols such as
 * NO_OWNER.
 */
package app.sync2;

import kotlinx.coroutines.internal.Symbol;

public abstract class MutexKt {
	private static final Symbol NO_OWNER = new Symbol("NO_OWNER");
	private static final Symbol ALREADY_LOCKED_BY_OWNER = new Symbol("ALREADY_LOCKED_BY_OWNER");

	/**
	 * Passes the requested initial lock state straight through to MutexImpl.
	 */
	public static final Mutex createMutex(boolean locked) {
		return new MutexImpl(locked);
	}

	// Bit 0 of the mask selects the default value for locked.
	public static Mutex createMutex$default(boolean locked, int mask, Object marker) {
		return createMutex((mask & 1) != 0 ? false : locked);
	}

	public static final Symbol getNoOwner() {
		return NO_OWNER;
	}
}
