/*
 * Exercises AsyncSwapConnection on a shared EventLoopConnection against a loopback peer. Its
 * success and error callbacks feed one blocking queue, replies as strings and failures as
 * exceptions, and each test polls that queue with a time limit, so a callback that never runs
 * fails by timeout instead of hanging. The peer reads to end of stream before answering and keeps
 * the line open only for "hold", which lets tests reach the time limit, a late reply and closing
 * during a read. The server and the loop are created fresh for each test and closed after it.
 */
package swap.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.AsynchronousCloseException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AsyncSwapConnectionTest {

    private ServerSocket server;
    private EventLoopConnection loop;
    /**
     * Shared by both callbacks: a String entry is a reply and anything else a Throwable, which the
     * tests tell apart by class.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    /**
     * A loopback peer: reads each request to its end, answers it in upper case, and closes unless
     * the request is "hold", which gets "partial" and an open line. "late" waits 600 ms first.
     */
    @BeforeEach
    void start() throws IOException {
        // Port 0 takes any free port, which the tests read back with getLocalPort.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread peer = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    String request = new String(socket.getInputStream().readAllBytes());
                    // Every request other than "late" goes out at once.
                    Thread.sleep(request.equals("late") ? 600 : 0);
                    socket.getOutputStream().write(request.equals("hold") ? "partial".getBytes() : request.toUpperCase().getBytes());
                    // Leaving the socket open after "hold" means the client never sees end of
                    // stream, so only its time limit or a close can end the read.
                    if (!request.equals("hold")) {
                        socket.close();
                    }
                } catch (IOException | InterruptedException ex) {
                }
            }
        });
        // The accept loop ends only when the server socket closes, so as a daemon it cannot keep
        // the JVM running.
        peer.setDaemon(true);
        peer.start();
        loop = new EventLoopConnection(1024);
        loop.startAsync();
    }

    @AfterEach
    void stop() throws Exception {
        loop.close();
        server.close();
    }

    private AsyncSwapConnection connection(int timeout, int port) throws IOException {
        // Replies are decoded with the platform charset and queued as strings; errors are queued
        // as they arrive.
        return new AsyncSwapConnection(timeout, "127.0.0.1", port, loop)
                .on(reply -> results.add(new String(reply)), results::add);
    }

    @Test
    void sendsARequestAndHandsTheReplyToTheSuccessCallback() throws Exception {
        AsyncSwapConnection connection = connection(5000, server.getLocalPort()).closeOnFinish();
        connection.send("ping".getBytes());
        assertEquals("PING", results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    void aRefusedConnectionGoesToTheErrorCallback() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Binding and then closing frees a port on which nothing listens, so the connect is
        // refused and the ConnectException reaches the error callback.
        closed.close();
        connection(5000, closed.getLocalPort()).send("ping".getBytes());
        assertEquals(ConnectException.class, results.poll(5, TimeUnit.SECONDS).getClass());
    }

    @Test
    void theTimeLimitHandsOnTheReplyReadSoFar() throws Exception {
        // With a 300 ms limit on "hold", the peer sends "partial" and keeps the line open, so the
        // limit ends the read and the bytes already read go to the success callback.
        connection(300, server.getLocalPort()).send("hold".getBytes());
        assertEquals("partial", results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    void aReplyAfterTheTimeLimitIsNotHandedOnAgain() throws Exception {
        // The limit of 300 ms passes before the peer answers at about 600 ms. The callback sleeps
        // 700 ms, so the reply arrives while it is still running.
        connection(300, server.getLocalPort()).onSuccess(reply -> {
            results.add(new String(reply));
            try {
                Thread.sleep(700);
            } catch (InterruptedException ex) {
            }
        }).send("late".getBytes());
        // The empty string shows the limit fired before any byte came.
        assertEquals("", results.poll(5, TimeUnit.SECONDS));
        // 1500 ms spans the peer's late reply; a second entry would mean the reply was handed on
        // after the limit.
        assertNull(results.poll(1500, TimeUnit.MILLISECONDS));
    }

    @Test
    void closingTheLoopClosesASessionStillReading() throws Exception {
        AsyncSwapConnection connection = connection(5000, server.getLocalPort());
        connection.send("hold".getBytes());
        // Waits up to 50 × 20 ms = 1 s for the read to begin, so the close below finds the session
        // mid-read.
        for (int wait = 0; wait < 50 && !connection.isReading(); wait++) {
            Thread.sleep(20);
        }
        loop.close();
        assertEquals(AsynchronousCloseException.class, results.poll(5, TimeUnit.SECONDS).getClass());
        assertFalse(connection.getClient().isOpen());
    }

    @Test
    void aSessionIsClosedAfterItsReply() throws Exception {
        // Runs each task on the loop thread itself, so the promise completes before process() returns.
        ThreadPoolExecutor inline = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        };
        // With this executor the success callback and the close after it run on the loop thread.
        AsyncSwapConnection connection = connection(5000, server.getLocalPort()).setExecutor(inline);
        connection.send("ping".getBytes());
        assertEquals("PING", results.poll(5, TimeUnit.SECONDS));
        // Closing follows the callback, so the test allows up to 1 s for the channel to shut.
        for (int wait = 0; wait < 50 && connection.getClient().isOpen(); wait++) {
            Thread.sleep(20);
        }
        assertFalse(connection.getClient().isOpen());
        assertTrue(connection.isComplete());
        inline.shutdown();
    }

    @Test
    void aFailingSuccessCallbackGoesToTheErrorCallbackAndTheSessionCloses() throws Exception {
        // The exception thrown here reaches the error callback as the cause of another exception,
        // and the session still closes.
        AsyncSwapConnection connection = connection(5000, server.getLocalPort()).onSuccess(reply -> {
            throw new IllegalStateException("callback failed");
        });
        connection.send("ping".getBytes());
        assertEquals("callback failed", ((Exception) results.poll(5, TimeUnit.SECONDS)).getCause().getMessage());
        for (int wait = 0; wait < 50 && connection.getClient().isOpen(); wait++) {
            Thread.sleep(20);
        }
        assertFalse(connection.getClient().isOpen());
    }

    @Test
    void exceptionsTheLoopSwallowsAreReported() throws Exception {
        // The error callback below throws too; its exception reaches the queue only through this
        // observer.
        loop.addLogObserver(results::add);
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        new AsyncSwapConnection(5000, "127.0.0.1", closed.getLocalPort(), loop)
                .on(reply -> { }, ex -> {
                    throw new IllegalStateException("callback failed");
                })
                .send("ping".getBytes());
        assertEquals("callback failed", ((Throwable) results.poll(5, TimeUnit.SECONDS)).getMessage());
    }
}
