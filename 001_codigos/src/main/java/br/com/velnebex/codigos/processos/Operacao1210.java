/*
 * Requests a second copy in one session: after the main and 2via pages are fetched, the
 * confirmation POST response is saved as HTML, converted to PDF and returned encoded with SUCESSO.
 * Only the confirmation page is kept. A failed session gives CHAVE_PESQUISA_INVALIDA.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta1210;
import br.com.velnebex.codigos.objetos.saida.s1200.ObSaida1200;
import br.com.velnebex.codigos.utils.HtmlToPdf;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.File;

public class Operacao1210 extends OperacaoSolicitacao {

    private final ObConsulta1210 consulta;
    /**
     * Reuses the 1200 result type; only its content is set here.
     */
    private final ObSaida1200 saida = new ObSaida1200();

    public Operacao1210(ObConsulta1210 consulta, Log log) {
        super(consulta, log);
        this.consulta = consulta;
    }

    @Override
    public byte[] processar() throws Exception {
        Parametros.setVerificadorPagina(1);
        if (iniciaSessao()) {

            getPagina(consulta.getLinkPaginaMain(), "GET");
            getPagina(consulta.getLinkEmissao2via(), "GET");
            setPagina(
                    new String(
                            getPagina(consulta.getLinkEmissaoConfirmar(), "POST"),
                            CODIFICACAO_EU_OCIDENTAL));

            // getName keeps only the last path part of the CPF, which names both files. The File
            // returned by converter is the one read and encoded.
            String nomeArquivo = new File(consulta.getCpfCandidato()).getName();
            File html = criarArquivo(nomeArquivo + ".html");
            File pdf = criarArquivo(nomeArquivo + ".pdf");

            salvarArquivo(html, getPagina().getBytes(CODIFICACAO_ISO));
            pdf = HtmlToPdf.converter(html.getAbsolutePath(), pdf.getAbsolutePath());

            saida.setConteudo(encoder.encodeToString(lerArquivo(pdf)));

            return getDadosRetorno(saida, "SUCESSO");
        } else {
            return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
        }
    }
}
