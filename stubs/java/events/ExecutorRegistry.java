// Stands in for the component library's subscriber registry (renamed events): subscribers run on the given executor.
package events;

import java.util.concurrent.Executor;

public interface ExecutorRegistry {
    void register(Class eventType, Executor executor, Subscriber subscriber);
}
