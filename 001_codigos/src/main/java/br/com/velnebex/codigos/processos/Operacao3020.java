/*
 * Opens a session, loads the main page, posts the query and copies one candidate's personal data,
 * address, medical exam, psychological evaluation and document dates out of the returned HTML into
 * an ObSaida3020, which getDadosRetorno returns with a status. The steps in processar must keep
 * their order. The page check flag and the session come first, then the query key, then the two
 * requests, then the clean-up of the page text, because verificaError and every extraiDado call
 * read the page stored by setPagina. The constructor takes the candidate, exam and evaluation
 * objects from obSaida3020's getters, and extraction writes into those objects rather than
 * creating new ones.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3020;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.objetos.saida.s3020.ObSaida3020;
import br.com.velnebex.codigos.objetos.saida.s3020.candidato.ObjAvaliacaoPsic;
import br.com.velnebex.codigos.objetos.saida.s3020.candidato.ObjCandidato;
import br.com.velnebex.codigos.objetos.saida.s3020.candidato.ObjExameMedico;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With XmlAccessType.NONE, JAXB binds only members that carry a JAXB annotation, and none of the
 * fields shown here has one.
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class Operacao3020 extends OperacaoSolicitacao {

    private final ObConsulta3020 obConsulta;
    private final ObSaida3020 obSaida3020;
    private final ObjAvaliacaoPsic objAvaliacaoPsic;
    private final ObjCandidato objCandidato;
    private final ObjExameMedico objExameMedico;

    public Operacao3020(ObConsulta3020 entrada, Log log) {
        super(entrada, log);
        obConsulta = entrada;
        obSaida3020 = new ObSaida3020();
        objCandidato = obSaida3020.getObjCandidato();
        objAvaliacaoPsic = obSaida3020.getObjAvaliacaoPsic();
        objExameMedico = obSaida3020.getObjExameMedico();
    }

    @Override
    public byte[] processar() throws Exception {
        // The flag lives in Parametros through a static call, so it is set before the session
        // starts and stays set for whatever runs next.
        Parametros.setVerificadorPagina(1);
        if (!iniciaSessao()) {
            log.write("Falha ao tentar iniciar sessão");
            // When the session cannot be opened, no page is requested and the still-empty
            // obSaida3020 is returned with CHAVE_PESQUISA_INVALIDA.
            return getDadosRetorno(obSaida3020, "CHAVE_PESQUISA_INVALIDA");
        }

        // The query key is set before any link is read or any request is made.
        obConsulta.setChaveConsulta(ObConsulta3020.CHAVE_CONSULTA_DADOS);
        // Only the request matters here; the body of the main page is discarded.
        getPagina(obConsulta.getLinkPaginaMain(), "GET");
        // Removing '\n' lets a label and its end marker that were on different lines match as one
        // run of text; '\r' characters are kept.
        setPagina(new String(getPagina(obConsulta.getLinkConsulta(), "POST"), CODIFICACAO_EU_OCIDENTAL).replace("\n", ""));
        // Pattern.quote makes replaceAll treat "&nbsp;" literally, so "A&nbsp;B" becomes "A B".
        setPagina(getPagina().replaceAll(Pattern.quote("&nbsp;"), " "));
        System.err.println("PAGINA2:" + getPagina());
        ObSaidaFalha obFalha;
        // A non-null failure object from verificaError is returned in place of the output, with
        // ERRO_GENERICO, and nothing is extracted.
        if (((obFalha = verificaError()) != null)) {
            return getDadosRetorno(obFalha, "ERRO_GENERICO");
        }
        // iniciaExtracao catches only the file write, so any exception from the extraction calls
        // leaves processar before a status is built.
        iniciaExtracao();
        return getDadosRetorno(obSaida3020, "SUCESSO");
    }

    private void iniciaExtracao() throws FileNotFoundException, IOException {
        // Keeps a copy of the cleaned page as boletimResumo.html in the working directory; the
        // name uses a backslash separator, and getBytes uses the platform's default charset.
        try (FileOutputStream fos = new FileOutputStream(".\\boletimResumo.html")) {
            fos.write(getPagina().getBytes());
        } catch (Exception ex) {
            // A failed write is only printed and logged, and extraction still runs on the page
            // held in memory.
            ex.printStackTrace();
            log.write("Saida003020.iniciaExtracao()", ex);
        }

        // Labels are matched against raw HTML, so accented text must be written as its entity, as
        // in "M&Atilde;E:".
        objCandidato.setNome(extraiDado("NOME:", "</strong>", "</td>"));
        objCandidato.setIndentidade(extraiDado("IDENTIDADE:", "</strong>", "</td>"));
        objCandidato.setDataNascimento(extraiDado("NASCIMENTO:", "</strong>", "</td>"));
        objCandidato.setSexo(extraiDado("SEXO:", "</strong>", "</td></tr>"));
        objCandidato.setOrgExpedidor(extraiDado("EXPEDIDO POR:", "</strong>", "</td>"));
        objCandidato.setNaturalidade(extraiDado("NATURALIDADE:", "</strong>", "<td width"));
        objCandidato.setNacionalidade(extraiDado("NACIONALIDADE:", "</strong>", "</td>"));
        objCandidato.setNomePai(extraiDado("PAI:", "</strong>", "</td>"));
        objCandidato.setNomeMae(extraiDado("M&Atilde;E:", "</strong>", "</td>"));
        objCandidato.setNumeroCandidato(extraiDado("MERO CANDIDATO:", "</strong>", "</div></td>"));
        objCandidato.setCategoria(extraiDado("CATEGORIA PRETENDIDA:", "</strong>", "</td></tr>"));

        //Endereço###################
        objCandidato.getObjSaidaEnderco().setLogradouro(extraiDado("LOGRADOURO:", "</span>", "</div>"));
        objCandidato.getObjSaidaEnderco().setNumero(extraiDado("MERO:", "</strong>", "</div>"));
        objCandidato.getObjSaidaEnderco().setComplemento(extraiDado("COMPLEMENTO:", "</strong>", "</div>"));
        objCandidato.getObjSaidaEnderco().setBairro(extraiDado("BAIRRO/DISTRITO:", "</strong>", "</td>"));
        objCandidato.getObjSaidaEnderco().setMunicipio(extraiDado("PIO:", "</strong>", "</td>"));
        objCandidato.getObjSaidaEnderco().setCep(extraiDado("CEP:", "</strong>", "</td>"));
        objCandidato.getObjSaidaEnderco().setTelefone(extraiDado("TELEFONE:", "</strong>", "</td>"));

        //exame medico
        objExameMedico.setOd(extraiDado("O.D.:", "</strong>", "</td>"));
        objExameMedico.setOe(extraiDado("O.E.:", "</strong>", "</td>"));
        objExameMedico.setDefFisico(extraiDado("SICO:", "</strong>", "</td>"));
        objExameMedico.setAcuidadeAudi(extraiDado("AUDITIVA:", "</strong>", "</td>"));
        objExameMedico.setLentesCorretivas(extraiDado("CORRETIVAS:", "</strong>", "</td>"));
        objExameMedico.setVeicAdaptado(extraiDado("ADAPTADO:", "</strong>", "</td>"));
        objExameMedico.setRestricao(extraiDado("RESTRI", "</strong>", "</td>"));
        //avaliação psicologica
        objAvaliacaoPsic.setDataValidade(extraiDado("VALIDADE", "</strong>", "</td>"));
        objAvaliacaoPsic.setDataExame(extraiDado("EXAME", "</strong>", "</td>"));
        objAvaliacaoPsic.setCatPermitida(extraiDado("PERMITIDA", "</strong>", "</td>"));
        objAvaliacaoPsic.setCodClinica(extraiDado("NICA", "</strong>", "</td>"));
        objAvaliacaoPsic.setCrm(extraiDado("CRM", "</strong>", "</td>"));

        // The document fields start after the attribute text align="center"> rather than after
        // </strong>.
        obSaida3020.setNumeroDoc(extraiDado("DATA UTILIZA", "align=\"center\">", "</td>"));
        obSaida3020.setDataEmissao(extraiDado("textoM1", "align=\"center\">", "</td>"));
        obSaida3020.setDataPagamento(extraiDado("textoM1", "align=\"center\">", "</tr>"));
        obSaida3020.setDataUtilizacao(extraiDado("textoM1", "align=\"center\">", "</tr>"));
    }

}
