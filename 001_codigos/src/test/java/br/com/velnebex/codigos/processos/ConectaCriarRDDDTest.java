/*
 * Checks that ConectaCriarRDDD.enviaLog delivers an operation and its reply to an RDDD server and
 * returns true once one accepts them.
 */
package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import org.junit.jupiter.api.Test;

class ConectaCriarRDDDTest {

    @Test
    void enviaLogAoPrimeiroServidorRdddQueAtende() throws Exception {
        ProgramaEmExecucao.iniciar();
        String resposta = "<retorno codigo=\"000\"><nome>JOSE DA SILVA SAURO</nome></retorno>";
        // Built with an empty first argument and a Log writing to the configured log path. "S" is
        // passed to enviaLog as the third argument.
        ConectaCriarRDDD rddd = new ConectaCriarRDDD("", new Log(Parametros.getPathLog()));
        assertTrue(rddd.enviaLog("<operacao codigo=\"1000\"/>", resposta, "S"));
    }
}
