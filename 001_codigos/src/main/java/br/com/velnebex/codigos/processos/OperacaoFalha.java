/*
 * Builds a failure response: processar wraps a new ObSaidaFalha with retorno, which stays empty
 * unless setRetorno is called before processar.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObEntrada;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.utils.Log;

public class OperacaoFalha extends OperacaoSolicitacao {
    private String retorno = "";

    public OperacaoFalha(ObEntrada entrada, Log log) {
        super(entrada, log);
    }

    @Override
    public byte[] processar() throws Exception {
        return getDadosRetorno(new ObSaidaFalha(), retorno);
    }

    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }
}
