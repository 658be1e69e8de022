/*
 * Runs a fixed chain of requests for one inclusion in one session and returns the final boletim
 * page as an encoded PDF. The query's search key is set to 1, 2, 3 and 0 between requests, before
 * each following link is built. Only the confirmation, finalization and boletim responses are
 * stored and parsed. A failure found on the finalization page ends the chain with ERRO_GENERICO.
 * iniciaExtracao writes the red-font message into the result, and its second call overwrites the
 * first.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta1200;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.objetos.saida.s1200.ObSaida1200;
import br.com.velnebex.codigos.utils.HtmlToPdf;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.File;

public class Operacao1200 extends OperacaoSolicitacao {

    private final ObConsulta1200 consulta;
    /**
     * Holds the message and the PDF content. When verificaError reports a failure, its object is
     * returned instead.
     */
    private final ObSaida1200 saida;

    public Operacao1200(ObConsulta1200 consulta, Log log) {
        super(consulta, log);
        this.consulta = consulta;
        this.saida = new ObSaida1200();
    }

    @Override
    public byte[] processar() throws Exception {
        Parametros.setVerificadorPagina(1);
        if (iniciaSessao()) {

            consulta.setChavePesquisa(1);
            // These three responses are not stored; only the page from the confirmation POST is
            // kept for parsing.
            getPagina(consulta.getLinkPaginaMain(), "GET");
            getPagina(consulta.getLinkInclusao(), "GET");
            getPagina(consulta.getLinkInclusaoDados(), "POST");
            
            consulta.setChavePesquisa(2);
            
            setPagina(
                    new String(
                            getPagina(consulta.getLinkInclusaoConfirmacao(), "POST"),
                            CODIFICACAO_EU_OCIDENTAL));

            System.out.println(getPagina());
            // The boolean result is ignored, so a failed extraction does not stop the chain.
            iniciaExtracao();
            
            consulta.setChavePesquisa(3);
            setPagina(
                    new String(
                            getPagina(consulta.getLinkInclusaoFinalizacao(), "POST"),
                            CODIFICACAO_EU_OCIDENTAL));
            
            System.out.println(getPagina());
            // Checked on the finalization page only. A non-null failure is returned with
            // ERRO_GENERICO before the conclusion and boletim requests are made.
            ObSaidaFalha falha = verificaError();
            if (falha != null) {
                return getDadosRetorno(falha, "ERRO_GENERICO");
            }

            getPagina(consulta.getLinkInclusaoConfirmacaoConclusao(), "GET");
            consulta.setChavePesquisa(0);
            setPagina(
                    new String(
                            getPagina(consulta.getLinkBoletim(), "GET"),
                            CODIFICACAO_EU_OCIDENTAL));
            
            System.out.println(getPagina());

            String nomeArquivo = new File(consulta.getCpfCandidato()).getName();
            File html = criarArquivo(nomeArquivo + ".html");
            File pdf = criarArquivo(nomeArquivo + ".pdf");

            salvarArquivo(html, getPagina().getBytes(CODIFICACAO_ISO));
            pdf = HtmlToPdf.converter(html.getAbsolutePath(), pdf.getAbsolutePath());

            // Runs on the boletim page, so it replaces the message taken from the confirmation
            // page. If extraction throws first, the earlier message stays.
            iniciaExtracao();
            
            saida.setConteudo(encoder.encodeToString(lerArquivo(pdf)));

            return getDadosRetorno(saida, "SUCESSO");
        } else {
            return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
        }
    }

    public boolean iniciaExtracao() {
        try {

            // The message is searched between "<B>" and "</B>" after the red size-3 FONT tag,
            // matched exactly as written.
            saida.setMensagem(extraiDado(
                    "<FONT SIZE=3 COLOR=\"#FF0000\">",
                    "<B>",
                    "</B>"));

            System.out.println("MEnsagem [" + saida.getMensagem() + "]");

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
