/*
 * Request object with three steps selected by chaveConsulta: CONCESSAO, LICENCA and ENVIO. Only
 * cpf_candidato and confirmacao come from the operacao XML element; cfc, filialCfc and the key
 * must be set in code. An ObSaida1010, created empty by the constructor, supplies the CFC name
 * that the ENVIO parameters need. The link getters give the SDAF pages, and toString builds the
 * parameter string for the current step.
 */
package br.com.velnebex.codigos.objetos.entrada;

import br.com.velnebex.codigos.objetos.saida.s1010.ObSaida1010;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta1010 extends ObEntrada {

    public static final int CONCESSAO = 1;
    public static final int LICENCA = 2;
    public static final int ENVIO = 3;

    @XmlElement(name = "cpf_candidato")
    private String cpfCandidato;
    @XmlElement(name = "confirmacao")
    private String confirmacao;
    private String cfc;
    private String filialCfc;
    private int chaveConsulta;
    /**
     * Non-null after construction unless replaced through setSaida1010; toString dereferences it
     * for ENVIO.
     */
    private ObSaida1010 saida1010;

    public ObConsulta1010() {
        // Defaults to CONCESSAO.
        this("", CONCESSAO);
    }

    public ObConsulta1010(String cpfCandidato, int chaveConsulta) {
        this.cpfCandidato = cpfCandidato;
        this.chaveConsulta = chaveConsulta;
        this.saida1010 = new ObSaida1010();
    }

    @Override
    public String getLinkPaginaMain() {
        // Overrides the base address. The other link getters call super directly, so their pages
        // hang off the ObEntrada address.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf4400.asp";
    }

    /**
     * getLinkConsessao and getLinkLicenca return the same page; only the parameters that toString
     * produces differ by key.
     */
    public String getLinkConsessao() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf4410.asp";
    }

    public String getLinkLicenca() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf4410.asp";
    }

    public String getLinkConsultar() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf4411.asp";
    }

    public String getLinkEnviar() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf4412.asp";
    }

    /**
     * The cpf is appended to the query as it is, so cpfCandidato should be set before this is
     * called.
     */
    public String getLinkFoto() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf4300_ajx2.asp?metodo=Consultar_Foto_Assinatura&numcpf=" + getCpfCandidato();
    }

    @Override
    public String toString() {
        // CONCESSAO sends filialCFC and codigoCFC with quantAlunos=1, and LICENCA adds cpf1. ENVIO
        // puts codigoCFC first and adds nomeCFC, so the name must be non-null. Example: a name
        // with two spaces between two words comes out with a single plus between them, because
        // each whitespace run becomes one plus. Any other key throws IllegalArgumentException
        // rather than returning an empty string.
        switch (getChaveConsulta()) {
            case CONCESSAO:
                return "filialCFC=" + getFilialCfc() + "&codigoCFC=" + getCfc() + "&quantAlunos=1";
            case LICENCA:
                return "filialCFC=" + getFilialCfc() + "&codigoCFC=" + getCfc() + "&quantAlunos=1&cpf1=" + getCpfCandidato();
            case ENVIO:
                return "codigoCFC=" + getCfc() + "&filialCFC=" + getFilialCfc() + "&nomeCFC=" + saida1010.getNomeCFC().replaceAll("\\s+", "+") + "&quantAlunos=1&cpf1=" + getCpfCandidato();
        }

        throw new IllegalArgumentException("Passos da chave consulta não colocado!");
    }

    public boolean isConfirmado() {
        // The comparison ignores case: S and s count as confirmed, while null, empty and N do not.
        return "S".equalsIgnoreCase(confirmacao);
    }

    /**
     * Trims first, so padded input such as a space, S and a space is accepted and stored as S.
     * Only null, empty, S or N in any case pass; anything else throws before the field changes.
     * When reading XML, JAXB writes the annotated field directly, so this check applies only to
     * calls made from code.
     */
    public void setConfirmacao(String confirmacao) {
        if (null != confirmacao) {
            confirmacao = confirmacao.trim();
        }

        if (null != confirmacao && !"".equals(confirmacao) && !"S".equalsIgnoreCase(confirmacao) && !"N".equalsIgnoreCase(confirmacao)) {
            throw new IllegalArgumentException("Deve ser vazio S ou N.");
        }

        this.confirmacao = confirmacao;
    }

    public ObSaida1010 getSaida1010() {
        return saida1010;
    }

    public void setSaida1010(ObSaida1010 saida1010) {
        this.saida1010 = saida1010;
    }

    public String getCpfCandidato() {
        return cpfCandidato;
    }

    public void setCpfCandidato(String cpfCandidato) {
        this.cpfCandidato = cpfCandidato;
    }

    public String getCfc() {
        return cfc;
    }

    public void setCfc(String cfc) {
        this.cfc = cfc;
    }

    public String getFilialCfc() {
        return filialCfc;
    }

    public void setFilialCfc(String filialCfc) {
        this.filialCfc = filialCfc;
    }

    public int getChaveConsulta() {
        return chaveConsulta;
    }

    public void setChaveConsulta(int chaveConsulta) {
        this.chaveConsulta = chaveConsulta;
    }
}
