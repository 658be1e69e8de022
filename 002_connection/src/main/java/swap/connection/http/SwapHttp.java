/*
 * Drives one HttpURLConnection as a SwapConnection. open or prepare builds the connection from the
 * stored URL and sets its timeouts, the fluent setters configure it, send passes bytes on to the
 * base class, and readLine, ready or readAll take the reply. ready and readAll move to the error
 * stream when the input stream fails, as HttpURLConnection does for error status codes. The
 * connection and line reader are shared by all methods and every open replaces both, so open or
 * prepare must run before any setter or read.
 */
package swap.connection.http;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import swap.connection.SwapConnection;

/**
 * <p>
 * new SwapHttp("http://example.com/index.php")
 * .setDoOutput(true)
 * .setContentLength(data.length)
 * .setContentType("text/html")
 * .send(data)
 * .close();
 * </p>
 */
public class SwapHttp extends SwapConnection {

    private final String sUrl;
    protected HttpURLConnection connection;
    /**
     * Created on the first readLine and dropped by open, so a new connection never reads through
     * the old connection's buffered lines.
     */
    private BufferedReader reader;

    public SwapHttp(String sUrl) {
        this.sUrl = sUrl;
    }

    public SwapHttp(String sUrl, boolean connect) throws IOException {
        this.sUrl = sUrl;
        open(connect);
    }

    public String getUrl() {
        return sUrl;
    }

    @Override
    public void open() throws IOException {
        open(true);
    }

    public final SwapHttp open(boolean connect) throws IOException {
        return open(connect, TIMEOUT_SO, TIMEOUT_SO);
    }

    /**
     * Each call makes a new connection object, so request properties, streaming modes and flags
     * set on an earlier one are not carried over.
     */
    public SwapHttp open(boolean connect, int timeOutConnect, int timeOutRead) throws IOException {
        connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        reader = null;
        connection.setConnectTimeout(timeOutConnect);
        connection.setReadTimeout(timeOutRead);

        // HttpURLConnection takes headers and modes only before it connects, so pass false here
        // while the request still needs configuring.
        if (connect) {
            connection();
        }

        return this;
    }

    /**
     * Opens without connecting, so the setters can still run; the connection is then made by
     * connection() or on first use of a stream.
     */
    public SwapHttp prepare() throws IOException {
        return prepare(TIMEOUT_SO, TIMEOUT_SO);
    }

    public SwapHttp prepare(int timeOutConnect, int timeOutRead) throws IOException {
        open(false, timeOutConnect, timeOutRead);
        return this;
    }

    public SwapHttp setRequestMethod(String method) throws ProtocolException {
        // Only PUT, POST and DELETE switch output on and only GET switches input on; any other
        // method leaves both flags as they were. The switch compares the upper-cased name, but the
        // method is passed on as given.
        switch (method.toUpperCase()) {
            case "PUT":
            case "POST":
            case "DELETE":
                setDoOutput(true);
                break;
            case "GET":
                setDoInput(true);
                break;
        }
        connection.setRequestMethod(method);
        return this;
    }

    /**
     * Encodes with the platform default charset; use the two-argument form when the server expects
     * a fixed one.
     */
    public SwapHttp send(String value) throws IOException {
        super.send(value.getBytes());
        return this;
    }

    public SwapHttp send(String value, String encoding) throws IOException {
        super.send(value.getBytes(encoding));
        return this;
    }

    public SwapHttp setReadTimeout(int timeout) {
        connection.setReadTimeout(timeout);
        return this;
    }

    public SwapHttp setChunkedStreamingMode(int chunkLength) {
        connection.setChunkedStreamingMode(chunkLength);
        return this;
    }

    public SwapHttp setFixedLengthStreamingMode(int contentLength) {
        connection.setFixedLengthStreamingMode(contentLength);
        return this;
    }

    public SwapHttp setFixedLengthStreamingMode(long contentLength) {
        connection.setFixedLengthStreamingMode(contentLength);
        return this;
    }

    public SwapHttp setDoOutput(boolean doOutput) {
        connection.setDoOutput(doOutput);
        return this;
    }

