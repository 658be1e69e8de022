/*
 * Drives many AsyncSwapConnection objects from one background thread over a single selector. add()
 * registers each non-blocking channel for connect. The loop then moves a session from connect to
 * write, write to read and read to processing by re-registering its channel with the next interest
 * set. A session joins the sessions map when its connect completes; before that it is reached
 * through the key attachment. One ByteBuffer serves all reads and writes and is cleared after each
 * key, and only the loop thread touches it. Errors not tied to a session go to the log subscriber.
 */
package swap.connection;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.NoConnectionPendingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import swap.connection.future.function.BiConsumer;
import swap.connection.observer.LogObserver;
import swap.connection.observer.LogSubscriber;

public class EventLoopConnection
{
    /**
     * Numbers loop threads across all instances.
     */
    private static final AtomicInteger ID = new AtomicInteger();
    private static final int EOF = -1;
    /**
     * A channel registered with interest zero stays on the selector but is never selected.
     */
    private static final int INVISIBLE_TO_SELECT = 0;
    private final Selector selector;
    private final ByteBuffer buffer;
    private final ConcurrentMap<SocketChannel, AsyncSwapConnection> sessions;
    private final AtomicBoolean started;
    private final AtomicBoolean closed;
    private final LogSubscriber subscriber;

    public EventLoopConnection(int bufferSize) throws IOException
    {
        this(bufferSize, Selector.open());
    }

    /**
     * bufferSize caps how many bytes one read or write call moves for any session.
     */
    public EventLoopConnection(int bufferSize, Selector selector) throws IOException
    {
        if (bufferSize <= 0)
        {
            throw new IllegalArgumentException("The bufferSize must be greater than zero.");
        }

        this.buffer = ByteBuffer.allocate(bufferSize);
        this.selector = Objects.requireNonNull(selector);
        this.sessions = new ConcurrentHashMap<>();
        this.started = new AtomicBoolean();
        this.closed = new AtomicBoolean();
        this.subscriber = new LogSubscriber();
    }

