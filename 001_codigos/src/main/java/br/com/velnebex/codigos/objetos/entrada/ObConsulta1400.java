package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Only the cpf field is bound from the "operacao" XML element.
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta1400 extends ObEntrada {

    /**
     * Variavel que contem o CPF do aluno
     */
    @XmlElement(name = "cpf")
    private String cpf;

    public ObConsulta1400() {
        this("");
    }

    public ObConsulta1400(String cpf) {
        super();
        this.cpf = cpf;
    }

    @Override
    public String getLinkPaginaMain() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf3100.asp";
    }

    public String getLinkConsultaFrequencia() {
        // Uses super's base link, not this class's main page, so the path is appended once.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf3170.asp";
    }

    @Override
    public String toString() {
        // Form body. The CPF is sent under the name cpfCandidato and is not encoded.
        return "cpfCandidato=" + this.cpf;
    }

    /**
     * Metodo acessor, {@link ObConsulta1400#cpf}
     *
     * @return Variavel que contem o CPF do aluno
     */
    public String getCpf() {
        return cpf;
    }

    /**
     * Metodo modificador, {@link ObConsulta1400#cpf}
     *
     * @param cpf Variavel que contem o CPF do aluno
     */
    public void setCpf(String cpf) {
        this.cpf = cpf;
    }
}
