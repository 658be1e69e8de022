/*
 * Passes an ObConsulta3031 and the log to OperacaoAcaoCategoria, which supplies all the behaviour.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3031;
import br.com.velnebex.codigos.utils.Log;

public class Operacao3031 extends OperacaoAcaoCategoria {

    public Operacao3031(ObConsulta3031 entrada, Log log) {
        super(entrada, log);
    }
}
