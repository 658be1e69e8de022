/*
 * Checks how the running program dispatches requests on its two ports, SERVIDOR and CLIENTE. An
 * unknown operation code gets the invalid-operation reply, and a login that cannot reach the site
 * gets the invalid-key reply. A request split across two writes in windows-1252 is still answered,
 * and a request arriving while a login is under way is turned away. All tests share the program
 * started once by ProgramaEmExecucao.iniciar, and those that stop Site or set the login flag undo
 * it in finally blocks so later tests are not affected.
 */
package br.com.velnebex.codigos;

import static br.com.velnebex.codigos.ProgramaEmExecucao.codigo;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.utils.Parametros;
import br.com.velnebex.codigos.utils.Sessao;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.BeforeAll;

import stubs.site.Site;
import org.junit.jupiter.api.Test;

class DespachoTest {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    @Test
    void codigoDesconhecidoRespondeOperacaoInvalida() throws Exception {
        String resposta = ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, "<operacao codigo=\"9999\"/>");
        // codigo builds the expected attribute from retornos.properties, so the test follows the
        // configured code rather than a literal.
        assertTrue(resposta.contains("<retorno " + codigo("OPERACAO_INVALIDA")), resposta);
    }

    @Test
    void operacaoSemSiteRespondeFalhaDoLogin() throws Exception {
        // Site is stopped only around this one request; the finally block restarts it even if
        // sending throws.
        Site.parar();
        String resposta;
        try {
            Sessao.desloga();
            resposta = ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR,
                    ProgramaEmExecucao.operacao("1010", "<cpf_candidato>12345678909</cpf_candidato>"));
        } finally {
            Site.iniciar();
        }
        // A well-formed request is still expected to come back with the CHAVE_PESQUISA_INVALIDA
        // code when the login cannot complete.
        assertTrue(resposta.contains("<retorno " + codigo("CHAVE_PESQUISA_INVALIDA")), resposta);
    }

    /**
     * The request in two pieces with a pause between them, as a slow network delivers it.
     */
    private static String enviaEmDuasPartes(int porta, String xml) throws Exception {
        try (Socket s = new Socket("127.0.0.1", porta)) {
            OutputStream out = s.getOutputStream();
            // The first 30 characters of a request built by operacao end inside the login start
            // tag, so the program must wait for the rest; a string shorter than 30 characters
            // would throw here.
            out.write(xml.substring(0, 30).getBytes(Charset.forName("windows-1252")));
            out.flush();
            // The 120 ms pause makes it likely that the server receives the two parts in separate
            // reads.
            Thread.sleep(120);
            out.write(xml.substring(30).getBytes(Charset.forName("windows-1252")));
            out.flush();
            // Reads until the server closes the connection and decodes the reply as UTF-8, though
            // the request was sent as windows-1252.
            return new String(s.getInputStream().readAllBytes(), "UTF-8");
        }
    }

    @Test
    void pedidoEmPartesComAcentoDaPlataformaDosUsuarios() throws Exception {
        // connections closed without data leave no reader behind
        new Socket("127.0.0.1", ProgramaEmExecucao.SERVIDOR).close();
        new Socket("127.0.0.1", ProgramaEmExecucao.CLIENTE).close();
        // A non-ASCII user name makes the windows-1252 bytes matter; the same request is then sent
        // to both ports.
        String pedido = ProgramaEmExecucao.operacao("1000", "<cpf_candidato>12345678909</cpf_candidato>")
                .replace("<usuario>usuario</usuario>", "<usuario>joão</usuario>");
        for (int porta : new int[] {ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.CLIENTE}) {
            String resposta = enviaEmDuasPartes(porta, pedido);
            assertTrue(resposta.contains(codigo("SUCESSO")) && resposta.contains("JOSE DA SILVA SAURO"), resposta);
        }
        // The 500 ms wait gives finished reader threads time to end; any thread whose name starts
        // with Gerenciador is then taken as one left behind.
        Thread.sleep(500);
        assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Gerenciador")));
    }

    @Test
    void pedidoDuranteOutraOperacaoRespondeExecutandoOperacao() throws Exception {
        for (int porta : new int[] {ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.CLIENTE}) {
            // the first request waits while a login is under way
            Sessao.setLogando(true);
            CompletableFuture<String> primeira;
            String segunda;
            try {
                // Sent on another thread because this request is held until the login flag is
                // cleared.
                primeira = CompletableFuture.supplyAsync(() -> {
                    try {
                        return ProgramaEmExecucao.envia(porta, "<operacao codigo=\"9999\"/>");
                    } catch (Exception ex) {
                        throw new IllegalStateException(ex);
                    }
                });
                // The one-second pause lets the first request reach the program before the second
                // is sent.
                Thread.sleep(1000);
                // Fails the test instead of hanging if the second request is also held; it must be
                // answered within 10 seconds while the flag is still set.
                segunda = assertTimeoutPreemptively(Duration.ofSeconds(10),
                        () -> ProgramaEmExecucao.envia(porta, "<operacao codigo=\"9999\"/>"));
            } finally {
                // Cleared in finally so the held request can finish and later tests are not
                // blocked.
                Sessao.setLogando(false);
            }
            // Checks for the property's raw value rather than a codigo attribute.
            assertTrue(segunda.contains(Parametros.getRetornos().getProperty("EXECUTANDO_OPERACAO")), segunda);
            // get waits for the held request, which must then be processed like any other unknown
            // code.
            assertTrue(primeira.get().contains(codigo("OPERACAO_INVALIDA")), primeira.get());
        }
    }
}
