package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import stubs.site.Site;

/**
 * Stand-ins for the servers the program talks to on its users' network, all on this machine: the
 * state driving-licence web site (stubs.site.Site, HTTPS 443), the log service
 * (http://log.example:8080/WSCNHSystem/log/gravar, each POSTed record appended to
 * stubs/run/servico-log.txt), the status window of the user's machine (TCP 64001, each
 * "senha;title;message[;seconds]" line appended to stubs/run/janela-status.txt) and, already
 * running as on the users' machines, the browser driver chromedriver.exe (stubs/drivers, on 9515),
 * which ends with this JVM.
 *
 * Files are read from and written under the folder given by -Dstubs.dir (default ../stubs, as seen
 * from the program's working directory 001_codigos/).
 */
public final class StandIns {

    public static final Path DIR = Path.of(System.getProperty("stubs.dir", "../stubs"));
    public static final Path ARQUIVO_LOG = DIR.resolve("run/servico-log.txt");
    public static final Path ARQUIVO_STATUS = DIR.resolve("run/janela-status.txt");

    private static boolean iniciado;

    private StandIns() {
    }

    public static void main(String[] args) throws Exception {
        iniciar();
        System.out.println("Stand-ins no ar: site 443, servico de log 8080, janela de status 64001, chromedriver 9515");
        Thread.currentThread().join();
    }

    /**
     * Starts every stand-in once per JVM; later calls do nothing.
     */
    public static synchronized void iniciar() throws Exception {
        if (iniciado) {
            return;
        }
        Files.createDirectories(DIR.resolve("run"));
        Site.iniciar();
        iniciarServicoLog();
        iniciarJanelaStatus();
        new ProcessBuilder(DIR.resolve("drivers/chromedriver.exe").toString()).start();
        iniciado = true;
    }

    private static void iniciarServicoLog() throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress(8080), 0);
        servidor.createContext("/WSCNHSystem/log/gravar", troca -> {
            acrescenta(ARQUIVO_LOG, troca.getRequestBody().readAllBytes());
            troca.sendResponseHeaders(200, -1);
            troca.close();
        });
        servidor.start();
    }

    private static void iniciarJanelaStatus() throws IOException {
        ServerSocket servidor = new ServerSocket(64001);
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket s = servidor.accept(); InputStream in = s.getInputStream()) {
                    acrescenta(ARQUIVO_STATUS, in.readAllBytes());
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }, "JanelaStatus");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Appends the bytes as they came (log records in UTF-8 XML, status lines in the program's
     * platform charset) and a newline.
     */
    private static synchronized void acrescenta(Path arquivo, byte[] registro) throws IOException {
        Files.write(arquivo, registro, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        Files.write(arquivo, new byte[] {'\n'}, StandardOpenOption.APPEND);
    }
}
