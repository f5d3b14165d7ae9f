// Stands in for androidx.lifecycle.ViewModelProvider under its renamed name: c_2 is its NewInstanceFactory, whose create(Class) is called a(Class).
package androidx.lifecycle;

public final class h0_2 {
    private h0_2() {
    }

    public abstract static class c_2 extends ViewModelProvider.NewInstanceFactory {
        public abstract ViewModel a(Class modelClass);

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) a(modelClass);
        }
    }
}
