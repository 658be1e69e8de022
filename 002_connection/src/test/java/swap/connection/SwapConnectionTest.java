/*
 * Checks SwapConnection's chunked send and its receive paths over a connected pair of loopback
 * sockets, using a minimal subclass that supplies only the socket's streams. Each test gets a
 * fresh server, client and accepted peer, and all three are closed afterwards. One test writes
 * through the connection and reads through the peer, then the other way round. The other checks
 * that a counted receive takes exactly the bytes asked for and leaves the rest for the next call.
 */
package swap.connection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SwapConnectionTest {

    /** A caller's subclass: it hands in the streams of a connected socket. */
    static class SocketConnection extends SwapConnection {

        private final Socket socket;

        SocketConnection(Socket socket) {
            super(4, 10, UNIT_SLEEP_MILLIS);
            this.socket = socket;
        }

        /**
         * The socket is connected before the subclass is built, so open has nothing to do.
         */
        @Override
        public void open() {
        }

        @Override
        protected InputStream getInputStream() throws IOException {
            return socket.getInputStream();
        }

        @Override
        protected OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Override
        public void close() {
            try {
                socket.close();
            } catch (IOException ex) {
            }
        }
    }

    private ServerSocket server;
    private Socket peer;
    private SocketConnection connection;

    @BeforeEach
    void connect() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The client connects before accept is called; a backlog of 1 holds that one pending
        // connection until accept takes it.
        connection = new SocketConnection(new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()));
        peer = server.accept();
    }

    @AfterEach
    void close() throws IOException {
        connection.close();
        peer.close();
        server.close();
    }

    @Test
    void sendsInChunksAndReceivesUntilTheLineIsQuiet() throws IOException {
        // With 4 per chunk, the 11 bytes of "hello world" go out as 4 + 4 + 3. The peer reads
        // exactly 11, so the check needs every chunk joined in order.
        connection.send(4, "hello world".getBytes());
        assertEquals("hello world", new String(peer.getInputStream().readNBytes(11)));

        peer.getOutputStream().write("reply".getBytes());
        // ready waits up to 1 s for bytes to arrive; the uncounted receive then gathers all 5
        // bytes of "reply".
        assertTrue(connection.ready(1000));
        assertEquals("reply", new String(connection.receive()));
    }

    @Test
    void countedReceiveStopsAtTheCountAndLeavesTheNextMessage() throws IOException {
        peer.getOutputStream().write("abcdefgh".getBytes());
        assertTrue(connection.ready(1000));
        // The peer sent 8 bytes; a count of 6 takes "abcdef" and must leave "gh" for the next
        // receive with a count of 2.
        assertArrayEquals("abcdef".getBytes(), connection.receive(1000, 6));
        assertArrayEquals("gh".getBytes(), connection.receive(1000, 2));
    }
}
