/*
 * Opens HTTP and HTTPS connections for caller-supplied lambdas, reads response bodies under a time
 * limit, installs a JVM-wide certificate-logging trust manager, and adds proxy credentials to
 * requests. Each openHttp/openHttps overload opens the connection from the URL, hands it to the
 * block and disconnects in a finally. The block must therefore finish all reading and writing
 * before it returns. Three of the four overloads first apply the Parametros timeout through
 * setParamsConnection. acquireSSL changes defaults for every later HTTPS connection in the JVM, so
 * it has to run before those connections are opened.
 */
package br.com.velnebex.codigos.utils;

import br.com.velnebex.codigos.function.CheckedConsumer;
import br.com.velnebex.codigos.function.CheckedFunction;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Utilidades para http
 *
 */
public final class HttpUtils {

    /**
     * Credentials that setProxy encodes into the Proxy-Authorization header.
     */
    private static final String USERNAME = "USUARIO";
    private static final String PASSWORD = "SENHA";

    private static final String PROXY_HOST = "203.0.113.1";
    private static final String PROXY_PORT = "8080";

    private static final boolean HTTP_PROXY = false;
    private static final boolean SOCKS_PROXY = false;
    private static final boolean HAS_PROXY_AUTHENTICATION = false;

    /**
     * Charset used by newBufferedWriter and by the one-argument newBufferedReader.
     */
    public static final String ENCODING = "ISO-8859-1";

    /**
     * Throwing keeps the class from being instantiated, even by reflection.
     */
    private HttpUtils() {
        throw new IllegalArgumentException("No HttpUtils!");
    }

