/*
 * Pairs an optional result with an optional error for one LiveData emission, with value equality
 * and hashing over both fields.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class LiveDataWrapper<T> {
    private T data;
    private Throwable error;

    public LiveDataWrapper(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public final T getData() {
        return this.data;
    }

    public final Throwable getError() {
        return this.error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LiveDataWrapper)) {
            return false;
        } else {
            LiveDataWrapper that = (LiveDataWrapper)other;
            // areEqual treats two nulls as equal and otherwise calls equals.
            if (!Intrinsics.areEqual(this.data, that.data)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.error, that.error);
            }
        }
    }

    @Override
    public int hashCode() {
        int dataHash = this.data == null ? 0 : this.data.hashCode();
        int errorHash = this.error == null ? 0 : this.error.hashCode();
        // For a data hash of 5 and no error this gives 5 * 31 + 0 = 155.
        return dataHash * 31 + errorHash;
    }

    @Override
    public String toString() {
        Object data = this.data;
        Throwable error = this.error;
        return "LiveDataWrapper(data=" + data + ", error=" + error + ")";
    }

    // Default-arguments constructor: bits 1 and 2 of the mask reset data and error to null.
    public LiveDataWrapper(T data, Throwable error, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // With mask 2, as notifyData passes, data is kept and error becomes null; mask 3 would
        // null both, and the marker is not read.
        this((mask & 1) != 0 ? null : data, (mask & 2) != 0 ? null : error);
    }
}
