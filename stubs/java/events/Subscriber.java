// Stands in for the component library's event handler interface (renamed events).
package events;

public interface Subscriber {
    void handle(Event event);
}
