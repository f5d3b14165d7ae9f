// Stands in for the component library's deferred-provider interface (renamed providers): bind hands the provider to the setter once it is there.
package providers;

public interface ProviderBinder {
    void bind(Setter setter);

    interface Setter {
        void set(Provider provider);
    }
}
