// Stands in for the counter type that WindowListener's callbacks hand on; its library is not known and no caller reads a member of it.
package app.counter;

public interface WindowCounter {
}
