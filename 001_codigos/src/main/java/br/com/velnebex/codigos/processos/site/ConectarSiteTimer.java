/*
 * Runs one HTTPS step of the site login and publishes the outcome through volatile fields that
 * another thread polls. run picks the step from etapa, with any value other than 1 sending the
 * certificate, and stores the outcome in resultado. A step-2 instance must be built with the
 * cookie that a finished step-1 instance returns from getCookie, since that cookie goes in its
 * request header. Any exception is logged and counted as failure.
 */
package br.com.velnebex.codigos.processos.site;

import br.com.velnebex.codigos.certificado.GerenciadorCertificadoExterno;
import br.com.velnebex.codigos.objetos.entrada.ObEntrada;
import br.com.velnebex.codigos.utils.HttpUtils;
import br.com.velnebex.codigos.utils.Log;

import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * One step of the site login, run on ConectarSite's executor under its time limit. Step 1 opens the
 * site root and keeps the session cookie; step 2 sends the digital certificate's signature with
 * that cookie.
 */
public class ConectarSiteTimer implements Runnable {

    private final int etapa;
    private final Log log;
    /**
     * Volatile because run writes these fields on the executor's thread while the caller reads
     * them from its own.
     */
    private volatile String cookie;
    private volatile boolean resultado;
    private volatile boolean terminou;

    public ConectarSiteTimer(int etapa, Log log) {
        this("", etapa, log);
    }

    public ConectarSiteTimer(String cookie, int etapa, Log log) {
        this.cookie = cookie;
        this.etapa = etapa;
        this.log = log;
    }

    @Override
    public void run() {
        try {
            if (etapa == 1) {
                resultado = buscaCookie();
            } else {
                resultado = enviaCertificado();
            }
        } catch (Exception ex) {
            log.write("ConectarSiteTimer etapa " + etapa, ex);
            resultado = false;
        } finally {
            // Set in finally so a poller of isTerminou is released even after an exception. Being
            // the last volatile write, it ensures a reader that sees true also sees resultado and
            // the cookie.
            terminou = true;
        }
    }

    /**
     * The name=value part of each Set-Cookie header (any case), joined with "; ".
     */
    private boolean buscaCookie() throws Exception {
        return HttpUtils.<Boolean>openHttps(new ObEntrada().getLinkPaginaMain(), (HttpsURLConnection conn) -> {
            conn.setRequestMethod("GET");
            conn.connect();
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                // Compared without case because servers vary the header's case; the status line's
                // entry has a null key, which equalsIgnoreCase simply rejects.
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String c : header.getValue()) {
                        // Keeps only the text before the first semicolon and drops attributes:
                        // headers "a=1; Path=/" and "b=2; HttpOnly" give "a=1; b=2".
                        sb.append(sb.length() > 0 ? "; " : "").append(c.split(";")[0]);
                    }
                }
            }
            // A non-200 status or no cookie at all fails the step and leaves the cookie field as
            // it was.
            if (conn.getResponseCode() != 200 || sb.length() == 0) {
                log.write("Cookie inicial não recebido: " + conn.getResponseCode());
                return false;
            }
            cookie = sb.toString();
            log.write("Cookie: " + cookie);
            return true;
        });
    }

    private boolean enviaCertificado() throws Exception {
        GerenciadorCertificadoExterno certificado = new GerenciadorCertificadoExterno(log);
        // If the certificate manager reports failure, nothing is posted and the step fails.
        if (!certificado.gerenciar()) {
            return false;
        }
        String resposta = certificado.getResponse();
        return HttpUtils.<Boolean>openHttps(new ObEntrada().getLinkPaginaMain(), (HttpsURLConnection conn) -> {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Carries step 1's cookie so the signature is sent in the same session; with the
            // two-argument constructor's default the header is empty.
            conn.setRequestProperty("Cookie", cookie);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the writer ends the body before getResponseCode reads the reply; the writer
            // uses the platform's default charset.
            try (OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream())) {
                osw.write(resposta);
            }
            log.write("Certificado enviado: " + conn.getResponseCode());
            // Only status 200 counts as success; the second getResponseCode call returns the code
            // already read.
            return conn.getResponseCode() == 200;
        });
    }

    public String getCookie() {
        return cookie;
    }

    public boolean isResultado() {
        return resultado;
    }

    public boolean isTerminou() {
        return terminou;
    }
}