    /**
     * The lock plus the started check make concurrent callers start only one thread. The call
     * blocks until that thread has marked the loop started, so add() right after it passes its
     * started check. The loop ends once the selector is closed.
     */
    public final void startAsync()
    {
        synchronized (this)
        {
            if (this.started.get())
            {
                return;
            }

            final CountDownLatch latch = new CountDownLatch(1);
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    EventLoopConnection.this.started.set(true);
                    latch.countDown();
                    processEvents();
                }
            }, "EventLoopConnectionThread-" + ID.incrementAndGet()).start();

            try
            {
                latch.await();
            }
            catch (InterruptedException ex)
            {
                // An interrupt while waiting becomes an unchecked exception; the loop thread may
                // already be running.
                throw new RuntimeException(ex);
            }
        }
    }

    public final EventLoopConnection addLogObserver(LogObserver observer)
    {
        this.subscriber.addLogObserver(observer);
        return this;
    }

    public final EventLoopConnection removeLogObserver(LogObserver observer)
    {
        this.subscriber.removeLogObserver(observer);
        return this;
    }

    /**
     * Timeouts are swept before every select, including rounds where nothing was ready, and select
     * waits at most 50 ms, so stalled sessions are still checked. Keys leave the selected set as
     * they are handled, otherwise the selector would report them again. A failure in one key's
     * handler cancels only that key; other exceptions keep the loop alive, and only a closed
     * selector ends it.
     */
    private void processEvents()
    {
        while (true)
        {
            try
            {
                checkTimeout();

                int readyChannels = this.selector.select(50L);

                if (INVISIBLE_TO_SELECT == readyChannels)
                {
                    continue;
                }

                Iterator<SelectionKey> it = this.selector.selectedKeys().iterator();

                while (it.hasNext())
                {
                    SelectionKey key = it.next();
                    it.remove();

                    try
                    {
                        if (key.isConnectable())
                        {
                            connect(key);
                        }
                        else if (key.isReadable())
                        {
                            read(key);
                        }
                        else if (key.isWritable())
                        {
                            write(key);
                        }
                    }
                    catch (Throwable th)
                    {
                        key.cancel();
                        this.subscriber.notifyExceptionToAll(th);
                    }
                    finally
                    {
                        // Resets position and limit so the next fill() or drain() starts from an
                        // empty buffer.
                        this.buffer.clear();
                    }
                }
            }
            catch (ClosedSelectorException ex)
            {
                this.subscriber.notifyExceptionToAll(ex);
                return;
            }
            catch (Exception ex)
            {
                this.subscriber.notifyExceptionToAll(ex);
            }
        }
    }

    /**
     * The session goes in as the key attachment because it is not in sessions until its connect
     * finishes. wakeup() lets a select already waiting notice the new key instead of sleeping out
     * its 50 ms. I/O failures go to the session's error callback; anything else only to the log
     * observers.
     */
    protected final void add(AsyncSwapConnection connection) throws IOException
    {
        synchronized (this)
        {
            if (this.closed.get())
            {
                throw new IllegalArgumentException(EventLoopConnection.class.getName() + " is closed");
            }

            if (!this.started.get())
            {
                throw new IllegalStateException("You must call the method startAsync()");
            }

            try
            {
                SocketChannel client = Objects
                        .requireNonNull(connection, "connection cannot be null")
                        .getClient();
                client.configureBlocking(false);
                client.register(this.selector, SelectionKey.OP_CONNECT, connection);
                client.connect(connection.getSocketAddress());

                this.selector.wakeup();
            }
            catch (IOException ex)
            {
                connection.catchException(ex);
            }
            catch (Throwable th)
            {
                this.subscriber.notifyExceptionToAll(th);
            }
        }
    }

    /**
     * First, each session stuck in PROCESS whose own executor is shut down has its success
     * callback run on a temporary executor, with up to five minutes to finish. Sessions whose
     * executor still works are left to it.
     */
    public void close() throws IOException, InterruptedException
    {
        synchronized (this)
        {
            try
            {
                this.closed.set(true);
                Iterator<Map.Entry<SocketChannel, AsyncSwapConnection>> it = this.sessions.entrySet().iterator();
                ExecutorService tempExecutor = Executors.newSingleThreadExecutor();

                while (it.hasNext())
                {
                    AsyncSwapConnection session = it.next().getValue();

                    if (!session.isProcessing()
                            || !session.withoutExecutor())
                    {
                        continue;
                    }

                    session.setExecutor(tempExecutor)
                            .process(session.getResponse())
                            .whenComplete(processWhenRead(session));
                }

                tempExecutor.shutdown();
                tempExecutor.awaitTermination(5L, TimeUnit.MINUTES);

                // Sessions still connecting, writing or reading are found through their keys,
                // since a connecting one is not in sessions yet. Each gets its error callback and
                // is closed.
                for (SelectionKey key : this.selector.keys())
                {
                    AsyncSwapConnection session = getSession((SocketChannel) key.channel(), key);

                    if (null != session && !session.isProcessing() && !session.getPromise().isDone())
                    {
                        session.catchException(new AsynchronousCloseException());
                        session.close();
                    }
                }

                this.sessions.clear();
            }
            catch (Throwable th)
            {
                this.subscriber.notifyExceptionToAll(th);
            }
            finally
            {
                // Closed in any case, so the loop thread ends even after an interrupt or an error.
                this.selector.close();
            }
        }
    }

    /**
     * Each branch that finds the handshake still pending or unfinished re-registers for OP_CONNECT
     * and returns, so the next round tries again. Once connected, the session joins sessions and
     * the key turns to OP_WRITE. That register call without an attachment clears it, which is why
     * later steps look in the map first.
     */
    private void connect(SelectionKey key) throws IOException
    {
        final SocketChannel socket = (SocketChannel) key.channel();
        final AsyncSwapConnection session = getSession(socket, key);

        try
        {
            if (socket.isConnectionPending() && !socket.finishConnect())
            {
                socket.register(this.selector, SelectionKey.OP_CONNECT, session);
                return;
            }
            else if (socket.isConnectionPending())
            {
                socket.register(this.selector, SelectionKey.OP_CONNECT, session);
                return;
            }

            try
            {
                // finishConnect() with no connect pending throws NoConnectionPendingException;
                // that case is treated as not ready yet.
                if (!socket.isConnected() && !socket.finishConnect())
                {
                    socket.register(this.selector, SelectionKey.OP_CONNECT, session);
                    return;
                }
            }
            catch (NoConnectionPendingException ex)
            {
                socket.register(this.selector, SelectionKey.OP_CONNECT, session);
                return;
            }

            this.sessions.putIfAbsent(socket, session);
            session.configureWriting();
            socket.register(this.selector, SelectionKey.OP_WRITE);
        }
        catch (IOException ex)
        {
            session.catchException(ex);
        }
        catch (Throwable th)
        {
            this.subscriber.notifyExceptionToAll(th);
        }
    }

    /**
     * Prefers the map and falls back to the key attachment for sessions still connecting; returns
     * null if neither holds one.
     */
    private AsyncSwapConnection getSession(SocketChannel socket, SelectionKey key)
    {
        AsyncSwapConnection session = this.sessions.get(socket);

        if (null == session)
        {
            session = (AsyncSwapConnection) key.attachment();
        }

        return session;
    }

    /**
     * Looks only in the map, since a channel gets OP_READ only after connect() added it. Example:
     * a peer that replies and closes gives one or more reads with data, then a read of -1; that
     * parks the key with interest zero and starts processing. Otherwise the key waits for more
     * data.
     */
    private void read(SelectionKey key) throws IOException
    {
        final SocketChannel socket = (SocketChannel) key.channel();
        final AsyncSwapConnection session = this.sessions.get(socket);

        try
        {
            int readed = session.drain(buffer);

            if (EOF == readed || session.isDoneReading() || session.timeoutOccurred())
            {
                socket.register(this.selector, INVISIBLE_TO_SELECT);
                makeClientProcessData(session);
            }
            else
            {
                socket.register(this.selector, SelectionKey.OP_READ);
            }
        }
        catch (IOException ex)
        {
            session.catchException(ex);
        }
        catch (Throwable th)
        {
            this.subscriber.notifyExceptionToAll(th);
        }
    }

    /**
     * Each call sends at most one buffer's worth; the key stays on OP_WRITE until the whole
     * request is out or the deadline passes. A write cut short by the deadline still switches to
     * reading. configureReading() then sets READING over TIMEOUT, and the first read() ends it
     * because the elapsed time is still past the deadline.
     */
    private void write(SelectionKey key) throws IOException
    {
        final SocketChannel socket = (SocketChannel) key.channel();
        final AsyncSwapConnection session = getSession(socket, key);

        try
        {
            int writed = session.fill(this.buffer);

            if (EOF == writed)
            {
                invalidateClientAndRemove(session);
            }
            else if (session.allWrited() || session.timeoutOccurred())
            {
                makeClientReadData(session);
            }
            else
            {
                socket.register(this.selector, SelectionKey.OP_WRITE);
            }
        }
        catch (IOException ex)
        {
            session.catchException(ex);
        }
        catch (Throwable th)
        {
            this.subscriber.notifyExceptionToAll(th);
        }
    }

    private void makeClientProcessData(AsyncSwapConnection session)
    {
        // PROCESS is set first, so checkTimeout() skips the session while its callback runs.
        session.configureProcess();
        // The cleanup goes in before the callback is queued, since a promise runs no action
        // installed after it completes.
        session.getPromise().whenComplete(processWhenRead(session));
        session.process(session.getResponse());
    }

    /**
     * The new OP_READ registration clears the key attachment, so the session is found through the
     * map from here on.
     */
    private void makeClientReadData(AsyncSwapConnection session)
            throws IOException
    {
        session.configureReading();
        session.getClient().register(this.selector, SelectionKey.OP_READ);
    }

    /**
     * Runs once the promise settles. It marks PROCESSED so isComplete() holds, passes a failure to
     * the error callback, then drops the map entry and closes the socket. failToComplete() does
     * nothing here because the state is already PROCESSED.
     */
    private BiConsumer<Void, Exception> processWhenRead(final AsyncSwapConnection session)
    {
        return new BiConsumer<Void, Exception>()
        {
            @Override
            public void accept(Void result, Exception ex)
            {
                session.configureProcessed();

                if (ex != null)
                {
                    session.catchException(ex);
                }

                invalidateClientAndRemove(session);
            }
        };
    }

    public boolean isClosed()
    {
        return this.closed.get();
    }

    public boolean isStarted()
    {
        return this.started.get();
    }

    /**
     * Fails a still-open promise with a timeout before dropping the map entry and closing the
     * socket.
     */
    private void invalidateClientAndRemove(AsyncSwapConnection session)
    {
        session.failToComplete("EventLoopConnection timeout");
        this.sessions.remove(session.getClient());
        session.close();
    }

    /**
     * For use while iterating: the caller removes the entry through its own iterator.
     */
    private void invalidateClient(AsyncSwapConnection session)
    {
        session.failToComplete("EventLoopConnection timeout");
        session.close();
    }

    /**
     * Sweeps only the map, so sessions still connecting are never timed out here. The map's
     * iterator is weakly consistent, so removing entries during the sweep does not throw. Sessions
     * in PROCESS are skipped. Complete ones (PROCESSED or TIMEOUT) are dropped and closed. Writing
     * sessions past the deadline move to reading, and reading sessions past it start processing.
     */
    private void checkTimeout()
    {
        Iterator<Map.Entry<SocketChannel, AsyncSwapConnection>> it = this.sessions.entrySet().iterator();

        while (it.hasNext())
        {
            AsyncSwapConnection session = it.next().getValue();

            try
            {
                if (session.isProcessing())
                {
                    continue;
                }
                else if (session.isComplete())
                {
                    it.remove();
                    invalidateClient(session);
                }
                else
                {
                    // The state is asked before timeoutOccurred(), which sets it to TIMEOUT.
                    if (session.isWriting() && session.timeoutOccurred())
                    {
                        makeClientReadData(session);
                    }
                    else if (session.isDoneReading() || (session.isReading() && session.timeoutOccurred()))
                    {
                        // As in read(), the key leaves select, so data or an end of stream that
                        // comes later does not process the session a second time.
                        session.getClient().register(this.selector, INVISIBLE_TO_SELECT);
                        makeClientProcessData(session);
                    }
                    else if (session.timeoutOccurred())
                    {
                        it.remove();
                        invalidateClient(session);
                        session.catchException(new TimeoutException());
                    }
                }
            }
            catch (Exception ex)
            {
                // Any failure here, such as registering with a closed selector, goes to that
                // session's error callback and the sweep continues.
                session.catchException(ex);
            }
        }
    }
}
