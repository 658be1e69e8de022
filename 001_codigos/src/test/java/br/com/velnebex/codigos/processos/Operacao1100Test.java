/*
 * Checks operation 1100, exam scheduling. chave_consulta 1 lists exam dates nested as ciretran,
 * local_exame, turno and data. 2 books a CPF at a location, shift and date and returns a receipt
 * PDF. 3 is rejected with CHAVE_PESQUISA_INVALIDA.
 */
package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Operacao1100Test {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    private static String exame(String corpo) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao("1100", corpo));
    }

    @Test
    void datasDeExamePorCiretranLocalETurno() throws Exception {
        // Whitespace between tags is stripped so the long nested fragments can be matched as
        // single strings.
        String resposta = exame("<chave_consulta>1</chave_consulta>").replaceAll(">\\s+<", "><");

        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("SUCESSO")), resposta);
        // Within a shift the dates run in ascending order, 18/03 before 25/03. Shift M comes
        // before T within the same location.
        assertTrue(resposta.contains("<ciretran codigo=\"12\" nome=\"BELO HORIZONTE\"><local_exame codigo=\"1\" "
                + "nome=\"PISTA DA GAMELEIRA\"><turno codigo=\"M\" nome=\"MANHÃ\"><data>18/03/2024</data>"
                + "<data>25/03/2024</data></turno><turno codigo=\"T\" nome=\"TARDE\"><data>19/03/2024</data></turno>"),
                resposta);
        // The closing tags show that this TARDE shift, with two dates, is the last shift of the
        // last location in its ciretran.
        assertTrue(resposta.contains("<turno codigo=\"T\" nome=\"TARDE\"><data>21/03/2024</data><data>28/03/2024</data>"
                + "</turno></local_exame></ciretran>"), resposta);
    }

    @Test
    void agendamentoComComprovanteEmPdf() throws Exception {
        // Books 19/03/2024 in shift T at location 1, a date the listing offers for that shift.
        String resposta = exame("<chave_consulta>2</chave_consulta><cpf_candidato>98765432100</cpf_candidato>"
                + "<local_exame>1</local_exame><turno>T</turno><data_exame>19/03/2024</data_exame>");

        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("SUCESSO")), resposta);
        String pdf = ProgramaEmExecucao.textoPdf(resposta);
        for (String dado : new String[] {"MARIA APARECIDA DOS SANTOS", "98765432100", "19/03/2024", "TARDE",
                "12 - BELO HORIZONTE"}) {
            assertTrue(pdf.contains(dado), dado + " em " + pdf);
        }
    }

    @Test
    void chaveDeConsultaInvalida() throws Exception {
        String resposta = exame("<chave_consulta>3</chave_consulta>");
        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("CHAVE_PESQUISA_INVALIDA")), resposta);
    }
}
