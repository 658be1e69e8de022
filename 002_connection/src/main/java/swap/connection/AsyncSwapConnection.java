/*
 * Carries one client request over a non-blocking socket channel, from connect through the response
 * callback. The caller sets both callbacks. Then send() stores the request, binds an executor (the
 * shared daemon single-thread pool unless one was set) and queues the connection on an
 * EventLoopConnection. The loop moves it through CONNECTING, WRITING, READING, PROCESS and
 * PROCESSED, using fill() and drain() to move bytes between the request and response streams and
 * the loop's buffer. Once the response is in, process() runs the success callback on the executor
 * and settles the promise; failures reach the error callback through catchException(). State
 * fields are volatile because the loop thread, the executor thread and callers all read them.
 */
package swap.connection;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import swap.connection.future.Promise;
import swap.connection.future.function.Consumer;
import swap.connection.io.UnsafeByteArrayOutputStream;

public class AsyncSwapConnection implements Closeable
{
    /**
     * The states are numbered in order so range checks work: isDoneReading() tests state > READING
     * except TIMEOUT, and isComplete() tests state >= PROCESSED, which also counts TIMEOUT (5 >=
     * 4) as complete.
     */
    public static final int CONNECTING = 0;
    public static final int WRITING = CONNECTING + 1;
    public static final int READING = WRITING + 1;
    public static final int PROCESS = READING + 1;
    public static final int PROCESSED = PROCESS + 1;
    public static final int TIMEOUT = PROCESSED + 1;

    private static final boolean DEBUG = false;

