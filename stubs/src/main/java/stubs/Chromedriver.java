package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for chromedriver.exe, the WebDriver server the program starts as
 * ./drivers/chromedriver.exe and reaches on localhost:9515 (stubs/drivers/chromedriver.exe runs
 * this class). It starts Debian's chromedriver on port 9516 and passes every request on to it,
 * adding to each new-session request the Chromium arguments this machine needs: headless, no
 * sandbox (root), no background traffic on the closed network, the site's host names mapped to
 * this machine and the stand-in site's certificate accepted. It ends when the program that started
 * it ends, closing the browser sessions left open.
 */
public final class Chromedriver {

    private static final int PORTA = 9515;
    private static final int PORTA_DRIVER = 9516;
    private static final String[] ARGUMENTOS = {"--headless", "--no-sandbox", "--disable-gpu",
        "--disable-dev-shm-usage", "--disable-background-networking", "--disable-component-update",
        "--disable-sync", "--no-first-run", "--disable-quic", "--ignore-certificate-errors",
        "--host-resolver-rules=MAP www.detrannet.empresas.mg.gov.br 127.0.0.1, MAP www.detran.mg.gov.br 127.0.0.1"};
    private static final Pattern ARGS = Pattern.compile("\"args\"\\s*:\\s*\\[(\\s*\\])?");
    private static final Pattern SESSAO = Pattern.compile("\"sessionId\"\\s*:\\s*\"([^\"]+)\"");
    private static final HttpClient CLIENTE = HttpClient.newHttpClient();
    private static final Set<String> SESSOES = ConcurrentHashMap.newKeySet();

    private Chromedriver() {
    }

    public static void main(String[] args) throws Exception {
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", PORTA), 0);
        Process driver = new ProcessBuilder("chromedriver", "--port=" + PORTA_DRIVER).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (String sessao : SESSOES) {
                try {
                    CLIENTE.send(pedido("DELETE", "/session/" + sessao, ""), HttpResponse.BodyHandlers.discarding());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            driver.destroy();
        }));
        ProcessHandle.current().parent().ifPresent(pai -> pai.onExit().thenRun(() -> System.exit(0)));
        servidor.createContext("/", Chromedriver::repassa);
        servidor.setExecutor(Executors.newCachedThreadPool());
        servidor.start();
    }

    /**
     * Passes the request on to Debian's chromedriver (waiting up to 10 s for it to listen) and its
     * answer back.
     */
    private static void repassa(HttpExchange troca) throws IOException {
        String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String caminho = troca.getRequestURI().getPath();
        boolean novaSessao = troca.getRequestMethod().equals("POST") && caminho.equals("/session");
        HttpRequest pedido = pedido(troca.getRequestMethod(), troca.getRequestURI().toString(),
                novaSessao ? comArgumentos(corpo) : corpo);
        HttpResponse<byte[]> resposta = null;
        for (int tentativa = 0; resposta == null; tentativa++) {
            try {
                resposta = CLIENTE.send(pedido, HttpResponse.BodyHandlers.ofByteArray());
            } catch (ConnectException ex) {
                if (tentativa == 100) {
                    throw ex;
                }
                dorme();
            } catch (InterruptedException ex) {
                throw new IOException(ex);
            }
        }
        Matcher sessao = SESSAO.matcher(new String(resposta.body(), StandardCharsets.UTF_8));
        if (novaSessao && sessao.find()) {
            SESSOES.add(sessao.group(1));
        } else if (troca.getRequestMethod().equals("DELETE") && caminho.matches("/session/[^/]+")) {
            SESSOES.remove(caminho.substring("/session/".length()));
        }
        troca.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(resposta.statusCode(), resposta.body().length == 0 ? -1 : resposta.body().length);
        troca.getResponseBody().write(resposta.body());
        troca.close();
    }

    private static HttpRequest pedido(String metodo, String caminho, String corpo) {
        return HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + PORTA_DRIVER + caminho))
                .method(metodo, metodo.equals("GET") ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(corpo))
                .header("Content-Type", "application/json; charset=utf-8").build();
    }

    /**
     * Puts this machine's arguments first in every "args" list of the session's Chrome options.
     */
    private static String comArgumentos(String corpo) {
        StringBuilder lista = new StringBuilder();
        for (String argumento : ARGUMENTOS) {
            lista.append(lista.length() == 0 ? "" : ", ").append('"').append(argumento).append('"');
        }
        return ARGS.matcher(corpo).replaceAll(m -> Matcher.quoteReplacement(
                "\"args\": [" + lista + (m.group(1) == null ? ", " : "]")));
    }

    private static void dorme() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
