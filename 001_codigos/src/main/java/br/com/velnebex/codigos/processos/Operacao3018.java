/*
 * Sets UTF encoding on the request and delegates the whole flow to buscaServicosPDF with the DAE
 * practical-exam link, filling the ObSaida3000 output.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3018;
import br.com.velnebex.codigos.objetos.saida.s3000.ObSaida3000;
import br.com.velnebex.codigos.utils.Log;

public class Operacao3018 extends OperacaoSolicitacao {

    private final ObConsulta3018 consulta;
    private final ObSaida3000 saida;

    public Operacao3018(ObConsulta3018 entrada, Log log) {
        super(entrada, log);
        this.consulta = entrada;
        // Operacao3019 differs only in using ISO encoding and the plain practical-exam link.
        this.consulta.setCodificacao(CODIFICACAO_UTF);
        this.saida = new ObSaida3000();
    }

    @Override
    public byte[] processar() throws Exception {
        return super.buscaServicosPDF(saida, consulta, this.consulta.getLinkExamePraticoDAE());
    }
}
