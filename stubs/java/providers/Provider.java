// Stands in for the component library's Provider interface (renamed providers): supplies a value on get().
package providers;

public interface Provider<T> {
    T get();
}