    /**
     * Efetua uma conexão http
     *
     * @param <R>
     * @param url
     * @param block
     * @return
     * @throws Exception
     */
    public static <R> R openHttp(String url, CheckedFunction<HttpURLConnection, R> block) throws Exception {
        // Unlike the other three overloads, this one does not call setParamsConnection, so the
        // connection keeps its default timeouts unless the block sets them. The cast throws
        // ClassCastException for URLs whose protocol does not yield an HttpURLConnection.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return block.applyThrowable(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Efetua uma conexão http, porém ela aceita ser executa por uma lambda mas não tem retorno
     *
     * @param url
     * @param block
     * @throws Exception
     */
    public static void openHttp(String url, CheckedConsumer<HttpURLConnection> block) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            setParamsConnection(connection);
            block.acceptThrowable(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Efetua uma conexão https, porém ela aceita ser executa por uma lambda mas não tem retorno
     *
     * @param url
     * @param block
     * @throws Exception
     */
    public static void openHttps(String url, CheckedConsumer<HttpsURLConnection> block) throws Exception {
        // The cast requires an https URL: an http URL yields a plain HttpURLConnection and fails
        // with ClassCastException.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        try {
            setParamsConnection(connection);
            block.acceptThrowable(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Efetua uma conexão https
     *
     * @param <R>
     * @param url
     * @param block
     * @return
     * @throws Exception
     */
    public static <R> R openHttps(String url, CheckedFunction<HttpsURLConnection, R> block) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        try {
            setParamsConnection(connection);
            return block.applyThrowable(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The same Parametros value, taken as milliseconds, bounds both connecting and each blocking
     * read. It only takes effect because it is set before the block connects.
     */
    private static void setParamsConnection(HttpURLConnection connection) {
        connection.setConnectTimeout((int) Parametros.getTimeout());
        connection.setReadTimeout((int) Parametros.getTimeout());
    }

    /**
     * Lê a resposta http até o tempo limite de leitura.
     *
     * @param conn
     * @param timeOutRead
     * @param codificacao
     * @return
     * @throws UnsupportedEncodingException
     */
    public static byte[] readAll(HttpURLConnection conn, final int timeOutRead, String codificacao)
            throws UnsupportedEncodingException {
        // getInputStream throws for error status codes, so the error body is read instead. When
        // there is no error body either, the original exception is rethrown wrapped.
        InputStream in;
        try {
            in = conn.getInputStream();
        } catch (Exception ex) {
            InputStream errorStream = conn.getErrorStream();
            if (null == errorStream) {
                throw new RuntimeException(ex);
            }
            in = errorStream;
        }
        final DataInputStream inBuff = new DataInputStream(in);
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The read runs on its own thread so the caller can stop waiting even if read blocks.
        // start is reset whenever bytes arrive, making the loop an idle limit. A read of -1 (end
        // of stream) returns at once, and a zero-byte read pauses 50 ms before retrying. With
        // timeOutRead 5000, the loop ends after 5000 ms without data, and the get below caps the
        // whole read at 5000 ms as well.
        FutureTask futureTask = new FutureTask<>(() -> {
            long start = System.currentTimeMillis();
            byte[] byteBuff = new byte[10024];
            double time;
            do {
                time = elapsedTime(start);
                int available = inBuff.read(byteBuff);
                if (available > 0) {
                    baos.write(byteBuff, 0, available);
                    start = System.currentTimeMillis();
                } else {
                    if (available == -1) {
                        return null;
                    }
                    sleep(50);
                }
            } while (time < timeOutRead);

            return null;
        });
        new Thread(futureTask).start();
        try {
            // The whole read is also capped at timeOutRead. On timeout or error the task is
            // cancelled, which interrupts it, and the failure is rethrown wrapped in a
            // RuntimeException instead of returning a partial body.
            futureTask.get(timeOutRead, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            futureTask.cancel(true);
            throw new RuntimeException(e);
        }

        // A PDF is returned as it came: re-encoding it as text would replace its bytes that the
        // charsets do not map.
        if (String.valueOf(conn.getContentType()).startsWith("application/pdf")) {
            return baos.toByteArray();
        }
        // The text is decoded with codificacao and then re-encoded with the platform default
        // charset. The returned bytes are therefore in that default charset, not in codificacao.
        return baos.toString(codificacao).getBytes();
    }

    /**
     * Returns the milliseconds since startTime, compared against timeOutRead by the read loop.
     */
    private static double elapsedTime(long startTime) {

        return System.currentTimeMillis() - startTime;
    }

    /**
     * An interrupt during the pause is swallowed and the flag is cleared, so the read loop
     * continues until its own condition or the stream ends it.
     */
    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
        }
    }

    /**
     * Installs a TLS context as the default for HttpsURLConnection and SSLContext. Its trust
     * manager logs each presented certificate chain and then defers to the platform's default X509
     * trust manager. Any failure is printed, and the previous defaults stay in place.
     */
    public static void acquireSSL() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            X509TrustManager defaultTrustManager = null;
            // The first X509TrustManager found is the one wrapped; any other trust managers are
            // dropped.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (defaultTrustManager == null) {
                throw new IllegalStateException("X509TrustManager padrão não encontrado.");
            }

            // create X509TrustManager which logs client and server's certificates and validates them.
            TrustManager[] trustManagers = new TrustManager[]{new LoggingX509TrustManager(defaultTrustManager)};
            // Create SSLContext which validates certificates with the platform's trust store
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
            // Both defaults are set, so HttpsURLConnections created afterwards and code asking
            // SSLContext for its default both use the new context.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            SSLContext.setDefault(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps a trust manager so each check first logs the chain and then delegates. Logging errors
     * are caught in checkCertificates, so only the delegate decides whether a chain is accepted.
     */
    private static class LoggingX509TrustManager implements X509TrustManager {

        private final X509TrustManager delegate;

        private LoggingX509TrustManager(X509TrustManager delegate) {
            this.delegate = delegate;
        }

        /**
         * Registra em log os certificados do cliente e os valida com o gerenciador padrão.
         *
         * @param x509Certificates
         * @param s
         * @throws CertificateException
         */
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            checkCertificates(false, x509Certificates);
            delegate.checkClientTrusted(x509Certificates, s);
        }

        /**
         * Registra em log os certificados do servidor e os valida com o gerenciador padrão.
         *
         * @param x509Certificates
         * @param s
         * @throws CertificateException
         */
        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            checkCertificates(true, x509Certificates);
            delegate.checkServerTrusted(x509Certificates, s);
        }

        /**
         * Opens a new Log on the Parametros log path for every check, which also reruns that
         * class's .log cleanup. It writes one entry per certificate and flushes in the finally. A
         * certificate counts as in period only when now is strictly after notBefore and strictly
         * before notAfter. Otherwise its signature algorithm, type, version, issuer and subject
         * are logged as well.
         */
        private void checkCertificates(boolean server, X509Certificate[] certificates) {
            Log log = new Log(Parametros.getPathLog());
            if (server) {
                log.write("Verificando certificados do servidor.");
            } else {
                log.write("Verificando certificados do cliente.");
            }

            try {
                if (certificates.length == 0) {
                    log.write("Sem certificados para verificar");
                    return;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                for (X509Certificate certificate : certificates) {
                    Date now = new Date();
                    Date begin = certificate.getNotBefore();
                    Date end = certificate.getNotAfter();
                    if (now.after(begin) && now.before(end)) {
                        log.write("Certificado dentro do periodo - \nSERIAL-NUMBER: " + certificate.getSerialNumber()
                                + "\nBEFORE: " + sdf.format(certificate.getNotBefore()) + "\nEND: "
                                + sdf.format(certificate.getNotAfter()) + "\nDATE ATUAL SISTEMA: "
                                + sdf.format(now));
                    } else {
                        log.write("Certificado esta expirado ou ainda nao esta validado - \nSERIAL-NUMBER: "
                                + certificate.getSerialNumber() + "\nBEFORE: " + sdf.format(certificate.getNotBefore())
                                + "\nEND: " + sdf.format(certificate.getNotAfter()) + "\nDATE ATUAL SISTEMA: "
                                + sdf.format(now) + "\nALG NAME: " + certificate.getSigAlgName() + "\nALG OID: "
                                + certificate.getSigAlgOID() + "\nTYPE: " + certificate.getType() + "\nVERSION: "
                                + certificate.getVersion() + "\nISSUER X500 PRINCIPAL: "
                                + certificate.getIssuerX500Principal() + "\nSUBJECT ISSUER X500 PRINCIPAL: "
                                + certificate.getSubjectX500Principal());
                    }
                }

            } catch (Exception ex) {
                log.write(ex);
            } finally {
                log.fechar();
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }

    }

    /**
     * Uses ENCODING to decode the response body.
     */
    public static BufferedReader newBufferedReader(HttpURLConnection httpConn) throws IOException {
        return newBufferedReader(httpConn, ENCODING);
    }

    /**
     * getInputStream sends the request if it has not been sent, and throws IOException for error
     * status codes.
     */
    public static BufferedReader newBufferedReader(HttpURLConnection httpConn, String encoding) throws IOException {
        return new BufferedReader(new InputStreamReader(Objects.requireNonNull(httpConn).getInputStream(), encoding));
    }

    /**
     * The caller must enable output on the connection beforehand, or getOutputStream throws.
     * Written text is encoded in ENCODING.
     */
    public static OutputStreamWriter newBufferedWriter(HttpURLConnection httpConn) throws IOException {
        return new OutputStreamWriter(Objects.requireNonNull(httpConn).getOutputStream(), ENCODING);
    }

    /**
     * Insere o proxy na requisição http
     *
     * @param conn
     */
    public static void setProxy(HttpURLConnection conn) {
        // Builds the Basic scheme value as Base64 of "user:password", encoded with the platform
        // default charset. The header has to be set before the connection connects.
        String encoded = Base64.getEncoder().encodeToString((USERNAME + ":" + PASSWORD).getBytes());
        Objects.requireNonNull(conn).setRequestProperty("Proxy-Authorization", "Basic " + encoded);
    }

    /**
     * Caso seja necessário será implementado
     */
    public static void initProxy() {
    }

    /**
     * Answers every authentication request with the same fixed credentials, whichever host or
     * scheme asks. A null password becomes an empty char array. The constructor is private, so
     * only HttpUtils can create one.
     */
    static class ProxyAuth extends Authenticator {

        private final PasswordAuthentication auth;

        private ProxyAuth(String user, String password) {
            auth = new PasswordAuthentication(user,
                    (password == null) ? new char[0] : password.toCharArray());
        }

        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
            return auth;
        }

    }
}
