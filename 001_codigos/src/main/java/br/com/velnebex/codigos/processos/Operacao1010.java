/*
 * Requests a driving-school licence for a candidate in four steps. It loads the main and
 * concession pages and reads the CFC filial and code from inputs. It posts to the licence and
 * consultation links and checks the page for known refusal messages. Unless the request is only a
 * confirmation, it posts the send form and returns the stored PDF as encoded text. The
 * ObConsulta1010 object carries the state between steps: its key is switched before each stage,
 * the CFC values and the extracted output are stored in it, and its toString() is the POST body.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta1010;
import br.com.velnebex.codigos.objetos.saida.s1010.ObSaida1010;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.File;

public class Operacao1010 extends OperacaoSolicitacao {

    private final ObConsulta1010 consulta;
    /**
     * Filled by iniciaExtracao and handed to consulta before the send step, so the send POST can
     * include the extracted values.
     */
    private final ObSaida1010 saida;

    public Operacao1010(final ObConsulta1010 consulta, final Log log) {
        super(consulta, log);

        this.consulta = consulta;

        this.saida = new ObSaida1010();
    }

    @Override
    public byte[] processar() throws Exception {

        Parametros.setVerificadorPagina(1);

        if (!iniciaSessao()) {
            log.write("Falha ao tentar iniciar sessão");
            return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
        }

        /*
         * Tela 1
         */
        setPagina(getPagina(consulta.getLinkPaginaMain(), "GET"), CODIFICACAO_EU_OCIDENTAL);

        consulta.setChaveConsulta(ObConsulta1010.CONCESSAO);

        // The key is set to CONCESSAO before this request, and the inputs of the page it returns
        // are where iniciaExtracaoCFC reads the CFC values.
        setPagina(getPagina(consulta.getLinkConsessao(), "GET"), CODIFICACAO_EU_OCIDENTAL);

        final String[] dadosCfc = iniciaExtracaoCFC();

        // Null only comes from an exception inside iniciaExtracaoCFC, which is reported here as
        // DADOS_DUPLICADOS.
        if (null == dadosCfc) {
            return getDadosRetorno(saida, "DADOS_DUPLICADOS");
        }

        consulta.setFilialCfc(dadosCfc[0]);
        consulta.setCfc(dadosCfc[1]);

        // consulta.toString() is the POST body, so filial and CFC must be set before this call.
        setPagina(getPagina(consulta.getLinkLicenca(), "POST", consulta.toString()), CODIFICACAO_EU_OCIDENTAL);

        /* Tela 2-confirmar */
        consulta.setChaveConsulta(ObConsulta1010.LICENCA);
        setPagina(getPagina(consulta.getLinkConsultar(), "POST", consulta.toString()), CODIFICACAO_EU_OCIDENTAL);

        // Messages are matched on upper-cased text, so their case on the page does not matter; the
        // first match wins in this order.
        if (getPagina().toUpperCase().contains("EXISTE LICENCA VALIDA")) {
            return getDadosRetorno(saida, "EXISTE_LICENCA_VALIDA");
        }

        if (getPagina().toUpperCase().contains("REGISTRO DE TAXA DE SEGURANCA INEXISTENTE")) {
            return getDadosRetorno(saida, "TAXA_SEGURANCA_INEXISTENTE");
        }

        if (getPagina().toUpperCase().contains("CPF NAO CADASTRADO NA BASE ESTADUAL")) {
            return getDadosRetorno(saida, "CPF_INEXISTENTE");
        }

        if (!iniciaExtracao()) {
            return getDadosRetorno(saida, "DADOS_DUPLICADOS");
        }

        /* Tela 3-LICENCA */
        consulta.setChaveConsulta(ObConsulta1010.ENVIO);
        // The output is attached before the confirmation check, so a CONFIRMAR reply carries the
        // extracted data without sending anything.
        consulta.setSaida1010(saida);

        if (consulta.isConfirmado()) {
            return getDadosRetorno(saida, "CONFIRMAR");
        }

        // GET whose body is discarded, made before the send POST.
        getPagina(consulta.getLinkFoto(), "GET");

        setPagina(getPagina(consulta.getLinkEnviar(), "POST", consulta.toString()), CODIFICACAO_EU_OCIDENTAL);

        /* Tela 4-PDF */
        final File pdf = getPdfGravado(consulta.getCpfCandidato(), consulta.getCpfCandidato());

        // The PDF bytes are turned into text by the inherited encoder and returned in the output's
        // conteudo.
        saida.setConteudo(encoder.encodeToString(lerArquivo(pdf)));

        return getDadosRetorno(saida, "SUCESSO");
    }

    /**
     * Because its parameter is ObSaida1010, this overload is chosen for every call in this class;
     * it stores the status key in mensagem, then delegates.
     */
    public byte[] getDadosRetorno(final ObSaida1010 obSaida, final String retorno) {

        obSaida.setMensagem(retorno);

        return super.getDadosRetorno(obSaida, retorno);
    }

    public boolean iniciaExtracao() {
        try {

            saida.setCodCFC(extrairCampo("input", "name", "codigoCFC", "value", false));
            saida.setFilialAeRec(extrairCampo("input", "name", "filialCFC", "value", false));
            saida.setNomeCFC(extrairCampo("input", "name", "nomeCFC", "value", false));
            saida.setCpf(extrairCampo("input", "name", "cpf1", "value", false));
            saida.setNome(extraiDado("<b>Candidato:</b></td>", " - ", "</td>"));
            saida.setCategoriaPretendida(extraiDado("Categ Pretendida", "</b>:", "</td>"));

            // A cell like "123 - SSP - SP" gives document, issuer and UF; fewer than three parts
            // throws and ends as DADOS_DUPLICADOS, and a hyphen inside a part shifts the pieces.
            final String[] doc = extraiDado("Identidade:</b></td>", "<td class=\"   \">", "&nbsp;&nbsp;&nbsp;<b>")
                    .split("-");

            saida.setDocumentoIdentidade(doc[0].trim());
            saida.setOrgaoIdentidade(doc[1].trim());
            saida.setUf(doc[2].trim());
            saida.setValidadeConcessao(extrairCampo("input", "name", "dtvalidcon", "value", false));

            // A value with two consecutive spaces, such as a blank-padded date, is stored as
            // empty.
            if (saida.getValidadeConcessao().contains("  ")) {
                saida.setValidadeConcessao("");
            }

            saida.setObs1(extrairCampo("input", "name", "obs1", "value", false));
            saida.setObs2(extrairCampo("input", "name", "obs2", "value", false));
            saida.setObs3(extrairCampo("input", "name", "obs3", "value", false));
            saida.setNumFormRenac(extrairCampo("input", "name", "numformrenac", "value", false));
            saida.setNumRegRenac(extrairCampo("input", "name", "numregrenac", "value", false));
            saida.setDtNasc(extrairCampo("input", "name", "dtnasc", "value", false));
            saida.setDtValExMed(extrairCampo("input", "name", "dtvalexmed", "value", false));
            saida.setIsNarreCad(extrairCampo("input", "name", "isnarrecad", "value", false));
            saida.setNomeAbrev(extrairCampo("input", "name", "nomeabrev", "value", false));

            return true;

        } catch (final Exception ex) {

            log.write("Operacao1010.iniciaExtracao()", ex);

            return false;
        }
    }

    /**
     * Returns filial at index 0 and code at index 1, the order processar relies on; an exception
     * is logged and gives null.
     */
    public String[] iniciaExtracaoCFC() {
        try {
            final String[] dadosCfc = new String[2];

            dadosCfc[0] = extrairCampo("input", "name", "filialCFC", "value", true);
            dadosCfc[1] = extrairCampo("input", "name", "codigoCFC", "value", true);

            return dadosCfc;

        } catch (final Exception e) {
            log.write("Operacao1010.iniciaExtracaoCFC()", e);
            return null;
        }
    }
}
