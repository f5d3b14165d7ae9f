// Stands in for the component library's Event (renamed events): an event posted on the event bus.
package events;

public class Event {
}
