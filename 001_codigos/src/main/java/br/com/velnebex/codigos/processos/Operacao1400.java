/*
 * Fetches a frequency page in one session and copies its cells into an ObSaida1400 through a chain
 * of extraiDado calls, made in the order the cells appear. After the header fields, an optional
 * legend block and then one ObAula per lesson row are read in loops, followed by the two totals. A
 * failure found by verificaError returns ERRO_GENERICO instead. A failed session gives
 * CHAVE_PESQUISA_INVALIDA.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta1400;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.objetos.saida.s1400.ObAula;
import br.com.velnebex.codigos.objetos.saida.s1400.ObLegenda;
import br.com.velnebex.codigos.objetos.saida.s1400.ObSaida1400;
import br.com.velnebex.codigos.objetos.saida.s1400.ObValor;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

public class Operacao1400 extends OperacaoSolicitacao {

    private final ObConsulta1400 consulta;
    private final ObSaida1400 saida;

    public Operacao1400(ObConsulta1400 consulta, Log log) {
        super(consulta, log);
        this.consulta = consulta;
        this.saida = new ObSaida1400();
    }

    @Override
    public byte[] processar() throws Exception {
        Parametros.setVerificadorPagina(1);
        if (iniciaSessao()) {
            setPagina(
                    new String(
                            getPagina(consulta.getLinkPaginaMain(), "GET"),
                            CODIFICACAO_EU_OCIDENTAL));
            
            setPagina(
                    new String(
                            getPagina(consulta.getLinkConsultaFrequencia(), "GET"),
                            CODIFICACAO_EU_OCIDENTAL));
            
            // The same link is fetched by GET and then POST, and only the POST page is parsed.
            // "&nbsp;" is replaced so cell text holds plain spaces.
            setPagina(
                    new String(
                            getPagina(consulta.getLinkConsultaFrequencia(), "POST"),
                            CODIFICACAO_EU_OCIDENTAL)
                    .replaceAll("&nbsp;", " "));
            
            System.out.println(getPagina());
            ObSaidaFalha falha = verificaError();
            if (falha != null) {
                return getDadosRetorno(falha, "ERRO_GENERICO");
            }

            // The cell after the CPF header is stored through setCodigoCFC. The next two calls
            // start from the generic "/td>" anchor, so they can pick distinct cells only if the
            // earlier calls have moved past the cells already read; their order must be kept.
            saida.setCodigoCFC(extraiDado(
                    "<td width=\"20%\" align=left><b>CPF</b></td>",
                    "<td align=left>",
                    "</td>"));

            saida.setNome(extraiDado(
                    "/td>",
                    "<td align=left>",
                    "</b>"));

            saida.setCpf(extraiDado(
                    "/td>",
                    "<td align=left>",
                    "</td>"));

            // A cell "10 - NOME" gives codCurso "10" and curso "NOME"; a "-" inside the name stays
            // in curso. Without a "-", the index 1 lookup throws out of processar.
            String curso[] = extraiDado(
                    "<td width=\"20%\"><b>Curso:</b></td>",
                    "<td width=\"80%\">",
                    "</td>").split("-", 2);

            saida.setCodCurso(curso[0].trim());
            saida.setCurso(curso[1].trim());

            saida.setCargaHoraria(extraiDado(
                    "<td><b>Carga Horária Exigida:</b></td>",
                    "<td>",
                    "</td>"));
            
            ObLegenda legenda;
            // The legend is read only when this header, with the width attribute and no colon, is
            // present; the "Carga Horária Exigida:" cell read above does not match it.
            if (getPagina().contains("<td width=\"20%\" align=left><b>Carga Horária Exigida</b></td>")) {
                
                // The result is discarded; the call is made only for its effect on the stored page
                // before the legend rows are read.
                extraiDado("<td width=\"20%\" align=left><b>Carga Horária Exigida</b></td>","","");
                
                // All legend rows go into one ObLegenda, so the result holds at most one legend.
                legenda = new ObLegenda();
                // The loop can end only if the calls in its body consume the page past the last
                // "<td align=left>". Each pass reads three cells: topic code, description and
                // hours.
                while (getPagina().contains("<td align=left>")) {
                    ObValor valor = new ObValor();
                    
                    valor.setCodigoTema(extraiDado("<tr>",
                            "<td align=left>",
                            "</td>"));
                    
                    valor.setDescricao(extraiDado(
                            "/td>",
                            "<td align=left>",
                            "</b></td>"));
                    
                    valor.setCargaHoraria(extraiDado(
                            "/td>",
                            "<td align=left>",
                            "</td>"));
                    
                    legenda.getValores().add(valor);
                }
                
                saida.getLegendas().add(legenda);
            }

            ObAula aula;
            // Discarded result, used only to reach the Situação header before the lesson rows.
            extraiDado("<td width=\"28%\"><b>Situação</b></td>","","");
            
            // Each pass builds one ObAula from eight cells, and ends only once its reads have
            // passed every "<td width=\"10%\" align=left>". Markers such as
            // "width=\"10%\"align=center>" have no space and are matched exactly as written.
            while (getPagina().contains("<td width=\"10%\" align=left>")) {
                aula = new ObAula();
                
                aula.setDataAula(extraiDado(
                        "<tr>",
                        "<td width=\"10%\" align=left>",
                        "</td>"));
                
                aula.setTema(extraiDado(
                        "/td>",
                        "<td width=\"5%\" align=center>",
                        "</td>"));
                
                aula.setHoraChegada(extraiDado(
                        "/td>",
                        "<td width=\"10%\"align=center>",
                        "</td>"));
                
                aula.setHoraInicio(extraiDado(
                        "/td>",
                        "<td width=\"12%\"align=center>",
                        "</td>"));
                
                aula.setDataSaida(extraiDado(
                        "</td>",
                        "<td width=\"11%\"align=center>",
                        "</td>"));
                
                aula.setHoraSaida(extraiDado(
                        "/td>",
                        "<td width=\"10%\"align=center>",
                        "</td>"));
                
                // The generic "align=center>" marker takes the next centered cell after the exit
                // time.
                aula.setCargaHoraria(extraiDado(
                        "</td>",
                        "align=center>",
                        "</td>"));

                aula.setSituacao(extraiDado(
                        "/td>",
                        "<td>",
                        "</td>"));

                saida.getAulas().add(aula);
            }

            // Both totals are read after the lesson rows, from the cell beside each label.
            saida.setTotalCargaHoraria(extraiDado(
                    "<td width=\"48%\"><b>Total Carga Horária Cumprida:</b></td>",
                    "<td width=\"12%\" align=center>",
                    "</td>"));

            saida.setPercentualCargaHoraria(extraiDado(
                    "<td width=\"48%\"><b>Percentual de Carga Horária Noturna:</b></td>",
                    "<td width=\"12%\" align=center>",
                    "</td>"));

            System.out.println(saida.toString());
            return getDadosRetorno(saida, "SUCESSO");
        }
        // Reached only when the session fails.
        return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
    }
}
