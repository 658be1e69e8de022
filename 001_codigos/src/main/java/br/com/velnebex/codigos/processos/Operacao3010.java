/*
 * Logs in, opens the main page with the data-consultation key set, then fetches the consultation
 * page, removes its newlines, turns &nbsp; into spaces and checks it for a site error.
 * iniciaExtracao saves a copy of that page to a file in the working directory and walks its table
 * rows, building one instructor or director record per row into the output list. A failed
 * extraction still returns the output, with FALHA_PESQUISA, so records read before the error stay
 * in it.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3010;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.objetos.saida.s3010.ObSECInstrutorDiretor;
import br.com.velnebex.codigos.objetos.saida.s3010.ObSaida3010;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.FileOutputStream;
import java.util.regex.Pattern;

public class Operacao3010 extends OperacaoSolicitacao {

    private final ObConsulta3010 obConsulta;
    private final ObSaida3010 obSaida3010;

    public Operacao3010(ObConsulta3010 consulta, Log log) {
        super(consulta, log);
        this.obConsulta = consulta;
        this.obSaida3010 = new ObSaida3010();
    }

    @Override
    public byte[] processar() throws Exception {
        Parametros.setVerificadorPagina(1);
        if (!iniciaSessao()){
            log.write("Falha ao tentar iniciar sessão");
            return getDadosRetorno(this.obSaida3010, "CHAVE_PESQUISA_INVALIDA");
        }
        obConsulta.setChaveConsulta(ObConsulta3010.CHAVE_CONSULTA_DADOS);
        getPagina(this.obConsulta.getLinkPaginaMain(), "GET");
        // Newlines are removed and &nbsp; becomes a space, so the tag markers used in extraction
        // match text that spanned lines. Pattern.quote makes the entity match literally.
        this.setPagina(new String((getPagina(obConsulta.getLinkConsulta(), "GET")), CODIFICACAO_EU_OCIDENTAL).replaceAll("\n", ""));
        this.setPagina(this.getPagina().replaceAll(Pattern.quote("&nbsp;"), " "));
        System.err.println("PAGINA:" + this.getPagina());
        ObSaidaFalha obFalha;
        if ((obFalha = verificaError()) != null) {
            return getDadosRetorno(obFalha, "ERRO_GENERICO");
        }
        // Errors are caught inside; a failed extraction is answered as FALHA_PESQUISA.
        if (!iniciaExtracao()) {
            return getDadosRetorno(this.obSaida3010, "FALHA_PESQUISA");
        }
        return getDadosRetorno(this.obSaida3010, "SUCESSO");
    }

    private boolean iniciaExtracao() {
        try {
            // The copy uses the platform default charset and overwrites the file on each run.
            try (FileOutputStream fos = new FileOutputStream(".\\situacaoInstrutorDiretor.html")) {
                fos.write(getPagina().getBytes());
            }
            // The result is discarded. Repeated calls with the same markers return successive
            // cells, so each call moves past what it read, and this one moves the reading point
            // past the table header.
            extraiDado("<td><b>Descrição</b></td>", "</tr>", "<tr>");
            String dadosRetorno;
            // Each pass reads six cells in a fixed order; the loop continues until no registration
            // cell, the first of a row, is left.
            while (!(dadosRetorno = extraiDado("<td al", "ign=\"center\">", "</td>")).isEmpty()) {
                ObSECInstrutorDiretor instrutorDiretor = new ObSECInstrutorDiretor();
                instrutorDiretor.setNumeroRegistro(dadosRetorno);
                // Cells are read in the order registration, name, AR, date, reason, description; a
                // change in the page's column order breaks this mapping.
                dadosRetorno = extraiDado("<t", "d>", "</td>");
                instrutorDiretor.setNomeInstrutor(dadosRetorno);
                // The AR value is the link text, read after blank"> and before </a></td>.
                dadosRetorno = extraiDado("<td align=\"center\">", "blank\">", "</a></td>");
                instrutorDiretor.setArCorreios(dadosRetorno);
                dadosRetorno = extraiDado("<t", "d>", "</td>");
                instrutorDiretor.setData(dadosRetorno);
                dadosRetorno = extraiDado("<td ali", "gn=\"center\">", "</td>");
                instrutorDiretor.setMotivo(dadosRetorno);
                dadosRetorno = extraiDado("<t", "d>", "</td>");
                instrutorDiretor.setDescricao(dadosRetorno);
                this.obSaida3010.getcInstrutorDiretors().add(instrutorDiretor);
            }
        } catch (Exception e) {
            // Any exception, including a failed file write, ends extraction with false after
            // logging.
            e.printStackTrace();
            log.write("Saida003030.iniciaExtracao()", e);
            return false;
        }
        return true;
    }
}
