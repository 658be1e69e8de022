package swap.connection.future;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <p>
 * <h1>Objetivo</h1>
 * <p>
 * Subclasses desta classe devem fornecer métodos para completar e falhar
 * em operações assíncronas.
 * <p>
 * Esta classe fornece os métodos de funcionamento necessários para entregar
 * os resultados de maneira transparente através da interface `Future`.
 *
 * @param <T> tipo de resultado dessa operação.
 */
abstract class PromiseSupport<T> implements Future<T> {

    /**
     * The order matters because isDone treats every state greater than RUNNING as finished.
     */
    private final static int RUNNING = 1;
    private final static int DONE = 2;
    private final static int FAILED = 3;
    private volatile int state = RUNNING;
    private volatile T result;
    private volatile Exception exception;


    public PromiseSupport() {
        super();
    }


    /**
     * Dar o resultado significa permitir
     * que desse estado o `Promise` provê o resultado para consumo
     * através dos métodos por `Future` como
     * {@link #get()} ou {@link #get(long, TimeUnit)}
     *
     * @param result o resultado da operação assíncrona.
     */
    protected final void completePromise(T result) {
        // result is written before the volatile state, so a thread that sees DONE also sees the
        // result.
        this.result = result;
        this.state = DONE;
        // notifyAll needs the monitor, and get waits on this same object.
        synchronized (this) {
            notifyAll();
        }
    }


    /**
     * Falhar a `Promise`, permitindo que ela seja
     * completada de forma excepcional através da falha no serviço assíncrono.
     *
     * @param exception exceção para propagação do esta promessa.
     */
    protected final void failPromise(Exception exception) {
        // Same ordering as completePromise: exception first, then state.
        this.exception = exception;
        this.state = FAILED;
        synchronized (this) {
            notifyAll();
        }
    }


    public abstract void complete(T result);


    public abstract void fail(Exception ex);


    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancellation is not supported; this always returns false and leaves the state unchanged.
        return false;
    }


    @Override
    public boolean isCancelled() {
        return false;
    }


    @Override
    public boolean isDone() {
        return state > RUNNING;
    }


    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            // The longest timeout stands for no limit.
            return get(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (TimeoutException ex) {
            throw new InternalError(ex);
        }
    }


    @Override
    public T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {

        if (timeout < 0l) {
            throw new IllegalArgumentException("Invalid timeout: " + timeout);
        } else if (null == unit) {
            throw new NullPointerException("TimeUnit cannot be null");
        }

        // Fast path without locking once the promise has finished.
        switch (state) {
            case DONE:
                return result;
            case FAILED:
                throw new ExecutionException(exception);
        }

        synchronized (this) {
            long timeLeft = unit.toNanos(timeout);
            long deadline = System.nanoTime() + timeLeft;
            // State is rechecked after each wake-up, since wait can return without a notify.
            while (RUNNING == state && timeLeft > 0l) {
                TimeUnit.NANOSECONDS.timedWait(this, timeLeft);
                timeLeft = deadline - System.nanoTime();
            }
        }

        switch (state) {
            case DONE:
                return result;
            case FAILED:
                throw new ExecutionException(exception);
            default:
                throw new TimeoutException(
                        "Not done in " + timeout + " " + unit.name());
        }
    }

}
