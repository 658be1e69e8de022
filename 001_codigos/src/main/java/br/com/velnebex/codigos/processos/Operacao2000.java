/*
 * Runs the certificate insertion flow. After login it opens the main and verification pages,
 * copies the CFC code and branch into the request, posts the consultation twice and maps known
 * server messages to result codes. If none matches and verificaError finds nothing, iniciaExtracao
 * parses the certificate fields from the current page into the output. Those fields are then
 * copied into the request for the insert POST. The request object is shared state: each POST is
 * built from whatever setters ran before it, so the order of the setters matters.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta2000;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.objetos.saida.s2000.CertificadoDados;
import br.com.velnebex.codigos.objetos.saida.s2000.ObSaida2000;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Reads a certificate's data from the consultation page and posts it back at ETAPA_INSERCAO.
 */
public class Operacao2000 extends OperacaoSolicitacao {

    private final ObConsulta2000 consulta;
    private final ObSaida2000 obSaida2000;

    public Operacao2000(ObConsulta2000 consulta, Log log) {
        super(consulta, log);
        this.consulta = consulta;
        this.obSaida2000 = new ObSaida2000();
    }

    @Override
    public byte[] processar() throws Exception {
        Parametros.setVerificadorPagina(1);
        //inicia sessão na pagina.
        if (!iniciaSessao()) {
            log.write("Falha ao tentar iniciar sessão");
            return getDadosRetorno(obSaida2000, "CHAVE_PESQUISA_INVALIDA");
        }
        //acessando as outras paginas
        setPagina(new String((getPagina(consulta.getLinkPaginaMain(), "GET")), CODIFICACAO_EU_OCIDENTAL));
        setPagina(new String((getPagina(consulta.getLinkVerificaConsulta(), "GET")), CODIFICACAO_EU_OCIDENTAL));
        //Preechendo os dados necessarios com as informações coletadas

        consulta.setCfc(extrairInput("codigocfc"));
        consulta.setFilial(extrairInput("filialcfc"));
        // The etapa is set before the two POSTs that follow and is changed to ETAPA_INSERCAO
        // before the insert.
        consulta.setEtapa(ObConsulta2000.ETAPA_CONSULTA);
        setPagina(new String((getPagina(consulta.getLinkConsultaDados(), "POST")), CODIFICACAO_EU_OCIDENTAL));
        setPagina(new String((getPagina(consulta.getLinkConsulta(), "POST")), CODIFICACAO_EU_OCIDENTAL));
        //caso de resposta de CRH incompleta
        if (getPagina().contains("Carga Horária incompleta")) {
            return getDadosRetorno(obSaida2000, "NAO_CUMPRIU_CARGA_HORARIA_MINIMA");
        }
        if (getPagina().contains("não cumpriu a carga horária mínima exigida")) {
            return getDadosRetorno(obSaida2000, "NAO_CUMPRIU_CARGA_HORARIA_MINIMA");
        }
        // A non-null failure object is returned in place of the certificate output.
        ObSaidaFalha obFalha = verificaError();
        if (obFalha != null) {
            return getDadosRetorno(obFalha, "ERRO_GENERICO");
        }
        if (!iniciaExtracao()) { //verifica se ocorreu algum erro na extração 
            log.write("Erro na extração");
            return getDadosRetorno(obSaida2000, "CHAVE_PESQUISA_INVALIDA");
        }
        consulta.setEtapa(ObConsulta2000.ETAPA_INSERCAO);
        //Inserir dados recebidos do iniciaExtracao()
        consulta.setCertificadoDados(obSaida2000.getCertificadoDados());
        //requisição de inserir 
        this.setPagina(new String((getPagina(consulta.getLinkInserir(), "POST")), CODIFICACAO_EU_OCIDENTAL));
        if (this.getPagina().contains("DATA EMISSAO CERTIFICADO MENOR QUE DATA TERMINO")) {
            return getDadosRetorno(obSaida2000, "DATA_TERMINO_MAIOR_QUE_EMISSAO");
        }
        if (this.getPagina().contains("INSTRUTOR DESVINCULADO NA DATA INICIO DO CURSO")) {
            return getDadosRetorno(obSaida2000, "INSTRUTOR_DESVINCULADO_INICIO_CURSO");
        }
        return getDadosRetorno(obSaida2000, "SUCESSO");
    }

    /**
     * Parses the current page with Jsoup and reads each certificate field by input name through
     * getInput. Any exception is printed and turns into false.
     */
    public boolean iniciaExtracao() {
        CertificadoDados certificado = new CertificadoDados();
        try {
            Document doc = Jsoup.parse(getPagina());
            certificado.setTipoOperador(getInput(doc, "tipooperador"))
                    .setCfcEmissor(getInput(doc, "cfcEmissor"))
                    .setModalidade(getInput(doc, "modalidade"))
                    .setFaltaMunicipio(getInput(doc, "faltaMunicipio"))
                    .setMunicipioCFC(getInput(doc, "municipioCFC"))
                    .setCargaHorariaTotal(getInput(doc, "cargahorariatotal"))
                    .setDataInicio(getInput(doc, "datainicio"))
                    .setDataTermino(getInput(doc, "datatermino"))
                    .setDataEmissao(getInput(doc, "dataemissao"))
                    .setRetornoEmPagina(getInput(doc, "retorno"))
                    .setIndiceAprovacao(getInput(doc, "indiceAprov"));
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
            return false;
        } finally {
            // The finally block stores the certificate even when parsing failed, so the output may
            // hold a partly filled one.
            this.obSaida2000.setCertificadoDados(certificado);
        }
        return true;
    }
}
