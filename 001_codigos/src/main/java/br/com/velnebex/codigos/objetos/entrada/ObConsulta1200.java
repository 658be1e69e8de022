package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Inclusão do candidato e emissão do boletim. Only cpfCandidato is read from the "operacao" XML
 * element; chavePesquisa picks the step the form body is sent for.
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta1200 extends ObEntrada {

    /**
     * Variavel que contem o CPF do Candidato
     */
    @XmlElement(name = "cpf_candidato")
    private String cpfCandidato;

    private int chavePesquisa;

    public ObConsulta1200() {
        super();
        this.cpfCandidato = "";
    }

    @Override
    public String getLinkPaginaMain() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0400.asp";
    }

    public String getLinkInclusao() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0410.asp";
    }

    public String getLinkInclusaoDados() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0411.asp";
    }

    public String getLinkInclusaoConfirmacao() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0412.asp";
    }

    public String getLinkInclusaoFinalizacao() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0413.asp";
    }

    public String getLinkInclusaoConfirmacaoConclusao() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0414.asp";
    }

    public String getLinkBoletim() {
        // A GET carries no body, so the bulletin's key goes in the query string.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0415.asp?" + this;
    }

    @Override
    public String toString() {
        // Form body, as in ObConsulta1210; the inclusion steps also send their number.
        return (chavePesquisa > 0 ? "etapa=" + chavePesquisa + "&" : "")
                + "cpfcnpj=" + this.cpfCandidato + "&prontuario=";
    }

    public String getCpfCandidato() {
        return cpfCandidato;
    }

    public void setChavePesquisa(int chavePesquisa) {
        this.chavePesquisa = chavePesquisa;
    }

}
