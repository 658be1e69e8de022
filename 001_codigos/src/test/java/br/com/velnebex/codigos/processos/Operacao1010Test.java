/*
 * Checks operation 1010, the licence request by CPF with a confirmation flag. With N for a valid
 * candidate the reply carries the licence fields and a PDF, whose text textoPdf extracts. With S
 * only the name comes back under the CONFIRMAR code and no <conteudo>. Four other CPFs each map to
 * a refusal code.
 */
package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Operacao1010Test {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    private static String licenca(String cpf, String confirmacao) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao("1010",
                "<cpf_candidato>" + cpf + "</cpf_candidato><confirmacao>" + confirmacao + "</confirmacao>"));
    }

    @Test
    void licencaEmitidaEmPdf() throws Exception {
        // Confirmation "N" asks for the licence to be issued, so a PDF is expected in the reply.
        String resposta = licenca("12345678909", "N");

        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("SUCESSO")), resposta);
        for (String dado : new String[] {"<nome>JOSE DA SILVA SAURO</nome>", "<documento>MG1234567</documento>",
                "<orgao>SSP</orgao>", "<categoria_pretendida>AB</categoria_pretendida>",
                "<validade_concessao>20/02/2025</validade_concessao>"}) {
            assertTrue(resposta.contains(dado), dado + " em " + resposta);
        }
        String pdf = ProgramaEmExecucao.textoPdf(resposta);
        for (String dado : new String[] {"JOSE DA SILVA SAURO", "12345678909", "20/02/2025"}) {
            assertTrue(pdf.contains(dado), dado + " em " + pdf);
        }
    }

    @Test
    void consultaSemEmissao() throws Exception {
        // Confirmation "S" returns the candidate for confirmation only: the CONFIRMAR code and
        // name are present, but no document.
        String confirmar = licenca("98765432100", "S");
        assertTrue(confirmar.contains(ProgramaEmExecucao.codigo("CONFIRMAR"))
                && confirmar.contains("<nome>MARIA APARECIDA DOS SANTOS</nome>"), confirmar);
        assertFalse(confirmar.contains("<conteudo>"), confirmar);

        // Each pair is a CPF and the return key expected for it.
        String[][] recusas = {{"45612378900", "EXISTE_LICENCA_VALIDA"}, {"32165498700", "TAXA_SEGURANCA_INEXISTENTE"},
            {"11111111111", "CPF_INEXISTENTE"}, {"74185296300", "DADOS_DUPLICADOS"}};
        for (String[] recusa : recusas) {
            String resposta = licenca(recusa[0], "N");
            // The reply must hold both the mapped number and the key's name itself as text.
            assertTrue(resposta.contains(ProgramaEmExecucao.codigo(recusa[1])) && resposta.contains(recusa[1]),
                    recusa[1] + " em " + resposta);
        }
    }
}
