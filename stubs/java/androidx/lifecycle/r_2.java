// Stands in for androidx.lifecycle.MutableLiveData under its renamed name: n(value) is its setValue.
package androidx.lifecycle;

public class r_2<T> extends MutableLiveData<T> {
    public void n(T value) {
        setValue(value);
    }
}
