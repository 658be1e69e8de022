package br.com.velnebex.codigos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.utils.Parametros;
import br.com.velnebex.codigos.utils.Sessao;

import org.junit.jupiter.api.BeforeAll;

import stubs.site.Site;
import org.junit.jupiter.api.Test;

class DespachoTest {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    private static String codigo(String chave) {
        return "codigo=\"" + Parametros.getRetornos().getProperty(chave) + "\"";
    }

    @Test
    void codigoDesconhecidoRespondeOperacaoInvalida() throws Exception {
        String resposta = ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, "<operacao codigo=\"9999\"/>");
        assertTrue(resposta.contains("<retorno " + codigo("OPERACAO_INVALIDA")), resposta);
    }

    @Test
    void operacaoSemSiteRespondeFalhaDoLogin() throws Exception {
        Site.parar();
        String resposta;
        try {
            Sessao.desloga();
            resposta = ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR,
                    ProgramaEmExecucao.operacao("1010", "<cpf_candidato>12345678909</cpf_candidato>"));
        } finally {
            Site.iniciar();
        }
        assertTrue(resposta.contains("<retorno " + codigo("CHAVE_PESQUISA_INVALIDA")), resposta);
    }
}
