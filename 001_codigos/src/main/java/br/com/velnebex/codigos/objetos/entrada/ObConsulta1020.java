/*
 * Request object for a query by month and year. ciretran, mes, ano and chave_pesquisa come from
 * the operacao XML element, while cfcFilial and tipoExame are set in code. toString renders the
 * values as a parameter string, and the two link getters give SDAF page addresses built on the
 * ObEntrada base address. FILTROS and CONSULTA are the values stored in chavePesquisa, and the
 * default constructor picks FILTROS.
 */
package br.com.velnebex.codigos.objetos.entrada;

import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta1020 extends ObEntrada {

    public static final int FILTROS = 1;
    public static final int CONSULTA = 2;

    @XmlElement(name = "ciretran")
    private String ciretran;

    @XmlElement(name = "mes")
    private String mes;

    @XmlElement(name = "ano")
    private String ano;
    
    @XmlElement(name = "chave_pesquisa")
    private int chavePesquisa;

    /**
     * Neither field is XML-mapped; both default to empty strings in the no-argument constructor.
     */
    private String cfcFilial;
    private String tipoExame;

    public ObConsulta1020() {
        this("", "", "", ObConsulta1020.FILTROS, "", "");
    }

    public ObConsulta1020(String ciretran, String mes, String ano, int chavePesquisa, String cfcFilial, String tipoExame) {
        this.ciretran = ciretran;
        this.mes = mes;
        this.ano = ano;
        this.chavePesquisa = chavePesquisa;
        this.cfcFilial = cfcFilial;
        this.tipoExame = tipoExame;
    }

    @Override
    public String toString() {
        // chavePesquisa is not included. Spaces become + and slashes become %2F, applied to the
        // whole string after concatenation; Pattern.quote makes the slash a literal match, since
        // replaceAll takes a regular expression. A null field appears as the text null. Example:
        // ciretran A B and tipoExame 1/2 give cidade=A+B and tipoExame=1%2F2.
        return ("cidade="
                + ciretran + "&mesRef="
                + mes + "&anoRef="
                + ano + "&tipoExame="
                + tipoExame + "&cfcfilial="
                + cfcFilial + "&Pesquisar=Pesquisar")
                .replaceAll(" ", "+")
                .replaceAll(Pattern.quote("/"), "%2F")
                ;
    }

    @Override
    public String getLinkPaginaMain() {
        // Overrides the base address, while getLinkProdutividade calls super directly and so
        // builds on the ObEntrada address.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf7000.asp";
    }

    public String getLinkProdutividade() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf7010.asp";
    }

    public String getCiretran() {
        return ciretran;
    }

    public void setCiretran(String ciretran) {
        this.ciretran = ciretran;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getCfcFilial() {
        return cfcFilial;
    }

    public void setCfcFilial(String cfcFilial) {
        this.cfcFilial = cfcFilial;
    }

    public String getTipoExame() {
        return tipoExame;
    }

    public void setTipoExame(String tipoExame) {
        this.tipoExame = tipoExame;
    }

    public int getChavePesquisa() {
        return chavePesquisa;
    }

    public void setChavePesquisa(int chavePesquisa) {
        this.chavePesquisa = chavePesquisa;
    }

}
