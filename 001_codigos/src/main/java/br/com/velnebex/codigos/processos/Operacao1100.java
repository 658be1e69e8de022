/*
 * Runs one of two request sequences against the remote site in one session, chosen by the query's
 * key, and returns the result through getDadosRetorno with a status word. CONSULTA_LOCAL reads the
 * ciretran list from the first table. It pairs every ciretran with the exam sites and shifts
 * offered on that same page, then fetches the dates for each ciretran, site and shift. AGENDAMENTO
 * walks the booking pages by GET and POST, copying inputs from each response into the query before
 * the next link is built, and returns the last page as an encoded PDF. Each parsing step reads
 * whatever page was last stored with setPagina.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta1100;
import br.com.velnebex.codigos.objetos.saida.s1100.ObCiretran;
import br.com.velnebex.codigos.objetos.saida.s1100.ObLocal;
import br.com.velnebex.codigos.objetos.saida.s1100.ObSaida1100;
import br.com.velnebex.codigos.objetos.saida.s1100.ObTurno;
import br.com.velnebex.codigos.utils.HtmlToPdf;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.File;
import java.util.Map;
import java.util.regex.Pattern;

import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.TableColumn;
import org.htmlparser.tags.TableTag;
import org.htmlparser.util.NodeList;

public class Operacao1100 extends OperacaoSolicitacao {

    /**
     * Result tree filled by iniciaExtracao and by the date loop. On FALHA_PESQUISA it may already
     * hold the ciretrans added before the column that failed.
     */
    private final ObSaida1100 saida;

    /**
     * Not final: the CONSULTA_LOCAL loop replaces it with a new query per ciretran, so after that
     * branch it no longer refers to the query passed to the constructor.
     */
    private ObConsulta1100 consulta;

    public Operacao1100(ObConsulta1100 consulta, Log log) {
        super(consulta, log);
        this.consulta = consulta;
        this.saida = new ObSaida1100();
    }

    @Override
    public byte[] processar() throws Exception {
        // Shared static state, set before the session starts; each operation in this package sets
        // it to 1 the same way.
        Parametros.setVerificadorPagina(1);
        if (iniciaSessao()) {
            // A key other than the two cases gets CHAVE_PESQUISA_INVALIDA, the same status a
            // failed session gets below.
            switch (consulta.getChaveConsulta()) {
                case ObConsulta1100.CONSULTA_LOCAL:
                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkPaginaMain(), "GET"),
                                    CODIFICACAO_EU_OCIDENTAL));

                    // The ciretran code is read from the main page and stored in the query before
                    // the local-search link is requested.
                    consulta.setCiretran(extrairCiretran());

                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkConsultaLocal(), "GET"),
                                    CODIFICACAO_EU_OCIDENTAL)
                                    .replaceAll(Pattern.quote("&nbsp;"), " "));

                    // A failed extraction is answered as FALHA_PESQUISA, before any date is fetched.
                    if (!iniciaExtracao()) {
                        return getDadosRetorno(saida, "FALHA_PESQUISA");
                    }

                    // One GET per ciretran, site and shift: 2 ciretrans, 3 sites and 2 shifts make
                    // 12 date requests. Each new query carries only ciretran, site and shift when
                    // its date link is built.
                    for (int i = 0; i < saida.getCiretrans().size(); i++) {
                        consulta = new ObConsulta1100();
                        consulta.setCiretran(saida.getCiretrans().get(i).getCodigo());
                        for (int j = 0; j < saida.getCiretrans().get(i).getLocais().size(); j++) {
                            consulta.setLocalExame(saida.getCiretrans().get(i).getLocais().get(j).getCodigo());
                            for (int k = 0; k < saida.getCiretrans().get(i).getLocais().get(j).getTurnos().size(); k++) {
                                consulta.setTurno(saida.getCiretrans().get(i).getLocais().get(j).getTurnos().get(k).getCodigo());
                                setPagina(
                                        new String(
                                                getPagina(consulta.getLinkConsultaData(), "GET"),
                                                CODIFICACAO_EU_OCIDENTAL));

                                // Only the keys of the datadoexame select are kept as dates; the
                                // map's values are dropped.
                                Map<String, String> valores = extrairData();
                                
                                for (String chave : valores.keySet()) {
                                    saida.getCiretrans().get(i).getLocais().get(j).getTurnos().get(k).getDatas().add(chave);
                                }
                            }
                        }
                    }

                    return getDadosRetorno(saida, "SUCESSO");

                case ObConsulta1100.AGENDAMENTO:

                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkPaginaMain(), "GET"),
                                    CODIFICACAO_EU_OCIDENTAL));

                    consulta.setCiretran(extrairCiretran());

                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkAgendamento(), "POST"),
                                    CODIFICACAO_EU_OCIDENTAL));

                    // A jaChamou of "n" or "N" is stored as "S", and any other value as "N".
                    consulta.setJaChamou(extrairInput("jaChamou").compareToIgnoreCase("n") == 0 ? "S" : "N");
                    // The key is changed before each following link is built, so MARCACAO must
                    // precede the marcacao POST and COMPROVANTE the comprovante POST.
                    consulta.setChaveConsulta(ObConsulta1100.MARCACAO);

                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkMarcacao(), "POST"),
                                    CODIFICACAO_EU_OCIDENTAL));

                    consulta.setAtualiza(extrairInput("atualiza"));
                    consulta.setExame(extrairInput("exame"));

                    consulta.setChaveConsulta(ObConsulta1100.COMPROVANTE);
                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkComprovante(), "POST"),
                                    CODIFICACAO_EU_OCIDENTAL));

                    // getName keeps only the last path part, so a CPF given as "x/123" names the
                    // files "123.html" and "123.pdf".
                    String nomeArquivo = new File(consulta.getCpfCandidato()).getName();
                    File html = criarArquivo(nomeArquivo + ".html");
                    File pdf = criarArquivo(nomeArquivo + ".pdf");

                    // The page is written as CODIFICACAO_ISO bytes, although it was decoded with
                    // CODIFICACAO_EU_OCIDENTAL. The File returned by converter replaces pdf and is
                    // the one read below.
                    salvarArquivo(html, getPagina().getBytes(CODIFICACAO_ISO));
                    pdf = HtmlToPdf.converter(html.getAbsolutePath(), pdf.getAbsolutePath());

                    saida.setConteudo(encoder.encodeToString(lerArquivo(pdf)));

                    return getDadosRetorno(saida, "SUCESSO");

                default:
                    return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
            }
        } else {
            log.write("Falha ao tentar iniciar sessão");
            return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
        }
    }

    /**
     * Builds the ciretran tree from the stored page. Any exception is printed and turned into
     * false.
     */
    public boolean iniciaExtracao() {
        try {
            Parser parser = new Parser(getPagina());

            // An AndFilter over a single filter matches the same nodes as that TagNameFilter
            // alone: every table tag.
            NodeFilter nodeFilter = new AndFilter(new NodeFilter[]{new TagNameFilter("table")});

            NodeList nodeList = parser.parse(nodeFilter);

            // Only the first table is read; a page without one makes this step or the next throw,
            // which ends in false.
            TableTag table = (TableTag) nodeList.elementAt(0);

            System.out.println("*******************************************\n" + table.getChildrenHTML());

            // Only the first row is used, and the loop skips its column 0, so each later column
            // becomes one ciretran. A row with one column passes the length check but adds
            // nothing, and processar then reports SUCESSO with an empty list.
            TableColumn column[] = table.getRow(0).getColumns();

            // Both selects are read once, so every ciretran gets the same sites and every site the
            // same shifts. With 3 sites and 2 shifts, each ciretran holds 3 ObLocal objects with 2
            // ObTurno objects each.
            Map<String, String> locais = extrairSelect("name", "localExame", 1);
            Map<String, String> turnos = extrairSelect("name", "turno", 1);

            if (column.length > 0) {
                for (int i = 1; i < column.length; i++) {
                    ObCiretran ciretran = new ObCiretran();

                    // A column "12 - CENTRO" gives code "12" and name "CENTRO"; with "12 - A - B"
                    // the name is just "A". A column without "-" throws at index 1, so the method
                    // returns false and leaves the ciretrans added so far in saida.
                    String dados[] = column[i].toPlainTextString().split("-");

                    ciretran.setCodigo(dados[0].trim());
                    ciretran.setNome(dados[1].trim());

                    for (String codigoLocal : locais.keySet()) {
                        ObLocal local = new ObLocal();
                        local.setCodigo(codigoLocal);
                        local.setNome(locais.get(codigoLocal));

                        for (String codigoTurno : turnos.keySet()) {
                            ObTurno turno = new ObTurno();
                            turno.setCodigo(codigoTurno);
                            turno.setNome(turnos.get(codigoTurno));

                            local.getTurnos().add(turno);
                        }

                        ciretran.getLocais().add(local);
                    }

                    saida.getCiretrans().add(ciretran);

                    System.out.println("+++++++++++++++++++++++++++++++++++++++++++\n"
                            + column[i].toPlainTextString());
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a trace line, then returns what extraiDado finds for the abrejanela marker with the
     * "('" and "')" delimiters.
     */
    public String extrairCiretran() {
        System.out.println("Extrair Ciretran");
        return extraiDado(
                "javascript:abrejanela",
                "('",
                "')");
    }

    /**
     * The datadoexame select of the stored page, as a map whose keys processar keeps as dates.
     */
    public Map<String, String> extrairData() {
        return extrairSelect("name", "datadoexame", 1);
    }

}
