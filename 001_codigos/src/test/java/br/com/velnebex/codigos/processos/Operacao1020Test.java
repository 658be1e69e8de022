/*
 * Checks operation 1020, examiner productivity. chave_pesquisa 1 returns the filter lists of
 * ciretran, month and year. 2, with ciretran, mes and ano, returns a table of header and body
 * rows. 3 is rejected with CHAVE_PESQUISA_INVALIDA.
 */
package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Operacao1020Test {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    private static String produtividade(String corpo) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao("1020", corpo));
    }

    @Test
    void filtrosEProdutividadeDoMes() throws Exception {
        String filtros = produtividade("<chave_pesquisa>1</chave_pesquisa>");
        assertTrue(filtros.contains(ProgramaEmExecucao.codigo("SUCESSO")), filtros);
        // Filter entries carry the code as an attribute and the name as text; month 03 keeps its
        // accent as MARÇO.
        for (String dado : new String[] {"<ciretran codigo=\"31\">CONTAGEM</ciretran>",
                "<mes codigo=\"03\">MARÇO</mes>", "<ano>2024</ano>"}) {
            assertTrue(filtros.contains(dado), dado + " em " + filtros);
        }

        // The filter values come back as request elements to get the table for one ciretran and
        // month.
        String linhas = produtividade("<chave_pesquisa>2</chave_pesquisa><ciretran>12</ciretran><mes>03</mes>"
                + "<ano>2024</ano>").replaceAll(">\\s+<", "><");
        assertTrue(linhas.contains(ProgramaEmExecucao.codigo("SUCESSO")), linhas);
        assertTrue(linhas.contains("<cabecalho><coluna1>Examinador</coluna1><coluna2>Questões</coluna2>"), linhas);
        // Example row: 34 of 40 questions is 85,00% and 6 of 40 is 15,00%, written with a comma as
        // decimal separator and two decimals.
        assertTrue(linhas.contains("<corpo><coluna1>ALEX PEREIRA</coluna1><coluna2>40</coluna2><coluna3>34</coluna3>"
                + "<coluna4>85,00%</coluna4><coluna5>6</coluna5><coluna6>15,00%</coluna6></corpo>"), linhas);
    }

    @Test
    void chaveDePesquisaInvalida() throws Exception {
        String resposta = produtividade("<chave_pesquisa>3</chave_pesquisa>");
        // Any key other than 1 or 2 falls to this code.
        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("CHAVE_PESQUISA_INVALIDA")), resposta);
    }
}
