/*
 * Receives each throwable that a LogSubscriber passes on to its observers.
 */
package swap.connection.observer;

public interface LogObserver {

    void notifyException(Throwable th);
}
