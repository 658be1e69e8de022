package br.com.velnebex.codigos.objetos.entrada;

import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Input for exam location lookup and booking. chavePesquisa picks which form body toString builds.
 * Only the five annotated fields come from XML; the rest are filled through setters.
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta1300 extends ObEntrada {

    /**
     * Chave para a acao de consultar local de exame
     */
    public static final int CONSULTA_LOCAL = 1;

    /**
     * Chave para a acao de agendamento de local de exame
     */
    public static final int AGENDAMENTO = 2;

    /**
     * Chave para a acao de confirmacao de agendamento de local de exame
     */
    public static final int CONFIRMACAO = 3;

    /**
     * Chave para a acao de obtencao da ficha de agendamento de local de exame
     */
    public static final int FICHA = 4;

    /**
     * Variavel que contem o veiculo do agendamento de exame
     */
    @XmlElement(name = "veiculo")
    private String veiculo;

    /**
     * Variavel que contem a placa do exame
     */
    @XmlElement(name = "placa")
    private String placa;

    /**
     * Variavel que contem o local do exame
     */
    @XmlElement(name = "local_exame")
    private String localExame;

    /**
     * Variavel que contem os alunos para a marcacao
     */
    @XmlElement(name = "aluno")
    private ArrayList<ObAluno> alunos;

    /**
     * Variavel que contem a chave da pesquisa
     */
    @XmlElement(name = "chave_pesquisa")
    private int chavePesquisa;

    /**
     * Variababel que contem o filial do CFC
     */
    private String filialCFC;

    /**
     * Variavel que contem o Codigo do CFC
     */
    private String codigoCFC;

    /**
     * Variavel que contem o tipo de marcacao que esta sendo solicitada
     */
    private String tipoMarcacao;

    /**
     * Variavel que contem o numero do certificado
     */
    private String certificado;

    /**
     * Variavel que contem a menor validade
     */
    private String menorValidade;

    /**
     * Variavel que contem o maior intervalo
     */
    private String maiorInterticio;

    /**
     * Variavel que contem o menor vencimento
     */
    private String menorVencimento;

    /**
     * Variavel que contem a menor licenca
     */
    private String menorLicenca;

    /**
     * Variavel que contem o local de exame
     */
    private String contLocal;

    /**
     * Variavel que contem o CIRETRAN
     */
    private String ciretran;

    /**
     * Variavel que contem o codigo do candidato
     */
    private String codCand;

    /**
     * Variavel que contem o codigo da semana
     */
    private String codSemana;

    /**
     * Variavel que contem os numeros do DAE
     */
    private String[] nrDaeSolic;

    /**
     * Variavel que contem o segundo numero do DAE
     */
    private String[] nrDaeSolic2;

    /**
     * Defaults to CONSULTA_LOCAL with an empty student list and empty DAE arrays, so toString
     * returns "" and no loop meets a null.
     */
    public ObConsulta1300() {
        this("", "", "", new ArrayList<>(), CONSULTA_LOCAL, "", "", "", "", "", "", "", "", "", "", "", "", new String[0], new String[0]);
    }

    public ObConsulta1300(String veiculo, String placa, String localExame, ArrayList<ObAluno> alunos, int chavePesquisa, String filialCFC, String codigoCFC, String tipoMarcacao, String certificado, String menorValidade, String maiorInterticio, String menorVencimento, String menorLicenca, String contLocal, String ciretran, String codCand, String codSemana, String[] nrDaeSolic, String[] nrDaeSolic2) {
        super();
        this.veiculo = veiculo;
        this.placa = placa;
        this.localExame = localExame;
        this.alunos = alunos;
        this.chavePesquisa = chavePesquisa;
        this.filialCFC = filialCFC;
        this.codigoCFC = codigoCFC;
        this.tipoMarcacao = tipoMarcacao;
        this.certificado = certificado;
        this.menorValidade = menorValidade;
        this.maiorInterticio = maiorInterticio;
        this.menorVencimento = menorVencimento;
        this.menorLicenca = menorLicenca;
        this.contLocal = contLocal;
        this.ciretran = ciretran;
        this.codCand = codCand;
        this.codSemana = codSemana;
        this.nrDaeSolic = nrDaeSolic;
        this.nrDaeSolic2 = nrDaeSolic2;
    }

    @Override
    public String toString() {
        String buffer = "";
        // CONSULTA_LOCAL, and any key without a case, yields an empty string.
        switch (this.chavePesquisa) {
            case AGENDAMENTO: {
                // alunos must not be null. quantAlunos must match the number of numbered student
                // blocks appended below.
                buffer = "filialCFC=" + this.filialCFC + "&codigoCFC=" + this.codigoCFC + "&quantAlunos=" + this.alunos.size() + "&placa=" + this.placa + "&veiculo=" + this.veiculo + "&LocalDoExame=" + this.localExame;

                // Student fields are numbered from 1. With two students the body carries
                // tipoAluno1, cpf1, Renach1 and pgu1, then tipoAluno2, cpf2 and so on. The numero
                // fields are always sent empty.
                int count = 1;

                for (ObAluno aluno : this.alunos) {
                    buffer += "&tipoAluno" + count + "=" + aluno.getTipo() + "&numero" + count + "=&cpf" + count + "=" + aluno.getCpf() + "&Renach" + count + "=" + aluno.getRenach() + "&pgu" + count + "=" + aluno.getPgu();
                    count++;
                }
                break;
            }

            case CONFIRMACAO: {
                // Values go in unencoded apart from the slash replacement below. alunos must not
                // be null here either, since its size is sent.
                buffer = "LocalDoExame=" + this.localExame + "&veiculo=" + this.veiculo + "&placa=" + this.placa + "&tipoMarcacao=" + this.tipoMarcacao + "&quantAlunos=" + this.alunos.size() + 
                        "&certificado=" + this.certificado + "&menorValidade=" + this.menorValidade + "&maiorInterticio=" + 
                        this.maiorInterticio + "&menorVencimento=" + this.menorVencimento + "&menorLicenca=" + this.menorLicenca + 
                        "&contLocal=" + this.contLocal;

                // Each DAE pair is named by appending the 1-based index to the base name. Index 0
                // gives nrDaeSolic11 and nrDaeSolic21; index 1 gives nrDaeSolic12 and
                // nrDaeSolic22. nrDaeSolic2 must be at least as long as nrDaeSolic, or this throws
                // ArrayIndexOutOfBoundsException. Extra entries in nrDaeSolic2 are ignored.
                for(int i=0; i < this.nrDaeSolic.length; i++){
                    buffer += "&nrDaeSolic1" + (i+1) + "=" + this.nrDaeSolic[i] +"&nrDaeSolic2" + (i+1) + "=" + this.nrDaeSolic2[i];
                }
                
                // Runs on the whole body, so a slash in any value is escaped: "a/b" becomes
                // "a%2Fb". No other character is escaped in this body.
                buffer = buffer.replaceAll(Pattern.quote("/"), "%2F");
                break;
            }

            case FICHA: {
                // codCFC is codigoCFC followed directly by filialCFC with no separator. For
                // example, "123" and "01" give "12301".
                buffer = "ciretran="+this.ciretran+"&codVeiculo="+this.veiculo+"&codCFC="+this.codigoCFC+this.filialCFC+"&codPlaca="+this.placa+"&codCand="+this.codCand+"&codSemana="+this.codSemana;
                // Pattern.quote is needed because replaceAll takes a regex. An unquoted "|" is an
                // empty alternation that would match between every character.
                buffer = buffer.replaceAll(Pattern.quote(","), "%2C");
                buffer = buffer.replaceAll(Pattern.quote("|"), "%7C");
                // Only commas, pipes and spaces are escaped in this body, and spaces become "+".
                buffer = buffer.replaceAll(Pattern.quote(" "), "+");
                break;
            }
        }

        return buffer;
    }

    @Override
    public String getLinkPaginaMain() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf1000.asp";
    }

    /**
     * These links build on super's base link, not on this class's main page, so each path is
     * appended once.
     */
    public String getLinkMarcarExame() {
        // The query parameter is part of the fixed link, quotes included.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf1010.asp?pegaLarapio='sim'";
    }

    public String getLinkLocalExame() {
        // veiculo is placed in the query string as it is, and limpa is left empty.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf1010_ajx1.asp?ID=" + this.veiculo + "&limpa=";
    }

    public String getLinkInclusaoMarcacao() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf1011.asp";
    }

    public String getLinkConfirmacao() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf1012.asp";
    }

    public String getLinkFicha() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0341.asp";
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#veiculo}
     *
     * @return Variavel que contem o veiculo do agendamento de exame
     */
    public String getVeiculo() {
        return veiculo;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#veiculo}
     *
     * @param veiculo Variavel que contem o veiculo do agendamento de exame
     */
    public void setVeiculo(String veiculo) {
        this.veiculo = veiculo;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#chavePesquisa}
     *
     * @return Variavel que contem a chave da pesquisa
     */
    public int getChavePesquisa() {
        return chavePesquisa;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#chavePesquisa}
     *
     * @param chavePesquisa Variavel que contem a chave da pesquisa
     */
    public void setChavePesquisa(int chavePesquisa) {
        // Expected to be one of the four keys above. Any other value makes toString return an
        // empty string.
        this.chavePesquisa = chavePesquisa;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#codigoCFC}
     *
     * @return Variavel que contem o Codigo do CFC
     */
    public String getCodigoCFC() {
        return codigoCFC;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#codigoCFC}
     *
     * @param codigoCFC Variavel que contem o Codigo do CFC
     */
    public void setCodigoCFC(String codigoCFC) {
        this.codigoCFC = codigoCFC;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#filialCFC}
     *
     * @return Variababel que contem o filial do CFC
     */
    public String getFilialCFC() {
        return filialCFC;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#filialCFC}
     *
     * @param filialCFC Variavel que contem a filial do CFC
     */
    public void setFilialCFC(String filialCFC) {
        this.filialCFC = filialCFC;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#alunos}
     *
     * @return Variavel que contem os alunos para a marcacao
     */
    public ArrayList<ObAluno> getAlunos() {
        return alunos;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#alunos}
     *
     * @param alunos Variavel que contem os alunos para a marcacao
     */
    public void setAlunos(ArrayList<ObAluno> alunos) {
        // The list is stored, not copied. A null list makes toString throw for AGENDAMENTO and
        // CONFIRMACAO, which both call size().
        this.alunos = alunos;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#localExame}
     *
     * @return Variavel que contem o local do exame
     */
    public String getLocalExame() {
        return localExame;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#localExame}
     *
     * @param localExame Variavel que contem o local do exame
     */
    public void setLocalExame(String localExame) {
        this.localExame = localExame;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#placa}
     *
     * @return Variavel que contem a placa do exame
     */
    public String getPlaca() {
        return placa;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#placa}
     *
     * @param placa Variavel que contem a placa de exame
     */
    public void setPlaca(String placa) {
        this.placa = placa;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#tipoMarcacao}
     *
     * @return Variavel que contem o tipo de marcacao que esta sendo solicitada
     */
    public String getTipoMarcacao() {
        return tipoMarcacao;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#tipoMarcacao}
     *
     * @param tipoMarcacao Variavel que contem o tipo de marcacao que esta sendo
     * solicitada
     */
    public void setTipoMarcacao(String tipoMarcacao) {
        this.tipoMarcacao = tipoMarcacao;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#certificado}
     *
     * @return Variavel que contem o numero do certificado
     */
    public String getCertificado() {
        return certificado;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#certificado}
     *
     * @param certificado Variavel que contem o numero do certificado
     */
    public void setCertificado(String certificado) {
        this.certificado = certificado;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#contLocal}
     *
     * @return Variavel que contem o local de exame
     */
    public String getContLocal() {
        return contLocal;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#contLocal}
     *
     * @param contLocal Variavel que contem o local de exame
     */
    public void setContLocal(String contLocal) {
        this.contLocal = contLocal;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#maiorInterticio}
     *
     * @return Variavel que contem o maior intervalo
     */
    public String getMaiorInterticio() {
        return maiorInterticio;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#maiorInterticio}
     *
     * @param maiorInterticio Variavel que contem o maior intervalo
     */
    public void setMaiorInterticio(String maiorInterticio) {
        this.maiorInterticio = maiorInterticio;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#menorLicenca}
     *
     * @return Variavel que contem a menor licenca
     */
    public String getMenorLicenca() {
        return menorLicenca;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#menorLicenca}
     *
     * @param menorLicenca Variavel que contem a menor licenca
     */
    public void setMenorLicenca(String menorLicenca) {
        this.menorLicenca = menorLicenca;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#menorValidade}
     *
     * @return Variavel que contem a menor validade
     */
    public String getMenorValidade() {
        return menorValidade;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#menorValidade}
     *
     * @param menorValidade Variavel que contem a menor validade
     */
    public void setMenorValidade(String menorValidade) {
        this.menorValidade = menorValidade;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#menorVencimento}
     *
     * @return Variavel que contem o menor vencimento
     */
    public String getMenorVencimento() {
        return menorVencimento;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#menorVencimento}
     *
     * @param menorVencimento Variavel que contem o menor vencimento
     */
    public void setMenorVencimento(String menorVencimento) {
        this.menorVencimento = menorVencimento;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#nrDaeSolic}
     *
     * @return Variavel que contem os numeros do DAE
     */
    public String[] getNrDaeSolic() {
        return nrDaeSolic;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#nrDaeSolic}
     *
     * @param nrDaeSolic Variavel que contem os numeros do DAE
     */
    public void setNrDaeSolic(String[] nrDaeSolic) {
        // This array sets the loop count in CONFIRMACAO, so nrDaeSolic2 needs at least as many
        // entries.
        this.nrDaeSolic = nrDaeSolic;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#nrDaeSolic2}
     *
     * @return Variavel que contem o segundo numero do DAE
     */
    public String[] getNrDaeSolic2() {
        return nrDaeSolic2;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#nrDaeSolic2}
     *
     * @param nrDaeSolic2 Variavel que contem o segundo numero do DAE
     */
    public void setNrDaeSolic2(String[] nrDaeSolic2) {
        this.nrDaeSolic2 = nrDaeSolic2;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#ciretran}
     *
     * @return Variavel que contem o CIRETRAN
     */
    public String getCiretran() {
        return ciretran;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#ciretran}
     *
     * @param ciretran Variavel que contem o CIRETRAN
     */
    public void setCiretran(String ciretran) {
        this.ciretran = ciretran;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#codCand}
     *
     * @return Variavel que contem o codigo do candidato
     */
    public String getCodCand() {
        return codCand;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#codCand}
     *
     * @param codCand Variavel que contem o codigo do candidato
     */
    public void setCodCand(String codCand) {
        this.codCand = codCand;
    }

    /**
     * Metodo acessor, {@link ObConsulta1300#codSemana}
     *
     * @return Variavel que contem o codigo da semana
     */
    public String getCodSemana() {
        return codSemana;
    }

    /**
     * Metodo modificador, {@link ObConsulta1300#codSemana}
     *
     * @param codSemana Variavel que contem o codigo da semana
     */
    public void setCodSemana(String codSemana) {
        this.codSemana = codSemana;
    }
}
