package swap.connection.future;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import swap.connection.future.function.BiConsumer;
import swap.connection.future.function.Consumer;
import swap.connection.future.function.Function;

/**
 * <p>
 * Promessa simples que pode ser completada ou falhar, permitindo encadear
 * ações pelos métodos thenApply, thenAccept e whenComplete, de forma
 * síncrona ou assíncrona.
 *
 * @param <T>
 */
public class Promise<T> extends PromiseSupport<T> {

    /**
     * The anonymous Runnables below need the promise itself, because inside them this refers to
     * the Runnable.
     */
    private final Promise<T> that = this;

    /**
     * This is a single slot. Each onComplete, thenApply, thenAccept or whenComplete replaces the
     * earlier action, and an action set after completion never runs.
     */
    private volatile Runnable fullfilment;

    /**
     * Same single-slot rule as fullfilment, and only fail invokes it.
     */
    private volatile Consumer<Exception> exceptionHandler;


    /**
     * Completar a promise.
     */
    public void complete() {
        // State is set and waiters are woken before the action runs, so get() inside the action
        // returns at once. The action runs on the thread that calls complete.
        this.completePromise(null);
        this.postFullfilment();
    }


    @Override
    public void complete(final T result) {
        this.completePromise(result);
        this.postFullfilment();
    }


    /**
     * Pegar a execução e completar a promise.
     *
     * @param result valor do resultado
     * @param executor responsavel pela threa de execução.
     * @Para execução pode ser usado o contrutor
     * {@link java.util.concurrent.Executors}
     */
    public void completeAsync(final T result, final ExecutorService executor) {
        // complete, and with it the fulfilment action, runs on an executor thread while the caller
        // returns immediately.
        executor.execute(new Runnable(){

            @Override
            public final void run() {
                that.complete(result);
            }

        });
    }


    /**
     * A implementação do método completeAsync pegá a execução de
     * umdeterminado trablho e completa a promise.
     *
     * @param result valor do resultado
     */
    public void completeAsync(final T result) {
        completeAsync(result, FactoryExecutor.EXECUTOR);
    }


    @Override
    public void fail(final Exception ex) {
        // The error handler runs, then the fulfilment action, so promises chained through it fail
        // too and whenComplete sees the exception. A repeated fail, such as one made by that
        // action itself, runs the error handler alone.
        boolean settled = this.isDone();
        this.failPromise(ex);
        this.handleException(ex);
        if (!settled) {
            this.postFullfilment();
        }
    }


    private void handleException(final Exception ex) {
        if (null != exceptionHandler) {
            exceptionHandler.accept(ex);
        }
    }


    private void postFullfilment() {
        if (null != fullfilment) {
            fullfilment.run();
        }
    }


    /**
     * Holder class, so the pool is created only when an async method first uses it. It has one
     * thread per available processor, all daemon so they never keep the JVM alive.
     */
    private static class FactoryExecutor {

        final static ExecutorService EXECUTOR = Executors.newFixedThreadPool(
                Runtime.getRuntime().availableProcessors(),
                new ThreadFactory(){

            @Override
            public final Thread newThread(final Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setDaemon(true);
                return thread;
            }

        });

    }


    /**
     * O manipulador para preenchimento da ação e exceção.
     *
     * @param exceptionHandler consumidor da ação de falha.
     * @return esta promessa
     */
    public Promise<T> onError(final Consumer<Exception> exceptionHandler) {
        this.exceptionHandler = Objects.requireNonNull(exceptionHandler);
        return this;
    }


    /**
     * Ação de completar no final da promise.
     *
     * @param fullfilment ação de completar da promise
     * @return esta promessa
     */
    public Promise<T> onComplete(final Runnable fullfilment) {
        this.fullfilment = Objects.requireNonNull(fullfilment);
        return this;
    }


    /**
     * Consumidor da conclusão e da exceção entregue a esta promessa.
     *
     * @param <T> aceita dos parâmetros.
     * @param biAcceptor BiConsumidor
     * @return Nova promessa
     */
    public <T> Promise<Void> whenComplete(final BiConsumer<T, Exception> biAcceptor) {
        // dest completes with null after biAcceptor runs, or fails with what biAcceptor throws.
        // biAcceptor gets either the value or the exception from get, never both.
        Promise<Void> dest = new Promise<Void>();
        this.fullfilment = new BiAction(this, dest, biAcceptor);
        return dest;
    }


    private static class BiAction<T> implements Runnable {

        final Promise<T> src;

        final Promise<T> dest;

        final BiConsumer<T, Exception> acceptor;


        BiAction(Promise<T> src, Promise<T> dest, BiConsumer<T, Exception> acceptor) {
            this.src = src;
            this.dest = dest;
            this.acceptor = acceptor;
        }