    static
    {
        // At JVM exit the shared pool stops taking work and gets up to one minute to finish
        // callbacks already queued; an interrupt during that wait is only printed.
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    shutdownSharedThreadPool(1L, TimeUnit.MINUTES);
                }
                catch (InterruptedException ex)
                {
                    ex.printStackTrace(System.err);
                }
            }
        });
    }

    private static final LinkedBlockingQueue<AsyncSwapConnection> OPENED = null;
    /**
     * Runs success callbacks for every connection that has no executor of its own; the daemon
     * thread does not keep the JVM alive. Once shut down it cannot be restarted, so open() then
     * rejects connections without their own executor.
     */
    private static final ExecutorService SINGLE_THREAD_POOL
            = Executors.newSingleThreadExecutor(new ThreadFactory() 
    {
        final AtomicInteger id = new AtomicInteger();

        @Override
        public Thread newThread(Runnable task) 
        {
            Thread thread = new Thread(task, "ThreadAsyncSwapConnection-" + id.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * The boolean from awaitTermination is not checked, so this returns the same way whether the
     * tasks finished or the timeout ran out.
     */
    public static void shutdownSharedThreadPool(long timeout, TimeUnit unit) throws InterruptedException
    {
        SINGLE_THREAD_POOL.shutdown();
        SINGLE_THREAD_POOL.awaitTermination(timeout, unit);
    }

    public static int getOpenedConnections()
    {
        System.err.println("Work just in debug mode when compiled.");
        return 0;
    }

    /**
     * Used by toString(); any value outside the six states throws.
     */
    private static String translateState(int state)
    {
        switch (state)
        {
            case CONNECTING:
                return "CONNECTING";

            case WRITING:
                return "WRITING";

            case READING:
                return "READING";

            case PROCESS:
                return "PROCESS";

            case PROCESSED:
                return "PROCESSED";

            case TIMEOUT:
                return "TIMEOUT";

            default:
                throw new IllegalStateException("Invalid state");
        }
    }

    private final Promise<Void> promise;
    private final int timeout;
    /**
     * Taken at construction, not at send(), so time spent before send() also counts against
     * timeout, which is compared in milliseconds.
     */
    private final long start;
    private final SocketChannel socket;
    private final EventLoopConnection eventLoop;
    private final SocketAddress socketAddress;

    /**
     * Null until send(); offset counts how many of its bytes the socket has accepted so far.
     */
    private volatile UnsafeByteArrayOutputStream output;
    private volatile UnsafeByteArrayOutputStream input;
    private volatile Consumer<byte[]> successCallback;
    private volatile Consumer<Exception> errorCallback;

    private volatile int offset;
    private volatile int state;
    private volatile ExecutorService executor;
    private volatile boolean isOpened;
    private volatile boolean closeOnFinish;
    private volatile boolean closed;

    public AsyncSwapConnection(int timeout, String address, int port, EventLoopConnection eventLoop) throws IOException
    {
        this(timeout, new InetSocketAddress(address, port), eventLoop);
    }

    /**
     * Opens the channel but does not connect it; the event loop does that later. If the loop is
     * closed or not yet started, the fresh channel is closed before the exception, so no socket is
     * left open on rejection.
     */
    public AsyncSwapConnection(int timeout, SocketAddress socketAddress, EventLoopConnection eventLoop) throws IOException
    {
        this.promise = new Promise<>();
        this.timeout = timeout;
        this.start = System.currentTimeMillis();
        this.socketAddress = Objects.requireNonNull(socketAddress, "socketAddress cannot be null");
        this.socket = SocketChannel.open();
        this.input = new UnsafeByteArrayOutputStream(1024);
        this.state = CONNECTING;
        this.eventLoop = Objects.requireNonNull(eventLoop, "eventLoop cannot be null");

        if (!eventLoop.isClosed() && eventLoop.isStarted())
        {
            return;
        }

        this.socket.close();
        throw new IllegalArgumentException("The event-loop must be open and started");
    }

    protected final byte[] getResponse()
    {
        return this.input.toByteArray();
    }

    protected final Promise<Void> getPromise()
    {
        return this.promise;
    }

    public SocketChannel getClient()
    {
        return this.socket;
    }

    public SocketAddress getSocketAddress()
    {
        return socketAddress;
    }

    protected final boolean isReading()
    {
        return READING == this.state;
    }

    /**
     * True only for PROCESS and PROCESSED; a timed-out read is detected through timeoutOccurred()
     * instead.
     */
    protected final boolean isDoneReading()
    {
        return this.state > READING && this.state != TIMEOUT;
    }

    protected final boolean isProcessing()
    {
        return PROCESS == this.state;
    }

    public final boolean isComplete()
    {
        return this.state >= PROCESSED;
    }

    protected final boolean isWriting()
    {
        return WRITING == this.state;
    }

    /**
     * Expects a cleared heap buffer: one read fills it from position zero, flip() sets limit to
     * the bytes read, and exactly that many are appended. Example: 300 bytes read into a 1024-byte
     * buffer give limit 300, so 300 bytes join the response. On end of stream the read returns -1
     * and the empty buffer appends nothing. The loop clears the buffer after each key.
     */
    protected final int drain(ByteBuffer buffer) throws IOException
    {
        int readed = this.socket.read(buffer);
        buffer.flip();
        this.input.write(buffer.array(), buffer.arrayOffset(), buffer.limit());

        return readed;
    }

    /**
     * Copies the next unsent slice of the request, capped at the buffer's capacity, then writes
     * once, and returns the running offset rather than this call's count. Example: 3000-byte
     * request, 1024-byte buffer, offset 2048: 952 bytes are copied; if the socket takes 500,
     * offset becomes 2548 and the next call resumes there. The buffer must start cleared or put()
     * can overflow.
     */
    protected final int fill(ByteBuffer buffer) throws IOException
    {
        byte[] src = this.output.toUnsafeByteArray();
        int lenght = Math.min((src.length - this.offset), buffer.capacity());
        buffer.put(src, this.offset, lenght);
        buffer.flip();

        int writed = this.socket.write(buffer);

        if (writed > 0)
        {
            this.offset += writed;
        }

        return this.offset;
    }

    /**
     * Turns true once offset reaches the request stream's count.
     */
    protected boolean allWrited()
    {
        return this.output.getCount() <= this.offset;
    }

    /**
     * Not a pure query: once the deadline passes it sets TIMEOUT, and that state then sticks.
     * Example: timeout 5000 ms, built at t=0; at t=5000 the difference equals timeout and this
     * returns true.
     */
    public final boolean timeoutOccurred()
    {
        if (TIMEOUT == this.state || (System.currentTimeMillis() - this.start) >= this.timeout)
        {
            this.state = TIMEOUT;
            return true;
        }

        return false;
    }

    /**
     * Does nothing on a second call. Both callbacks must be set first. Calling startAsync() again
     * is harmless because it returns early once the loop is started.
     */
    public final AsyncSwapConnection open() throws IOException
    {
        if (this.isOpened)
        {
            return this;
        }

        Objects.requireNonNull(this.successCallback, "You must set the successCallback");
        Objects.requireNonNull(this.errorCallback, "You must set the errorCallback");

        if (null == this.executor)
        {
            if (SINGLE_THREAD_POOL.isShutdown() || SINGLE_THREAD_POOL.isTerminated())
            {
                throw new IllegalStateException("Shared thread pool is shutdown or terminated."
                        + " Pass your own thread pool or don't close the shared thread pool.");
            }

            this.executor = SINGLE_THREAD_POOL;
        }

        this.isOpened = true;
        this.eventLoop.startAsync();

        return this;
    }

    /**
     * The request is stored first; open() then checks callbacks and executor; only then does add()
     * register the channel and start the non-blocking connect.
     */
    public final void send(byte[] request) throws IOException
    {
        this.output = new UnsafeByteArrayOutputStream(Objects.requireNonNull(request));
        open();
        this.eventLoop.add(this);
    }

    public final AsyncSwapConnection on(Consumer<byte[]> successCallback, Consumer<Exception> errorCallback)
    {
        return onSuccess(successCallback).onError(errorCallback);
    }

    public final AsyncSwapConnection onSuccess(Consumer<byte[]> successCallback)
    {
        this.successCallback = Objects.requireNonNull(successCallback, "successCallback cannot be null");
        return this;
    }

    public final AsyncSwapConnection onError(Consumer<Exception> errorCallback)
    {
        this.errorCallback = Objects.requireNonNull(errorCallback, "errorCallback cannot be null");
        return this;
    }

    public final AsyncSwapConnection setExecutor(ExecutorService executor)
    {
        this.executor = Objects.requireNonNull(executor, "executor cannot be null");
        return this;
    }

    public final boolean isCloseOnFinish()
    {
        return closeOnFinish;
    }

    /**
     * When set, the socket is closed right after the success or error callback runs, before the
     * promise settles.
     */
    public final AsyncSwapConnection closeOnFinish()
    {
        this.closeOnFinish = true;
        return this;
    }

    /**
     * Returns the same promise each time; AsyncProcess settles it on the executor thread.
     */
    protected final Promise<Void> process(byte[] result)
    {
        this.executor.execute(new AsyncProcess(result, this.promise, this));
        return this.promise;
    }

    /**
     * close() returns at once if already closed, so an earlier explicit close makes this a no-op.
     */
    @Override
    protected final void finalize() throws Throwable
    {
        super.finalize();
        close();
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }

    /**
     * The flag is set before any step, so a repeat call returns at once even if the first stopped
     * partway. Each half-shutdown swallows its own error so the channel close still runs, and an
     * error from that close is swallowed too, so this never throws.
     */
    @Override
    public void close()
    {
        try
        {
            if (this.closed)
            {
                return;
            }

            this.closed = true;

            if (this.socket.isOpen())
            {
                try
                {
                    this.socket.shutdownInput();
                }
                catch (Exception ex)
                {
                }

                try
                {
                    this.socket.shutdownOutput();
                }
                catch (Exception ex)
                {
                }

                this.socket.close();
            }
        }
        catch (IOException ex)
        {
        }
    }

    protected synchronized void configureWriting() throws IOException
    {
        this.state = WRITING;
    }

    /**
     * Shutting down the output half tells the peer the request has ended while the input stays
     * open for the response.
     */
    protected synchronized void configureReading() throws IOException
    {
        this.state = READING;
        this.socket.shutdownOutput();
    }

    protected synchronized void configureProcess()
    {
        this.state = PROCESS;
    }

    protected synchronized void configureProcessed()
    {
        this.state = PROCESSED;
    }

    /**
     * Error callback first, then the optional close, then the promise is failed.
     */
    protected final void catchException(Exception ex)
    {
        this.errorCallback.accept(ex);

        if (this.closeOnFinish)
        {
            close();
        }

        this.promise.fail(ex);
    }

    public final long getPassedTime()
    {
        return (System.currentTimeMillis() - this.start);
    }

    /**
     * Does nothing if the promise is already settled or the state is PROCESSED or TIMEOUT.
     */
    protected final void failToComplete(String failMessage)
    {
        if (!this.promise.isDone() && !isComplete())
        {
            this.promise.fail(new TimeoutException(failMessage));
        }
    }

    /**
     * Lets the loop's close() spot sessions whose executor can no longer take work; before open()
     * the executor may still be null, hence the exception.
     */
    public boolean withoutExecutor()
    {
        if (!this.isOpened)
        {
            throw new IllegalStateException("Connection is not open");
        }

        return this.executor.isTerminated() || this.executor.isShutdown();
    }

    /**
     * The promise completes only after the success callback and the optional close have run. If
     * the callback throws, the promise fails with that exception instead, and the event loop's
     * cleanup hands it to the error callback and closes the session.
     */
    private static class AsyncProcess implements Runnable
    {
        final byte[] result;
        final Promise<Void> promise;
        final AsyncSwapConnection connection;

        private AsyncProcess(byte[] result, Promise<Void> promise, AsyncSwapConnection connection)
        {
            this.result = result;
            this.connection = connection;
            this.promise = promise;
        }

        @Override
        public void run()
        {
            try
            {
                this.connection.successCallback.accept(result);
            }
            catch (RuntimeException ex)
            {
                this.promise.fail(ex);
                return;
            }

            if (this.connection.closeOnFinish)
            {
                this.connection.close();
            }

            this.promise.complete();
        }
    }

    /**
     * Built only from the socket channel, matching equals(); each constructor opens its own
     * channel.
     */
    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 79 * hash + Objects.hashCode(this.socket);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        if (getClass() != obj.getClass())
        {
            return false;
        }

        final AsyncSwapConnection other = (AsyncSwapConnection) obj;
        return Objects.equals(this.socket, other.socket);
    }

    @Override
    public String toString()
    {
        return "AsyncSwapConnection{"
                + "timeout=" + timeout
                + ", start=" + start
                + ", socket=" + socket 
                + ", offset=" + offset 
                + ", output-size=" + (null == this.output ? 0 : this.output.getCount()) 
                + ", input-size=" + this.input.getCount()
                + ", state=" + translateState(this.state) 
                + '}';
    }
}
