/*
 * Adds no behaviour of its own: construction and all processing come from OperacaoAcaoCategoria.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3016;
import br.com.velnebex.codigos.utils.Log;

public class Operacao3016 extends OperacaoAcaoCategoria {

    public Operacao3016(ObConsulta3016 entrada, Log log) {
        super(entrada, log);
    }
}
