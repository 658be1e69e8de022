package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The summary bulletin (3020) and the exam results (3030) of a candidate by CPF, and an unknown CPF.
 * 3030 reads its page in two passes; the reply holds what both leave. Its identity cell splits into
 * number, issuing agency and UF, which a foreigner's identity lacks.
 */
class Operacao3020e3030Test {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    @ParameterizedTest
    @CsvSource({"3020, 98765432100, SUCESSO, <nome>MARIA APARECIDA DOS SANTOS<|<nome_mae>TEREZA DOS SANTOS<"
            + "|<numero_candidato>7005678<|<logradouro>AVENIDA JOAO CESAR DE OLIVEIRA<|<cep>32310-000<"
            + "|<lentes_corretivas>SIM<|<restricao>USO DE LENTES CORRETIVAS<|<crm>CRP 04/54321<"
            + "|<numero_documento>DAE 2024000456<|<data_utilizacao>18/01/2024<",
        "3020, 11111111111, ERRO_GENERICO, CANDIDATO INEXISTENTE",
        "3030, 12345678909, SUCESSO, <nome>JOSE DA SILVA SAURO<|<identidade>MG1234567<"
            + "|<orgao_identidade>SSP<|<uf>MG<|<cpf>12345678909<|<data_exame_psicotecnico>10/01/2024<"
            + "|<data_nascimento>15/03/1990<|<data_validade_exame>11/01/2029<|<data_validade_psicotecnico>10/01/2029<"
            + "|<categoria_concedida>AB<|<data_exame>20/02/2024<|<data_exame_pratico>15/03/2024<|<turno>TARDE<"
            + "|<hora>14:30<|<observacao>COMPARECER COM 30 MINUTOS DE ANTECEDENCIA<",
        "3030, 52998224725, SUCESSO, <identidade>V123456-K<|<orgao_identidade>DPF<|<uf></uf>"
            + "|<cpf>52998224725<|<data_exame_medico>08/02/2024<",
        "3030, 11111111111, ERRO_GENERICO, CANDIDATO INEXISTENTE"})
    void consultaPorCpf(String operacao, String cpf, String retorno, String dados) throws Exception {
        String resposta = ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR,
                ProgramaEmExecucao.operacao(operacao, "<cpf_candidato>" + cpf + "</cpf_candidato><numero_candidato/>"));

        assertTrue(resposta.contains(ProgramaEmExecucao.codigo(retorno)), resposta);
        for (String dado : dados.split("\\|")) {
            assertTrue(resposta.contains(dado), dado + " em " + resposta);
        }
    }

    /**
     * The copy of the page cannot be written (a directory stands at its name), so nothing is read:
     * the reply says the search failed.
     */
    @Test
    void paginaQueNaoSeLeRespondeFalha() throws Exception {
        String resposta = ProgramaEmExecucao.enviaSemCopia(".\\consultaCandidato.html",
                ProgramaEmExecucao.operacao("3030", "<cpf_candidato>12345678909</cpf_candidato><numero_candidato/>"));

        assertTrue(resposta.contains(ProgramaEmExecucao.codigo("FALHA_PESQUISA")), resposta);
    }
}
