package br.com.velnebex.codigos;

import br.com.velnebex.codigos.utils.Parametros;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import stubs.StandIns;

/**
 * Starts the stand-ins (stubs/) and the program once per test JVM, the program as its users do
 * (Main.main), and talks to its ports.
 */
public final class ProgramaEmExecucao {

    public static final int SERVIDOR = 5454;
    public static final int CLIENTE = 3334;

    private static boolean iniciado;

    private ProgramaEmExecucao() {
    }

    public static synchronized void iniciar() throws Exception {
        if (iniciado) {
            return;
        }
        StandIns.iniciar();
        Thread main = new Thread(() -> Main.main(new String[0]), "Main");
        main.setDaemon(true);
        main.start();
        aguardaPorta(SERVIDOR);
        aguardaPorta(CLIENTE);
        iniciado = true;
    }

    private static void aguardaPorta(int porta) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            try (Socket s = new Socket("127.0.0.1", porta)) {
                return;
            } catch (Exception ex) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("porta " + porta + " não abriu");
    }

    /**
     * One request per connection, as the program's clients send it; the reply is read to the end.
     */
    public static String envia(int porta, String xml) throws Exception {
        try (Socket s = new Socket("127.0.0.1", porta)) {
            OutputStream out = s.getOutputStream();
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = s.getInputStream();
            ByteArrayOutputStream resposta = new ByteArrayOutputStream();
            in.transferTo(resposta);
            return resposta.toString(StandardCharsets.UTF_8);
        }
    }

    /**
     * The reply to a request sent while a directory stands at the name of the page copy that the
     * operation writes in the working directory, so that the copy cannot be written.
     */
    public static String enviaSemCopia(String copia, String xml) throws Exception {
        Path caminho = Path.of(copia);
        Files.deleteIfExists(caminho);
        Files.createDirectory(caminho);
        try {
            return envia(SERVIDOR, xml);
        } finally {
            Files.delete(caminho);
        }
    }

    public static String operacao(String codigo, String corpo) {
        return "<operacao codigo=\"" + codigo + "\"><login uf=\"MG\"><usuario>usuario</usuario>"
                + "<senha>senha</senha></login>" + corpo + "</operacao>";
    }

    /**
     * The reply's code attribute for a key of retornos.properties.
     */
    public static String codigo(String retorno) {
        return "codigo=\"" + Parametros.getRetornos().getProperty(retorno) + "\"";
    }

    /**
     * The text of the PDF a reply carries in conteudo (base64), as pdftotext reads it.
     */
    public static String textoPdf(String resposta) throws Exception {
        Path pdf = Files.createTempFile("resposta", ".pdf");
        pdf.toFile().deleteOnExit();
        Files.write(pdf, Base64.getDecoder().decode(
                resposta.substring(resposta.indexOf("<conteudo>") + 10, resposta.indexOf("</conteudo>"))));
        Process pdftotext = new ProcessBuilder("pdftotext", pdf.toString(), "-").start();
        return new String(pdftotext.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
