package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Only annotated fields are bound from the "operacao" XML element, so cpfCandidato is the sole
 * value read from XML.
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta1210 extends ObEntrada {


    /**
     * Variavel que contem o CPF do Candidato
     */
    @XmlElement(name = "cpf_candidato")
    private String cpfCandidato;

    /**
     * Starts with an empty string so toString never prints "null" for the CPF.
     */
    public ObConsulta1210() {
        super();
        this.cpfCandidato = "";
    }

    public ObConsulta1210(String cpfCandidato) {
        super();
        this.cpfCandidato = cpfCandidato;
    }

    @Override
    public String getLinkPaginaMain() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0400.asp";
    }

    public String getLinkEmissao2via() {
        // Built on super's base link, not on this class's main page, so the path is appended only
        // once.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0430.asp";
    }

    public String getLinkEmissaoConfirmar() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0431.asp";
    }

    @Override
    public String toString() {
        // Form body. prontuario is always sent empty, and the CPF goes in unencoded.
        return "cpfcnpj=" + this.cpfCandidato + "&prontuario=";
    }

    /**
     * Metodo acessor, {@link ObConsulta1210#cpfCandidato}
     *
     * @return Variavel que contem o CPF do Candidato
     */
    public String getCpfCandidato() {
        return cpfCandidato;
    }

    /**
     * Metodo modificador, {@link ObConsulta1210#cpfCandidato}
     *
     * @param cpfCandidato Variavel que contem o CPF do Candidato
     */
    public void setCpfCandidato(String cpfCandidato) {
        this.cpfCandidato = cpfCandidato;
    }

}