        @Override
        public void run() {
            T t = null;
            Exception ex = null;
            try {
                // get returns immediately here because this runs only after completion.
                t = src.get();
            } catch (Exception e) {
                ex = e;
            }
            try {
                acceptor.accept(t, ex);
                dest.complete(null);
            } catch (Exception e) {
                dest.fail(e);
            }
        }

    }


    /**
     * Quando esta promessa é concluida, a função `applier` é executada
     * com o resultado desta promise como o argumento.
     * O valor retornado é completado na nova promise quando finalizado.
     *
     * @param <R> resultado do aplicador.
     * @param applier aplicador da transformação de operação
     * @return Nova promessa correlacionada
     */
    public <R> Promise<R> thenApply(final Function<T, R> applier) {
        Promise<R> dest = new Promise<R>();
        // The transform runs synchronously on the completing thread.
        fullfilment = new Transform<T, R>(this, dest, applier);
        return dest;
    }


    /**
     * A implementação do método thenApply faz a
     * mesma transformação operada acima
     * porém esta em forma assíncrona.
     *
     * @param <R> resultado do aplicador.
     * @param applier aplicador da transformação de operação assícrona
     * @param executor executor da transformação
     * @return Nova promessa correlacionada
     */
    public <R> Promise<R> thenApplyAsync(
            final Function<T, R> applier, final ExecutorService executor) {
        final Promise<R> dest = new Promise<R>();
        this.fullfilment = new Runnable(){

            @Override
            public final void run() {
                // Built when this promise completes and then handed to executor, so applier runs
                // off the completing thread.
                executor.execute(new Transform<T, R>(that, dest, applier));
            }

        };
        return dest;
    }


    /**
     * A implementação do método thenApplyAsync faz o mesmo que
     * thenApply porém em forma assíncrona.
     * 
     * @param <R> resultado do aplicador.
     * @param applier aplicador da transformação de operação
     * @return Nova promessa correlacionada
     */
    public <R> Promise<R> thenApplyAsync(final Function<T, R> applier) {
        return thenApplyAsync(applier, FactoryExecutor.EXECUTOR);
    }


    private static class Transform<T, R> implements Runnable {

        final Promise<T> src;

        final Promise<R> dest;

        final Function<T, R> applier;


        Transform(Promise<T> src, Promise<R> dest, Function<T, R> applier) {
            this.src = src;
            this.dest = dest;
            this.applier = applier;
        }


        @Override
        public void run() {
            try {
                // A failing get and an exception thrown by applier both end in dest.fail.
                dest.complete(applier.apply(src.get()));
            } catch (Exception ex) {
                dest.fail(ex);
            }
        }

    }


    /**
     * Depois deste estado da promise ser concluido, o `acceptor`
     * será executado com o resultado desta promise como argumento.
     *
     * @param acceptor consumidor da ação
     * @return Promise
     */
    public Promise<T> thenAccept(final Consumer<T> acceptor) {
        Promise<T> dest = new Promise<T>();
        this.fullfilment = new Action<T>(this, dest, acceptor);
        return dest;
    }


    /**
     * Depois deste estado da promise ser concluido, o `acceptor`
     * será executado com o resultado desta promise como argumento.
     * Contudo o método é executado de forma assícrona.
     *
     * @param acceptor consumidor da ação
     * @return Promise
     */
    public Promise<T> thenAcceptAsync(final Consumer<T> acceptor) {
        return thenAcceptAsync(acceptor, FactoryExecutor.EXECUTOR);
    }


    /**
     * Depois deste estado da promise ser concluido, o `acceptor`
     * será executado com o resultado desta promise como argumento.
     * Contudo o método é executado de forma assícrona pelo executor.
     *
     * @param acceptor consumidor da ação
     * @param executor da tarefa
     * @return Promise
     */
    public Promise<T> thenAcceptAsync(final Consumer<T> acceptor,
            final ExecutorService executor) {
        final Promise<T> dest = new Promise<T>();
        this.fullfilment = new Runnable(){

            @Override
            public final void run() {
                executor.execute(
                        new Action<T>(that, dest, acceptor));
            }

        };
        return dest;
    }


    private static class Action<T> implements Runnable {

        final Promise<T> src;

        final Promise<T> dest;

        final Consumer<T> acceptor;


        Action(Promise<T> src, Promise<T> dest, Consumer<T> acceptor) {
            this.src = src;
            this.dest = dest;
            this.acceptor = acceptor;
        }


        @Override
        public void run() {
            try {
                // dest carries no value. It completes with null once acceptor returns, or fails
                // with whatever acceptor throws.
                acceptor.accept(src.get());
                dest.complete(null);
            } catch (Exception e) {
                dest.fail(e);
            }
        }

    }

}
