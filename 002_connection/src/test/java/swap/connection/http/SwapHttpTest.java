/*
 * Checks SwapHttp against a local HttpServer: a POST built through the prepare, method,
 * content-type and send chain, reading the body or the error stream by status, readAll failing
 * when the reply outlasts its execution time, and readLine keeping what an earlier read buffered.
 * The server is created and started before each test and stopped after it with no delay.
 */
package swap.connection.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import swap.connection.SwapConnection;

class SwapHttpTest {

    private HttpServer server;

    /**
     * A loopback peer: /echo answers the posted body in upper case, /slow sends "part" and "rest"
     * 1500 ms apart, any other path 404 "missing".
     */
    @BeforeEach
    void startPeer() throws IOException {
        // Port 0 takes any free port, read back through getAddress; a backlog of 0 leaves the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // Any path under "/" other than /echo gets 404 "missing".
                boolean echo = exchange.getRequestURI().getPath().equals("/echo");
                byte[] body = (echo ? new String(in.readAllBytes()).toUpperCase() : "missing").getBytes();
                // The exact length is sent, so the client sees the body end.
                exchange.sendResponseHeaders(echo ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        // The more specific context /slow takes precedence over "/". A length of 0 sends the body
        // chunked, with "rest" coming 1500 ms after "part".
        server.createContext("/slow", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("part".getBytes());
                out.flush();
                Thread.sleep(1500);
                out.write("rest".getBytes());
            } catch (InterruptedException ex) {
            }
        });
        server.start();
    }

    @AfterEach
    void stopPeer() {
        server.stop(0);
    }

    private SwapHttp prepare(String path, String body) throws IOException {
        SwapHttp http = new SwapHttp("http://127.0.0.1:" + server.getAddress().getPort() + path).prepare()
                .setRequestMethod("POST").setContentType("text/plain").send(body);
        http.setTypeUnitSleep(SwapConnection.UNIT_SLEEP_MILLIS);
        return http;
    }

    @Test
    void postsAndReadsTheReplyOrTheErrorStream() throws IOException {
        SwapHttp http = prepare("/echo", "ping");
        assertEquals(200, http.getResponseCode());
        // On 200 the posted "ping" comes back in upper case.
        assertEquals("PING", http.readAll(60_000, 2));
        http.close();

        SwapHttp missing = prepare("/other", "ping");
        assertEquals(404, missing.getResponseCode());
        // On 404 readAll still returns the body, which here comes from the error stream.
        assertEquals("missing", missing.readAll(60_000, 2));
        missing.close();
    }

    @Test
    void aReadThatOutlastsTheExecutionTimeFails() throws IOException {
        SwapHttp http = prepare("/slow", "ping");
        // The 1500 ms pause on /slow outlasts the execution time these arguments allow, so readAll
        // throws a RuntimeException instead of returning "part".
        assertThrows(RuntimeException.class, () -> http.readAll(5000, 1));
        http.close();
    }

    @Test
    void readLineKeepsWhatAnEarlierCallBuffered() throws IOException {
        SwapHttp http = prepare("/echo", "first\nsecond\n");
        // ready waits up to 1 s for the echoed lines. If the first readLine buffers both, the
        // second must still find "SECOND" there.
        assertTrue(http.ready(1000));
        assertEquals("FIRST", http.readLine());
        assertEquals("SECOND", http.readLine());
        http.close();
    }
}
