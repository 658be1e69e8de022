/*
 * Checks operations 1200 and 1210 through the server side; successful replies carry a PDF whose
 * text textoPdf extracts. One 1200 request also goes through the client side to confirm that the
 * accented message survives the relay. The same test checks that this message is stored as UTF-8
 * in the newest log record.
 */
package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.StandIns;

/**
 * Operations 1200 (inclusion and bulletin) and 1210 (second copy of the bulletin).
 */
class Operacao1200Test {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    /**
     * The body holds only the CPF; the operation code picks between inclusion and second copy.
     */
    private static String boletim(String operacao, String cpf) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR,
                ProgramaEmExecucao.operacao(operacao, "<cpf_candidato>" + cpf + "</cpf_candidato>"));
    }

    @Test
    void inclusaoComBoletimEmPdf() throws Exception {
        String resposta = boletim("1200", "12345678909");

        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("SUCESSO")), resposta);
        // The exact message, with the CFC code and date, is expected inside <mensagem>.
        assertTrue(resposta.contains("<mensagem>CANDIDATO INCLUÍDO NO CFC 0417 EM 02/01/2024</mensagem>"), resposta);
        String pdf = ProgramaEmExecucao.textoPdf(resposta);
        assertTrue(pdf.contains("JOSE DA SILVA SAURO") && pdf.contains("12345678909"), pdf);
    }

    @Test
    void acentoDaRespostaPeloRetransmissorENoRegistroDeLog() throws Exception {
        // The CLIENTE path goes through the relay, unlike the other tests here.
        String resposta = ProgramaEmExecucao.envia(ProgramaEmExecucao.CLIENTE,
                ProgramaEmExecucao.operacao("1200", "<cpf_candidato>12345678909</cpf_candidato>"));
        assertTrue(resposta.contains("<mensagem>CANDIDATO INCLUÍDO NO CFC 0417 EM 02/01/2024</mensagem>"), resposta);

        // Decoding as UTF-8 means "Í" only matches if the log was written in that encoding.
        String registros = new String(Files.readAllBytes(StandIns.ARQUIVO_LOG), StandardCharsets.UTF_8);
        // Each record starts with an XML declaration, so the last one is the newest. The file must
        // already hold one, since lastIndexOf returns -1 otherwise and substring throws.
        String ultimo = registros.substring(registros.lastIndexOf("<?xml"));
        assertTrue(ultimo.contains("CANDIDATO INCLUÍDO NO CFC 0417"), ultimo);
    }

    @Test
    void erroNaFinalizacaoDaInclusao() throws Exception {
        // The unknown CPF fails when the inclusion is finished and reports the generic code with
        // CANDIDATO INEXISTENTE.
        String resposta = boletim("1200", "11111111111");
        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("ERRO_GENERICO"))
                && resposta.contains("CANDIDATO INEXISTENTE"), resposta);
    }

    @Test
    void segundaViaDoBoletimEmPdf() throws Exception {
        String resposta = boletim("1210", "98765432100");

        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("SUCESSO")), resposta);
        String pdf = ProgramaEmExecucao.textoPdf(resposta);
        assertTrue(pdf.contains("MARIA APARECIDA") && pdf.contains("98765432100"), pdf);
    }
}
