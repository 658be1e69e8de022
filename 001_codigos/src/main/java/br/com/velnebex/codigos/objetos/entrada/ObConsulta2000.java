package br.com.velnebex.codigos.objetos.entrada;

import br.com.velnebex.codigos.objetos.saida.s2000.CertificadoDados;
import br.com.velnebex.codigos.processos.ConectarSite;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Objeto com os dados necessarios para a consulta de certificado de conclusao
 * de curso de formacao para obtencao da carteira de habilitacao.
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta2000 extends ObEntrada {

    /**
     * Constante que representa a etapa de consulta de certificados, sendo mais
     * precisamente o comando Consultar Certificado.
     */
    public static final int ETAPA_CONSULTA = 36;

    /**
     * Constante que representa a etapa de inclusao do certificado, apos a
     * realizacao da consulta, ela ira realizar a inclusao via sistema.
     */
    public static final int ETAPA_INSERCAO = 44;

    /**
     * Variavel que contem o CPF do Candidato.
     */
    @XmlElement(name = "cpf_candidato")
    private String cpfCandidato;

    /**
     * Variavel que contem o numero do candidato.
     */
    @XmlElement(name = "numero_candidato")
    private String numeroCandidato;

    /**
     * Variavel que contem o tipo do certificado, sendo este um indicador que e
     * preenchido de acordo com as regras da criacao do aplicativo.
     */
    @XmlElement(name = "tipo_certificado")
    private String tipoCertificado;

    /**
     * Variavel que indica o CFC Emissor do certificado.
     */
    @XmlElement(name = "cod_cfc")
    private String cfc;

    /**
     * Variavel que indica a Filial do CFC Emissor do certificado.
     */
    @XmlElement(name = "filial_cfc")
    private String filial;

    /**
     * Variavel que indica a UF em que o certificado foi criado.
     */
    @XmlElement(name = "uf_cfc")
    private String uf;

    /**
     * Variavel que contem o numero do certificado.
     */
    @XmlElement(name = "num_certificado")
    private String numCertificado;

    /**
     * Variavel que contem o numero do livro.
     */
    @XmlElement(name = "num_livro")
    private String numLivro;

    /**
     * Variavel que contem o numero da folha.
     */
    @XmlElement(name = "num_folha")
    private String numFolha;

    /**
     * Variavel que contem o CPF do instrutor.
     */
    @XmlElement(name = "cod_instrutor")
    private String cpfInstrutor;

    /**
     * Variavel que contem o CPF do diretor de ensino.
     */
    @XmlElement(name = "cod_dir_ensino")
    private String cpfDiretorEnsino;

    /**
     * Variavel que contem a data de emissao do certificado.
     */
    @XmlElement(name = "data_emissao")
    private String dataEmissao;

    /**
     * Variavel que indica a etapa em que o processo se encontra, sendo esta
     * definida pelo controlador. Esta variavel não é incluída no XML.
     */
    private int etapa;

    /**
     * Variavel que ira conter os dados do certificado, como o CFC e o tipo de
     * certificado.
     */
    @XmlElement(name = "certificado_dados", type = CertificadoDados.class)
    private CertificadoDados certificadoDados;

    /**
     * Every field starts as an empty string. Until tipoCertificado is set to a known code,
     * toString in ETAPA_CONSULTA throws IllegalArgumentException.
     */
    public ObConsulta2000() {
        this("", "", "", "",
                "", "", "", "",
                "", "", "", "");
    }

    /**
     *
     * @param dataEmissao Data de Emissao do Certificado.
     * @param cpfCandidato CPF do Candidato.
     * @param numeroCandidato Numero do Candidato.
     * @param tipoCertificado Tipo do Certificado.
     * @param cfc CFC em que o certificado será consultado.
     * @param filial Filial do CFC em que o certificado será consultado.
     * @param uf UF do CFC em que o certificado será consultado.
     * @param numCertificado Numero do certificado.
     * @param livro Numero do livro.
     * @param folha Numero da folha.
     * @param codIntrutor CPF do Instrutor.
     * @param codDirEnsino CPF do Diretor de Ensino.
     */
    public ObConsulta2000(String dataEmissao, String cpfCandidato, String numeroCandidato, String tipoCertificado,
            String cfc, String filial, String uf, String numCertificado, String livro, String folha, String codIntrutor, String codDirEnsino) {
        super();
        this.dataEmissao = dataEmissao;
        // Every new object starts at consultation. The insertion body needs
        // setEtapa(ETAPA_INSERCAO) and a CertificadoDados.
        this.etapa = ETAPA_CONSULTA;
        this.cpfCandidato = cpfCandidato;
        this.numeroCandidato = numeroCandidato;
        this.tipoCertificado = tipoCertificado;
        this.cfc = cfc;
        this.filial = filial;
        this.uf = uf;
        this.numCertificado = numCertificado;
        this.numLivro = livro;
        this.numFolha = folha;
        this.cpfInstrutor = codIntrutor;
        this.cpfDiretorEnsino = codDirEnsino;
    }

    @Override
    public String getLinkPaginaMain() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf2349.asp";
    }

    /**
     * These links build on super's base link, not on this class's main page.
     */
    public String getLinkVerificaConsulta() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf2350.asp";
    }

    public String getLinkConsultaDados() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf2351.asp";
    }

    public String getLinkConsulta() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf2352.asp";
    }

    public String getLinkInserir() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf2353.asp";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only ETAPA_CONSULTA and ETAPA_INSERCAO produce a body. Any other etapa gives an empty
        // string.
        switch (this.etapa) {
            case ETAPA_CONSULTA:
                // Only codcertificado is URL-encoded; cfc, filial, uf and the CPF go in as they
                // are. An unknown tipoCertificado throws IllegalArgumentException, and a null one
                // fails on trim.
                sb.append("tipooperador=CFC")
                        .append("&codigocfc=").append(this.cfc)
                        .append("&filialcfc=").append(this.filial)
                        .append("&codcertificado=").append(this.encode(this.getDescricaoTipoCertificado()))
                        .append("&uf=").append(this.uf)
                        .append("&cpfcidadao=").append(this.cpfCandidato);
                return sb.toString();
            case ETAPA_INSERCAO:
                // certificadoDados must be set, through the setter or from XML; the constructors
                // leave it null, and every getter call here then throws NullPointerException. Its
                // values and the local fields all go in unencoded.
                sb.append("tipooperador=CFC")
                        .append("&cfcEmissor=").append(this.certificadoDados.getCfcEmissor())
                        .append("&modalidade=").append(this.certificadoDados.getModalidade())
                        .append("&faltaMunicipio=").append(this.certificadoDados.getFaltaMunicipio())
                        .append("&municipioCFC=").append(this.certificadoDados.getMunicipioCFC())
                        .append("&cargahorariatotal=").append(this.certificadoDados.getCargaHorariaTotal())
                        .append("&datainicio=").append(this.certificadoDados.getDataInicio())
                        .append("&datatermino=").append(this.certificadoDados.getDataTermino())
                        .append("&cpfInstrutor=").append(this.cpfInstrutor)
                        .append("&cpfDiretor=").append(this.cpfDiretorEnsino)
                        .append("&dataemissao=").append(this.dataEmissao)
                        .append("&numregistrocert=").append(this.numCertificado)
                        .append("&numlivregistro=").append(this.numLivro)
                        .append("&numfolhalivregistro=").append(this.numFolha)
                        .append("&retorno=").append(this.certificadoDados.getRetornoEmPagina())
                        .append("&indiceAprov=").append(this.certificadoDados.getIndiceAprovacao());
                return sb.toString();
            default:
                return "";
        }
    }

    /**
     * If the charset is unsupported, the stack trace is printed and an empty string is returned.
     * The body still builds, with codcertificado empty, instead of failing.
     */
    private String encode(String toEncode) {
        try {
            // URLEncoder escapes the pipe and non-ASCII letters and turns spaces into "+", using
            // the charset named by ConectarSite.CODIFICACAO_EU_OCIDENTAL.
            return URLEncoder.encode(toEncode, ConectarSite.CODIFICACAO_EU_OCIDENTAL);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Maps the trimmed code to "code|description" text; for example, " 32 " gives "32|Aulas
     * práticas 04 rodas". The result goes through encode, so its accented letters and the pipe
     * reach the form escaped.
     */
    private String getDescricaoTipoCertificado() {
        switch (this.tipoCertificado.trim()) {
            case "20":
                return "20|Curso de Reciclagem para Condutor Infrator";
            case "30":
                return "30|Curso de Atualização para Renovação de CNH";
            case "31":
                return "31|Curso Teórico Técnico (Legislação)";
            case "32":
                return "32|Aulas práticas 04 rodas";
            case "33":
                return "33|Aulas práticas 02 rodas";
            case "34":
                return "34|Simulador de Direção - Categoria B";
            // Any code other than 20 and 30 to 34 is rejected, including an empty one. toString
            // does not catch this.
            default:
                throw new IllegalArgumentException("Número inválido para o tipo de certificado!");
        }
    }

    /**
     *
     * @return Obtém o tipo do certificado.
     */
    public String getTipoCertificado() {
        return tipoCertificado;
    }

    /**
     * Seta o Tipo do Certificado.
     *
     * @param tipoCertificado Tipo do Certificado.
     * @return Esta Classe.
     */
    public ObConsulta2000 setTipoCertificado(String tipoCertificado) {
        // The code is only checked when toString runs in ETAPA_CONSULTA; an unknown code does not
        // fail here.
        this.tipoCertificado = tipoCertificado;
        // Returns this so setters can be chained.
        return this;
    }

    /**
     *
     * @return Obtém a Classe Certificado.
     */
    public CertificadoDados getCertificadoDados() {
        return certificadoDados;
    }

    /**
     * Set uma Classe CertificadoDados no objeto.
     *
     * @param certificadoDados Classe CertificadoDados.
     * @return Esta Classe.
     */
    public ObConsulta2000 setCertificadoDados(CertificadoDados certificadoDados) {
        // Required before toString runs in ETAPA_INSERCAO. Not used in ETAPA_CONSULTA.
        this.certificadoDados = certificadoDados;
        return this;
    }

    /**
     *
     * @return Obtém o CFC da consulta.
     */
    public String getCfc() {
        return cfc;
    }

    /**
     * Seta o CFC da consulta.
     *
     * @param cfc CFC.
     * @return Esta Classe.
     */
    public ObConsulta2000 setCfc(String cfc) {
        this.cfc = cfc;
        return this;
    }

    /**
     *
     * @return Obtém o CPF do Diretor de Ensino.
     */
    public String getCpfDiretorEnsino() {
        return cpfDiretorEnsino;
    }

    /**
     * Seta o CPF do Diretor de Ensino.
     *
     * @param cpfDiretorEnsino CPF do Diretor de Ensino.
     * @return Esta Classe.
     */
    public ObConsulta2000 setCpfDiretorEnsino(String cpfDiretorEnsino) {
        this.cpfDiretorEnsino = cpfDiretorEnsino;
        return this;
    }

    /**
     *
     * @return Obtém o CPF do Instrutor.
     */
    public String getCpfInstrutor() {
        return cpfInstrutor;
    }

    /**
     * Seta o CPF do Instrutor.
     *
     * @param cpfInstrutor CPF do Instrutor.
     * @return Esta Classe.
     */
    public ObConsulta2000 setCpfInstrutor(String cpfInstrutor) {
        this.cpfInstrutor = cpfInstrutor;
        return this;
    }

    /**
     *
     * @return Obtem o CPF do Candidato.
     */
    public String getCpfCandidato() {
        return cpfCandidato;
    }

    /**
     * Seta o CPF do Candidato.
     *
     * @param cpfCandidato CPF do Candidato.
     * @return Esta Classe.
     */
    public ObConsulta2000 setCpfCandidato(String cpfCandidato) {
        this.cpfCandidato = cpfCandidato;
        return this;
    }

    /**
     *
     * @return Obtem a Data de Emissao do Certificado.
     */
    public String getDataEmissao() {
        return dataEmissao;
    }

    /**
     * Seta a Data de Emissao do Certificado.
     *
     * @param dataEmissao Data de Emissao do Certificado.
     * @return Esta Classe.
     */
    public ObConsulta2000 setDataEmissao(String dataEmissao) {
        this.dataEmissao = dataEmissao;
        return this;
    }

    /**
     *
     * @return Obtem a Etapa da consulta/insercao do certificado.
     */
    public int getEtapa() {
        return etapa;
    }

    /**
     * Seta a Etapa da consulta/insercao do certificado.
     *
     * @param etapa Etapa da Consulta/Insercao do certificado.
     * @return Esta Classe.
     */
    public ObConsulta2000 setEtapa(int etapa) {
        // Any int is accepted. Only the two ETAPA constants give a non-empty toString.
        this.etapa = etapa;
        return this;
    }

    /**
     *
     * @return Obtem a Filial do CFC da consulta.
     */
    public String getFilial() {
        return filial;
    }

    /**
     * Seta a Filial do CFC da consulta.
     *
     * @param filial Filial do CFC da consulta.
     * @return Esta Classe.
     */
    public ObConsulta2000 setFilial(String filial) {
        this.filial = filial;
        return this;
    }

    /**
     *
     * @return Obtem o numero da folha.
     */
    public String getNumFolha() {
        return numFolha;
    }

    /**
     * Seta o numero da Folha.
     *
     * @param numFolha Numero da folha.
     * @return Esta Classe.
     */
    public ObConsulta2000 setNumFolha(String numFolha) {
        this.numFolha = numFolha;
        return this;
    }

    /**
     *
     * @return Obtem o Numero do livro.
     */
    public String getNumLivro() {
        return numLivro;
    }

    /**
     * Seta o numero do livro.
     *
     * @param numLivro NUmero do livro.
     * @return Esta Classe.
     */
    public ObConsulta2000 setNumLivro(String numLivro) {
        this.numLivro = numLivro;
        return this;
    }

    /**
     *
     * @return Obtem o numero do certificado.
     */
    public String getNumCertificado() {
        return numCertificado;
    }

    /**
     * Seta o numero do certificado.
     *
     * @param numCertificado Numero do certificado.
     * @return Esta Classe.
     */
    public ObConsulta2000 setNumCertificado(String numCertificado) {
        this.numCertificado = numCertificado;
        return this;
    }

    /**
     *
     * @return Obtem o numero do Candidato.
     */
    public String getNumeroCandidato() {
        return numeroCandidato;
    }

    /**
     * Seta o numero do candidato.
     *
     * @param numeroCandidato Numero do candidato.
     * @return Esta Classe.
     */
    public ObConsulta2000 setNumeroCandidato(String numeroCandidato) {
        this.numeroCandidato = numeroCandidato;
        return this;
    }

    /**
     *
     * @return Obtem a UF do CFC da consulta.
     */
    public String getUf() {
        return uf;
    }

    /**
     * Seta a UF do CFC da consulta.
     *
     * @param uf UF do CFC da consulta.
     * @return Esta Classe.
     */
    public ObConsulta2000 setUf(String uf) {
        this.uf = uf;
        return this;
    }

}
