package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;
import br.com.velnebex.codigos.utils.Parametros;
import br.com.velnebex.codigos.utils.Sessao;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.site.Site;

class VerificadorSessaoTest {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    @Test
    void sessaoPerdidaNoSiteGravaArquivoDeSessao() throws Exception {
        ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR,
                ProgramaEmExecucao.operacao("1000", "<cpf_candidato>11111111111</cpf_candidato>"));
        assertTrue(Sessao.isLogado());
        Path arquivo = Path.of(Parametros.getFileSession());
        Files.deleteIfExists(arquivo);

        // the site restarts and forgets its sessions; the checker started at login notices it
        Site.parar();
        Site.iniciar();
        for (int i = 0; i < 40 && !Files.exists(arquivo); i++) {
            Thread.sleep(1000);
        }
        assertEquals("1", Files.readString(arquivo));
        assertFalse(Sessao.isLogado());
    }

    @Test
    void sessaoPerdidaNoSiteFalhaAPesquisaEAProximaEntraDeNovo() throws Exception {
        String pedido = ProgramaEmExecucao.operacao("1000", "<cpf_candidato>12345678909</cpf_candidato>");
        assertTrue(ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, pedido).contains("JOSE DA SILVA SAURO"));

        Site.parar();
        Site.iniciar();
        // the session the program holds is gone: the login failure, not empty data (or the data,
        // when the 30 s checker has already noticed and the request logged in again)
        String resposta = ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, pedido);
        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("CHAVE_PESQUISA_INVALIDA"))
                || resposta.contains("JOSE DA SILVA SAURO"), resposta);
        assertTrue(ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, pedido).contains("JOSE DA SILVA SAURO"));
    }
}
