/*
 * A linked segment of atomic slots used by the semaphore code, each segment sized by
 * SemaphoreKt.getSegmentSize().
 */
package app.sync2;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

final class SemaphoreSegment extends Segment {
	private final AtomicReferenceArray slots;

	public SemaphoreSegment(long id, SemaphoreSegment semaphoreSegment, int i) {
		super(id, semaphoreSegment, i);
		this.slots = new AtomicReferenceArray(SemaphoreKt.getSegmentSize());
	}

	@Override
	public int getNumberOfSlots() {
		return SemaphoreKt.getSegmentSize();
	}

	@Override
	public void onCancellation(int i, Throwable cause, CoroutineContext context) {
		// A cancelled waiter's slot is overwritten with the shared cancelled symbol before
		// onSlotCleaned is called, so the marker is in place when the slot is counted as cleaned.
		Symbol cancelled = SemaphoreKt.getCancelled();
		getSlots().set(i, cancelled);
		onSlotCleaned();
	}

	@Override
	public String toString() {
		return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
	}

	public final AtomicReferenceArray getSlots() {
		return this.slots;
	}
}
