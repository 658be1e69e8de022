/*
 * Checks operation 1000, the candidate lookup by CPF. A known CPF must return the candidate's data
 * with SUCESSO and make the program append to both the log file and the status file. An unknown
 * CPF must return ERRO_GENERICO with CANDIDATO INEXISTENTE.
 */
package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.StandIns;

class Operacao1000Test {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    private static String consulta(String cpf) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR,
                ProgramaEmExecucao.operacao("1000", "<cpf_candidato>" + cpf + "</cpf_candidato><numero_candidato/>"));
    }

    /**
     * Returns 0 for a file that does not exist yet, so the before/after comparison also works on a
     * first run.
     */
    private static long tamanho(java.nio.file.Path arquivo) throws Exception {
        return Files.exists(arquivo) ? Files.size(arquivo) : 0;
    }

    @Test
    void candidatoComOcorrenciasObservacoesELogs() throws Exception {
        // Sizes taken before the request; growth afterwards proves that new entries were written.
        long log = tamanho(StandIns.ARQUIVO_LOG);
        long status = tamanho(StandIns.ARQUIVO_STATUS);

        String resposta = consulta("98765432100");

        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("SUCESSO")), resposta);
        for (String dado : new String[] {"MARIA APARECIDA DOS SANTOS", "98765432100", "31", "CONTAGEM", "MG7654321",
                "APTO COM RESTRICOES", "USO DE LENTES CORRETIVAS", "EXIGIDO USO DE LENTES", "10/04/2024",
                "VEICULO DO CFC"}) {
            // Each expected value is checked on its own, so the failure message names the first
            // missing one.
            assertTrue(resposta.contains(dado), dado + " em " + resposta);
        }
        // Gives file writes that may finish after the reply has arrived half a second to land
        // before the sizes are compared.
        Thread.sleep(500);
        assertTrue(tamanho(StandIns.ARQUIVO_LOG) > log, "registro no servico de log");
        assertTrue(tamanho(StandIns.ARQUIVO_STATUS) > status, "linhas na janela de status");
    }

    @Test
    void candidatoInexistente() throws Exception {
        String resposta = consulta("11111111111");
        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("ERRO_GENERICO")), resposta);
        assertTrue(resposta.contains("CANDIDATO INEXISTENTE"), resposta);
    }
}
