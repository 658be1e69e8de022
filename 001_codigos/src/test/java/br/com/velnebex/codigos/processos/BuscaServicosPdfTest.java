/*
 * Sends operations 3018 and 3019 through the server side and checks the reply code and message for
 * each outcome. The outcomes are: guide shown, person refused by the site, municipality missing
 * from the form's list, and a field failing validation. guia fixes the identity as MG1234567
 * issued in MG, so only the issuing body, name, CPF and municipality vary between cases. Reply
 * codes are looked up in Parametros.getRetornos, so the tests follow whatever numbers the
 * properties map.
 */
package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;
import br.com.velnebex.codigos.utils.Parametros;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Operations 3018 and 3019: the DAE form of the stand-in site filled in the browser (chromedriver
 * stand-in on 9515).
 */
class BuscaServicosPdfTest {

    @BeforeAll
    static void inicia() throws Exception {
        // Runs once for the class, before any test sends a request.
        ProgramaEmExecucao.iniciar();
    }

    private static String guia(String operacao, String orgao, String nome, String cpf, String municipio) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao(operacao,
                "<identidade>MG1234567</identidade><orgao_expedidor>" + orgao + "</orgao_expedidor>"
                + "<uf_expedicao>MG</uf_expedicao><nome>" + nome + "</nome><cpf>" + cpf + "</cpf>"
                + "<municipio>" + municipio + "</municipio>"));
    }

    /**
     * Builds the opening of the reply tag with the mapped number. A key mapped to X gives <retorno
     * codigo="X" followed by the closing quote, so a longer number that merely starts with X does
     * not match.
     */
    private static String codigo(String chave) {
        return "<retorno codigo=\"" + Parametros.getRetornos().getProperty(chave) + "\"";
    }

    @Test
    void inscricaoParaExameMostraAGuia() throws Exception {
        String resposta = guia("3018", "SSP", "JOSE DA SILVA SAURO", "12345678909", "CONTAGEM");
        assertTrue(resposta.contains(codigo("SUCESSO")), resposta);
    }

    /**
     * The browser the operation opened (a Chromium under the chromedriver this JVM started) is gone
     * once the reply is in.
     */
    @Test
    void exameDeDirecaoMostraAGuia() throws Exception {
        String resposta = guia("3019", "PC", "MARIA APARECIDA DOS SANTOS", "98765432100", "BETIM");
        assertTrue(resposta.contains(codigo("SUCESSO")), resposta);
        // Counts the descendant processes of this JVM whose command ends in /chromium. Zero means
        // the browser opened for the operation was closed before the reply came back.
        assertEquals(0, ProcessHandle.current().descendants()
                .filter(p -> p.info().command().orElse("").endsWith("/chromium")).count());
    }

    @Test
    void pessoaQueOSiteRecusaNaoTemPdf() throws Exception {
        String resposta = guia("3018", "SSP", "PEDRO HENRIQUE NUNES", "66677788892", "BETIM");
        // The site's refusal still yields the generic error, but with the no-PDF message that
        // tells it apart from the browser failure case.
        assertTrue(resposta.contains(codigo("ERRO_GENERICO")), resposta);
        assertTrue(resposta.contains("NÃO FOI POSSÍVEL GERAR O PDF"), resposta);
    }

    @Test
    void municipioForaDaListaDoFormularioFalhaNoNavegador() throws Exception {
        String resposta = guia("3019", "SSP", "JOSE DA SILVA SAURO", "12345678909", "SAO PAULO");
        assertTrue(resposta.contains(codigo("ERRO_GENERICO")), resposta);
        // A municipality that the form cannot select fails inside the browser. The reply carries
        // the generic code but no mention of a PDF.
        assertFalse(resposta.contains("PDF"), resposta);
    }

    @Test
    void dadoInvalidoRespondeAMensagemDaValidacao() throws Exception {
        String resposta = guia("3018", "XYZ", "JOSE DA SILVA SAURO", "12345678909", "CONTAGEM");
        assertTrue(resposta.contains(codigo("ERRO_GENERICO")), resposta);
        // "XYZ" as issuing body is rejected, and the validation message is returned as the reply
        // text.
        assertTrue(resposta.contains("Orgão Expedidor inválido!"), resposta);
    }
}
