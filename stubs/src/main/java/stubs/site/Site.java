package stubs.site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stubs.StandIns;

/**
 * Stand-in for the state driving-licence web site, www.detrannet.empresas.mg.gov.br and
 * www.detran.mg.gov.br (both mapped to this machine by the hosts file), on HTTPS 443 with the
 * certificate in stubs/run/site.p12.
 *
 * It keeps sessions: a GET of the root without a live session cookie opens a session and sets its
 * cookie; a POST to the root of "content=detran&signature=..." logs that session in when the
 * signature is the one the certificate stand-in (stubs/bin) computes for the certificate named in
 * the data file. Pages under /sdaf/ need a logged-in session. Each page is a template of
 * stubs/paginas/ filled from stubs/dados.properties for the key in the request, and is served in
 * Windows-1252.
 */
public final class Site {

    public static final Charset WINDOWS_1252 = Charset.forName("windows-1252");
    private static final String COOKIE = "ASPSESSIONIDSTAND";
    private static final Pattern CAMPO = Pattern.compile("\\$\\{([^}]+)\\}");

    /**
     * One page of the site: what it answers for a request.
     */
    @FunctionalInterface
    public interface Pagina {
        Resposta responde(Requisicao requisicao) throws Exception;
    }

    public record Resposta(int status, String tipo, byte[] corpo) {
        public static Resposta html(String pagina) {
            return new Resposta(200, "text/html; charset=windows-1252", pagina.getBytes(WINDOWS_1252));
        }

        public static Resposta pdf(byte[] pdf) {
            return new Resposta(200, "application/pdf", pdf);
        }
    }

    private static final Map<String, Pagina> PAGINAS = new HashMap<>();
    private static final Map<String, Map<String, String>> SESSOES = new ConcurrentHashMap<>();
    private static HttpsServer servidor;

    static {
        PAGINAS.put("/", Site::raiz);
        for (String verificacao : new String[] {"siaex0999", "siaexcabec", "siaexusua", "siccf0998", "siccfcabec",
                "siccfusua", "sdaf0328", "sdaf2300"}) {
            PAGINAS.put("/sdaf/paginas/" + verificacao + ".asp", r -> Resposta.html(modelo("sessao", Map.of())));
        }
        Paginas1000.registra(PAGINAS);
        Paginas3010.registra(PAGINAS);
        Paginas3020.registra(PAGINAS);
        Paginas3015.registra(PAGINAS);
        Paginas1010.registra(PAGINAS);
        Paginas1020.registra(PAGINAS);
        Paginas1100.registra(PAGINAS);
        Paginas1200.registra(PAGINAS);
        Paginas1300.registra(PAGINAS);
        Paginas1400.registra(PAGINAS);
        Paginas2000.registra(PAGINAS);
        Paginas2001.registra(PAGINAS);
        PaginasAcaoCategoria.registra(PAGINAS);
        Paginas3018.registra(PAGINAS);
    }

    private Site() {
    }

    public static synchronized void iniciar() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(StandIns.DIR.resolve("run/site.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        servidor = HttpsServer.create(new InetSocketAddress(443), 0);
        servidor.setHttpsConfigurator(new HttpsConfigurator(ssl));
        servidor.createContext("/", Site::atende);
        servidor.setExecutor(Executors.newCachedThreadPool());
        servidor.start();
    }

    /**
     * Takes the site down; every session is lost, as when the real site restarts.
     */
    public static synchronized void parar() {
        servidor.stop(0);
        SESSOES.clear();
    }

    private static void atende(HttpExchange troca) throws IOException {
        Resposta resposta;
        try {
            Requisicao requisicao = new Requisicao(troca.getRequestMethod(), troca.getRequestURI().getPath(),
                    parametros(troca), sessao(troca.getRequestHeaders().getFirst("Cookie")));
            Pagina pagina = PAGINAS.get(requisicao.caminho());
            if (pagina == null) {
                resposta = new Resposta(404, "text/html", "<html>404</html>".getBytes(WINDOWS_1252));
            } else if (requisicao.caminho().startsWith("/sdaf/")
                    && (requisicao.sessao() == null || !"S".equals(requisicao.sessao().get("logado")))) {
                resposta = new Resposta(403, "text/html", modelo("sessao_expirada", Map.of()).getBytes(WINDOWS_1252));
            } else {
                resposta = pagina.responde(requisicao);
                if (requisicao.novaSessao() != null) {
                    troca.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + requisicao.novaSessao() + "; path=/");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            resposta = new Resposta(500, "text/plain", String.valueOf(ex).getBytes(WINDOWS_1252));
        }
        troca.getResponseHeaders().add("Content-Type", resposta.tipo());
        troca.sendResponseHeaders(resposta.status(), resposta.corpo().length == 0 ? -1 : resposta.corpo().length);
        troca.getResponseBody().write(resposta.corpo());
        troca.close();
    }

    /**
     * Query string and form body together. The program posts its forms mostly unencoded, in its
     * platform charset (Windows-1252); percent escapes, where present, are decoded.
     */
    private static Map<String, String> parametros(HttpExchange troca) throws IOException {
        Map<String, String> parametros = new HashMap<>();
        String query = troca.getRequestURI().getRawQuery();
        String corpo = new String(troca.getRequestBody().readAllBytes(), WINDOWS_1252);
        for (String par : ((query == null ? "" : query) + "&" + corpo).split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                parametros.put(decodifica(par.substring(0, igual)), decodifica(par.substring(igual + 1)));
            }
        }
        return parametros;
    }

    private static String decodifica(String valor) {
        try {
            return URLDecoder.decode(valor, WINDOWS_1252);
        } catch (IllegalArgumentException ex) {
            return valor;
        }
    }

    private static Map<String, String> sessao(String cookies) {
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] par = cookie.trim().split("=", 2);
                if (par.length == 2 && par[0].equals(COOKIE) && SESSOES.containsKey(par[1])) {
                    return SESSOES.get(par[1]);
                }
            }
        }
        return null;
    }

    /**
     * GET opens a session when the request has none; POST logs the session in with the
     * certificate's signature.
     */
    private static Resposta raiz(Requisicao r) throws Exception {
        if (r.metodo().equals("POST")) {
            String esperada = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(Dados.valor("certificado.argumentos").getBytes(StandardCharsets.UTF_8)));
            if (r.sessao() == null || !"detran".equals(r.parametro("content"))
                    || !esperada.equals(r.parametro("signature"))) {
                return new Resposta(403, "text/html", modelo("sessao_expirada", Map.of()).getBytes(WINDOWS_1252));
            }
            r.sessao().put("logado", "S");
            return Resposta.html(modelo("principal", Dados.registro("usuario", "logado")));
        }
        if (r.sessao() == null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            SESSOES.put(id, new ConcurrentHashMap<>());
            r.abreSessao(id);
        }
        return Resposta.html(modelo("principal", Dados.registro("usuario", "logado")));
    }

    /**
     * The template stubs/paginas/NOME.html with each ${campo} replaced by its value ("" when
     * absent).
     */
    public static String modelo(String nome, Map<String, String> valores) throws IOException {
        String modelo = Files.readString(StandIns.DIR.resolve("paginas/" + nome + ".html"), StandardCharsets.UTF_8);
        Matcher m = CAMPO.matcher(modelo);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(valores.getOrDefault(m.group(1), "")));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * The site's error page, which the program's verificaError reads.
     */
    public static Resposta erro(String mensagem) throws IOException {
        return Resposta.html(modelo("erro", Map.of("mensagem", mensagem)));
    }
}
