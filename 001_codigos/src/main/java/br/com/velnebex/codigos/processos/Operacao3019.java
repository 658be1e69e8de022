/*
 * Sets ISO encoding on the request and hands the practical-exam link to the inherited
 * buscaServicosPDF, which writes the result into an ObSaida3000.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3019;
import br.com.velnebex.codigos.objetos.saida.s3000.ObSaida3000;
import br.com.velnebex.codigos.utils.Log;

public class Operacao3019 extends OperacaoSolicitacao {

    private final ObConsulta3019 consulta;
    private final ObSaida3000 saida;

    public Operacao3019(ObConsulta3019 entrada, Log log) {
        super(entrada, log);
        this.consulta = entrada;
        // The encoding is set in the constructor, so it is in place before processar runs.
        this.consulta.setCodificacao(CODIFICACAO_ISO);
        this.saida = new ObSaida3000();
    }

    @Override
    public byte[] processar() throws Exception {
        return super.buscaServicosPDF(saida, consulta, this.consulta.getLinkExamePratico());
    }

}
