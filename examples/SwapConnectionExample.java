// The swap.connection library against loopback peers this program starts itself: an HTTP request
// with SwapHttp, an async request with AsyncSwapConnection, a Promise chain and a SerialZIP round
// trip. Run after the build: java -cp 002_connection/target/classes examples/SwapConnectionExample.java

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import swap.connection.AsyncSwapConnection;
import swap.connection.EventLoopConnection;
import swap.connection.SwapConnection;
import swap.connection.future.Promise;
import swap.connection.http.SwapHttp;
import swap.connection.serializable.SerialZIPInputStream;
import swap.connection.serializable.SerialZIPOutputStream;

public class SwapConnectionExample {

    public static void main(String[] args) throws Exception {
        // HTTP: a peer that greets the posted name.
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody(); OutputStream out = exchange.getResponseBody()) {
                byte[] body = ("hello, " + new String(in.readAllBytes())).getBytes();
                exchange.sendResponseHeaders(200, body.length);
                out.write(body);
            }
        });
        web.start();
        SwapHttp http = new SwapHttp("http://127.0.0.1:" + web.getAddress().getPort() + "/").prepare()
                .setRequestMethod("POST").setContentType("text/plain").send("swap");
        http.setTypeUnitSleep(SwapConnection.UNIT_SLEEP_MILLIS);
        System.out.println("SwapHttp: " + http.getResponseCode() + " " + http.readAll(200));
        http.close();
        web.stop(0);

        // Async: a peer that reads the request to its end and answers it in upper case.
        ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread answer = new Thread(() -> {
            try (Socket socket = peer.accept()) {
                socket.getOutputStream().write(new String(socket.getInputStream().readAllBytes()).toUpperCase().getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        answer.start();
        EventLoopConnection loop = new EventLoopConnection(1024);
        loop.startAsync();
        BlockingQueue<String> replies = new LinkedBlockingQueue<>();
        new AsyncSwapConnection(5000, "127.0.0.1", peer.getLocalPort(), loop)
                .on(reply -> replies.add(new String(reply)), ex -> replies.add("error " + ex))
                .closeOnFinish()
                .send("async request".getBytes());
        System.out.println("AsyncSwapConnection: " + replies.poll(10, TimeUnit.SECONDS));
        loop.close();
        peer.close();

        // Promise: complete a promise and follow it down a chain.
        Promise<Integer> promise = new Promise<>();
        Promise<String> text = promise.thenApply(value -> "value " + value * 2);
        text.thenAccept(value -> System.out.println("Promise: " + value));
        promise.complete(21);

        // SerialZIP: write a list to bytes and read it back.
        SerialZIPOutputStream out = new SerialZIPOutputStream();
        out.write(new ArrayList<>(List.of("texto", 7, new Date(0L))));
        System.out.println("SerialZIP: " + new SerialZIPInputStream(out.getBytes()).read());
    }
}
