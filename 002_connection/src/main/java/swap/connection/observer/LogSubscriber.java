/*
 * Keeps a list of LogObserver instances and hands each reported throwable to all of them, in the
 * order they were added.
 */
package swap.connection.observer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class LogSubscriber {

    private final List<LogObserver> observers;

    public LogSubscriber() {
        observers = Collections.synchronizedList(new LinkedList<>());
    }

    public LogSubscriber addLogObserver(LogObserver observer) {
        observers.add(Objects.requireNonNull(observer));
        return this;
    }

    public LogSubscriber removeLogObserver(LogObserver observer) {
        observers.remove(Objects.requireNonNull(observer));
        return this;
    }

    public void notifyExceptionToAll(Throwable th) {
        // A synchronized list must still be locked by hand while iterating, so adds and removes on
        // other threads wait until the loop ends.
        synchronized (observers) {
            for (LogObserver observer : observers) {
                observer.notifyException(th);
            }
        }
    }
}
