/*
 * Runs as a background task that sleeps 30 seconds, then checks the session cookie held by
 * `Sessao` with a GET to a check page chosen by `Parametros.getVerificadorPagina()`. On the first
 * failed check it logs the failure, calls `setErroSessao` and leaves the loop. `setErroSessao`
 * writes "1" to the session file, then logs the session out and resets its connection attempt
 * count. An interrupt also ends the loop.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;
import br.com.velnebex.codigos.utils.Sessao;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class VerificadorSessao implements Runnable {

    /**
     * Created anew on each failure path rather than once per task.
     */
    private Log log;

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(30000);
            } catch (Exception ex) {
                ex.printStackTrace();
                // sleep clears the interrupt flag; restore it so the loop can stop
                Thread.currentThread().interrupt();
            }

            // Still reached after an interrupt, so one last check runs before the loop condition
            // sees the restored flag.
            if (!verificaSessaoHttps(Sessao.getCookie())) {
                this.log = new Log(Parametros.getPathLog());
                this.log.write("FALHA NA VERIFICACAO DA SESSAO TH");
                setErroSessao(this.log);
                this.log.fechar();
                break;
            }
        }

    }

    /**
     * Values 1 and 2 select the check page. Any other value leaves the URL empty and counts as a
     * failed check, which ends the task.
     */
    protected boolean verificaSessaoHttps(String cookie) {
        try {

            String urlVerificacao = "";

            switch (Parametros.getVerificadorPagina()) {
                case 1:
                    urlVerificacao = "https://www.detrannet.empresas.mg.gov.br/sdaf/paginas/sdaf0328.asp";
                    break;
                case 2:
                    urlVerificacao = "https://www.detrannet.empresas.mg.gov.br/sdaf/paginas/sdaf2300.asp";
                    break;
                default:
                    break;
            }

            if (urlVerificacao.isEmpty()) {
                return false;
            }

            HttpsURLConnection httpConn = (HttpsURLConnection) new URL(urlVerificacao).openConnection();
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("Cookie", cookie);
            httpConn.connect();

            // Header field 0 is the status line, for example "HTTP/1.1 200 OK", where "200" sits
            // at index 9.
            String result = httpConn.getHeaderField(0);
            httpConn.disconnect();
            if (result.indexOf("200") > 0) {
                return true;
            }

            this.log = new Log(Parametros.getPathLog());
            this.log.write("V.S.: FALHA [" + result + "]");

        } catch (IOException ex) {
            this.log = new Log(Parametros.getPathLog());
            this.log.write("ConectarSite.enviaCertificado()", ex);
        }

        return false;
    }

    /**
     * Both branches open the file without append, so it ends up holding just "1". The logout and
     * reset below run even when writing fails.
     */
    public static void setErroSessao(Log log) {
        BufferedWriter out = null;
        try {
            File arqLog = new File(Parametros.getFileSession());
            if (!arqLog.exists()) {
                arqLog.createNewFile();
                arqLog.setWritable(true);
                out = new BufferedWriter(new FileWriter(arqLog));
            } else {
                out = new BufferedWriter(new FileWriter(arqLog, false));
            }
            out.write("1");
        } catch (IOException ex) {
            log.write("Falha na escrita do arquivo de sessao:", ex);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    log.write(ex);
                }
            }
        }
        Sessao.desloga();
        Sessao.resetTentativasConexao();
    }

}
