package di.runtime;

import runtime.Preconditions;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import events.Event;
import events.ExecutorRegistry;
import events.Registry;
import events.Subscriber;

/** Registry of event subscribers and the executors they are run on. */
class EventBus implements ExecutorRegistry, Registry {
  // MUTABLE STATE
  private final Map subscribers = new HashMap();
  /**
   * While non-null, post() queues events here instead of delivering them; drainPending() sets it
   * to null once, and from then on post() delivers directly.
   */
  private Queue pendingEvents = new ArrayDeque();

  private final Executor executor;

  /** Creates an {@code EventBus} with the given {@code executor}. */
  EventBus(Executor executor) {
    this.executor = executor;
  }

  @Override
  public synchronized void register(Class eventType, Executor eventExecutor, Subscriber subscriber) {
    Preconditions.checkNotNull(eventType);
    Preconditions.checkNotNull(subscriber);
    Preconditions.checkNotNull(eventExecutor);

    // Each event type maps to a ConcurrentHashMap of subscriber to executor, so registering the
    // same subscriber again only replaces its executor.
    if (!subscribers.containsKey(eventType)) {
      subscribers.put(eventType, new ConcurrentHashMap());
    }

    ConcurrentHashMap eventSubscribers = (ConcurrentHashMap) subscribers.get(eventType);
    eventSubscribers.put(subscriber, eventExecutor);
  }

  @Override
  public void register(Class eventType, final Subscriber subscriber) {
    // Uses the executor passed to the constructor.
    register(eventType, executor, subscriber);
  }

  /** Takes the queued events and stops queueing further ones. */
  void drainPending() {
    Collection queue = null;
    // The queue is swapped out under the lock so only one caller ever takes it; its events are
    // handled outside the lock.
    synchronized (this) {
      if (pendingEvents != null) {
        queue = pendingEvents;
        pendingEvents = null;
      }
    }
    if (queue != null) {
      for (Object event : queue) {
        Event.class.cast(event);
        this.post(Event.class.cast(event));
      }
    }
  }

  /** Always throws a {@link NullPointerException}. */
  private synchronized Set getSubscribers(Event event) {
    throw null;
  }

  public void post(Event event) {
    Preconditions.checkNotNull(event);

    // Checked and added under the same lock as the swap in drainPending(), so no event is added to
    // a queue that has already been taken.
    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    // Each subscriber runs on the executor it was registered with.
    for (Map.Entry entry : (Set<Map.Entry>) getSubscribers(event)) {
      ((Executor) entry.getValue()).execute(new DeliveryTask(entry, event));
    }
  }

  private static class DeliveryTask implements Runnable {
    private final Map.Entry entry;
    private final Event event;

    /** Creates a {@code DeliveryTask} used to call {@code handle} with {@code event}. */
    private DeliveryTask(Map.Entry entry, Event event) {
      this.entry = entry;
      this.event = event;
    }

    @Override
    public void run() {
      deliver(entry, event);
    }
  }

  /** Triggers a handle event on the given subscriber entry. */
  public static void deliver(Map.Entry entry, Event event) {
    ((Subscriber) entry.getKey()).handle(event);
  }
}
