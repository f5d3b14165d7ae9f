// Stands in for the component library's subscriber registry (renamed events): subscribers run on the default executor.
package events;

public interface Registry {
    void register(Class eventType, Subscriber subscriber);
}