    public SwapHttp setDoInput(boolean doInput) {
        connection.setDoInput(doInput);
        return this;
    }

    public SwapHttp setContentType(String value) {
        connection.setRequestProperty("Content-Type", value);
        return this;
    }

    public SwapHttp setContentLength(int length) {
        connection.setRequestProperty("Content-Length", Integer.toString(length));
        return this;
    }

    public SwapHttp addHeader(String key, String value) {
        connection.setRequestProperty(key, value);
        return this;
    }

    public SwapHttp setConnectTimeout(int timeout) {
        connection.setConnectTimeout(timeout);
        return this;
    }

    public SwapHttp connection() throws IOException {
        connection.connect();
        return this;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    @Override
    protected InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    protected OutputStream getOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    public InputStream getErrorStream() {
        return connection.getErrorStream();
    }

    /**
     * If getting or testing the input stream throws, as getInputStream does after an error status,
     * the error body is tested instead; the first exception is rethrown only when there is no
     * error body.
     */
    @Override
    public boolean ready(int timeout) throws IOException {
        try {
            return ready(timeout, getInputStream());
        } catch (IOException ex) {
            InputStream errorStream = getErrorStream();
            if (null == errorStream) {
                throw ex;
            }
            return ready(timeout, errorStream);
        }
    }

    /**
     * Returns null both when nothing can be read yet without blocking and at end of stream. It
     * reads only the normal input stream, never the error body, decoded with the platform charset.
     */
    public String readLine() throws IOException {
        // One reader per connection, so a later call gets the lines an earlier one buffered.
        if (null == reader) {
            reader = new BufferedReader(new InputStreamReader(getInputStream()));
        }
        if (reader.ready()) {
            return reader.readLine();
        }
        return null;
    }

    public String readAll(int timeOutRead) throws UnsupportedEncodingException {
        return readAll(timeOutRead, 10);
    }

    public String readAll(int timeOutRead, int timeOutExecutionSec) throws UnsupportedEncodingException {
        return readAll(null, timeOutRead, timeOutExecutionSec);
    }

    /**
     * A separate task reads until end of stream or until the idle time reaches timeOutRead, while
     * this thread waits at most timeOutExecutionSec seconds for it; without an executor each call
     * starts a new thread. The bytes are decoded as UTF-8 whatever charset the reply declares.
     */
    public String readAll(ExecutorService executor, int timeOutRead, int timeOutExecutionSec) throws UnsupportedEncodingException {
        InputStream in;
        try {
            in = getInputStream();
        } catch (Exception ex) {
            InputStream errorStream = getErrorStream();
            if (null == errorStream) {
                throw new RuntimeException(ex);
            }
            in = getErrorStream();
        }
        DataInputStream inBuff = new DataInputStream(in);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        FutureTask futureTask = new FutureTask(new Callable() {
            @Override
            public Void call() throws Exception {
                long start = System.currentTimeMillis();

                int available;
                double time;
                byte[] byteBuff = new byte[getSizeBuffer()];
                do {
                    // time is taken before this read and start resets on each chunk, so
                    // timeOutRead limits the silence between chunks, not the whole download; its
                    // unit is whatever elapsedTime returns.
                    time = elapsedTime(start);
                    available = inBuff.read(byteBuff);
                    if (available > 0) {
                        baos.write(byteBuff, 0, available);
                        start = System.currentTimeMillis();
                    } else {
                        sleep(getTimeSleeping());
                    }
                    // read gives -1 at the end of the stream, and that ends the reply.
                } while (available >= 0 && time < timeOutRead);

                return null;
            }
        });
        if (executor != null) {
            executor.execute(futureTask);
        } else {
            new Thread(futureTask).start();
        }

        try {
            // Example: with timeOutExecutionSec 10 and a timeOutRead longer than the gaps, a
            // server sending a little every second still fails here after 10 seconds.
            futureTask.get(timeOutExecutionSec, TimeUnit.SECONDS);
        } catch (Throwable e) {
            futureTask.cancel(true);

            // A failed or unfinished read is no reply, so the caller gets the error, not the bytes
            // read so far.
            throw new RuntimeException(e);
        }

        return baos.toString("UTF-8");
    }
}
