package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Operacao3010Test {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    /**
     * One row for each instructor or director, and no more: the first one's description is empty.
     */
    @Test
    void situacaoDeCadaInstrutorEDiretor() throws Exception {
        String resposta = ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao("3010", ""));

        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("SUCESSO")), resposta);
        for (String dado : new String[] {"<numero_registro>0417001<", "<nome_instrutor>CARLOS ALBERTO PEREIRA<",
                "<ar_correios>JO123456789BR<", "<motivo>INCLUSÃO<", "<numero_registro>0417002<",
                "<data>12/03/2024<", "<descricao>DIRETOR DE ENSINO<"}) {
            assertTrue(resposta.contains(dado), dado + " em " + resposta);
        }
        assertEquals(2, resposta.split("<lista_Situacao>").length - 1, resposta);
    }

    /**
     * The copy of the page cannot be written (a directory stands at its name), so no row is read:
     * the reply says the search failed.
     */
    @Test
    void paginaQueNaoSeLeRespondeFalha() throws Exception {
        String resposta = ProgramaEmExecucao.enviaSemCopia(".\\situacaoInstrutorDiretor.html",
                ProgramaEmExecucao.operacao("3010", ""));

        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("FALHA_PESQUISA")), resposta);
    }
}
