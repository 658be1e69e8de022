/*
 * Request object whose chaveConsulta picks one of four steps: CONSULTA_LOCAL, AGENDAMENTO,
 * MARCACAO or COMPROVANTE. Seven fields, the key among them, come from the operacao XML element;
 * jaChamou, atualiza and exame are not mapped and must be set in code. The two local-query links
 * carry their parameters in the address itself, while toString builds the parameter string for the
 * other three steps.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta1100 extends ObEntrada {

    public static final int CONSULTA_LOCAL = 1;
    public static final int AGENDAMENTO = 2;
    public static final int MARCACAO = 3;
    public static final int COMPROVANTE = 4;

    /**
     * Unlike ObConsulta1000 and ObConsulta1010, this class maps the key itself from XML, so
     * incoming XML can choose the step.
     */
    @XmlElement(name = "chave_consulta")
    private int chaveConsulta;
    @XmlElement(name = "cpf_candidato")
    private String cpfCandidato;
    @XmlElement(name = "numero_candidato")
    private String numeroCandidato;
    @XmlElement(name = "ciretran")
    private String ciretran;
    @XmlElement(name = "turno")
    private String turno;
    @XmlElement(name = "local_exame")
    private String localExame;
    @XmlElement(name = "data_exame")
    private String dataExame;
    // dados adcionais
    private String jaChamou;
    /**
     * Like jaChamou and exame, this field is not XML-mapped; these three are sent only by the
     * MARCACAO and COMPROVANTE steps.
     */
    private String atualiza;
    private String exame;

    /**
     * Defaults to CONSULTA_LOCAL with all nine strings empty.
     */
    public ObConsulta1100() {
        this(ObConsulta1100.CONSULTA_LOCAL, "", "", "", "", "", "", "", "", "");
    }

    /**
     * Nine strings follow the key in the order cpfCandidato, numeroCandidato, ciretran, turno,
     * localExame, dataExame, jaChamou, atualiza, exame, and a swap between any two of them still
     * compiles.
     */
    public ObConsulta1100(int chaveConsulta, String cpfCandidato, String numeroCandidato, String ciretran, String turno, String localExame, String dataExame, String jaChamou, String atualiza, String exame) {
        this.chaveConsulta = chaveConsulta;
        this.cpfCandidato = cpfCandidato;
        this.numeroCandidato = numeroCandidato;
        this.ciretran = ciretran;
        this.turno = turno;
        this.localExame = localExame;
        this.dataExame = dataExame;

        this.jaChamou = jaChamou;
        this.atualiza = atualiza;
        this.exame = exame;
    }

    @Override
    public String getLinkPaginaMain() {
        // Overrides the base address. The other link getters call super directly, so they append
        // their page to the ObEntrada address.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0500.asp";
    }

    public String getLinkConsultaLocal() {
        // toString returns an empty string for CONSULTA_LOCAL, and this address carries ciretran
        // in its own query instead.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0501.asp?ciretran=" + getCiretran() + "&pegaLarapio='sim'";
    }

    public String getLinkConsultaData() {
        // ciretran, turno and localExame must be set first. tipoexame is fixed at 1, and the
        // values go into the address as they are.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0501_ajx1.asp?ciretran=" + getCiretran() + "&tipoexame=1&turno=" + getTurno() + "&localExame=" + getLocalExame();
    }

    public String getLinkAgendamento() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0502.asp";
    }

    public String getLinkMarcacao() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0503.asp";
    }

    public String getLinkComprovante() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0326.asp";
    }

    @Override
    public String toString() {
        // Example: ciretran 10, cpf 123, localExame 5, turno M and dataExame D give
        // ciretran=10&cpfcnpj=123&prontuario=&servico=2&nrdae=0&localExame=5&turno=M&datadoexame=D.
        // prontuario is always empty, and numeroCandidato is not sent by any step.
        if (chaveConsulta == AGENDAMENTO) {
            return "ciretran=" + getCiretran()
                    + "&cpfcnpj=" + getCpfCandidato()
                    + "&prontuario=&servico=2"
                    + "&nrdae=0"
                    + "&localExame=" + getLocalExame()
                    + "&turno=" + getTurno()
                    + "&datadoexame=" + getDataExame()
                    ;
        } else if (chaveConsulta == MARCACAO) {
            // MARCACAO sends only ciretran and jaChamou.
            return "ciretran=" + getCiretran() + "&jaChamou=" + getJaChamou();
        } else if (chaveConsulta == COMPROVANTE) {
            return "ciretran=" + getCiretran() + "&atualiza=" + getAtualiza() + "&exame=" + getExame();
        }

        // CONSULTA_LOCAL and any unknown key fall through to an empty string, unlike
        // ObConsulta1010, which throws.
        return "";
    }

    public String getCpfCandidato() {
        return cpfCandidato;
    }

    public void setCpfCandidato(String cpfCandidato) {
        this.cpfCandidato = cpfCandidato;
    }

    public String getNumeroCandidato() {
        return numeroCandidato;
    }

    public void setNumeroCandidato(String numeroCandidato) {
        this.numeroCandidato = numeroCandidato;
    }

    public int getChaveConsulta() {
        return chaveConsulta;
    }

    public void setChaveConsulta(int chaveConsulta) {
        this.chaveConsulta = chaveConsulta;
    }

    public String getCiretran() {
        return ciretran;
    }

    public void setCiretran(String ciretran) {
        this.ciretran = ciretran;
    }

    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public String getLocalExame() {
        return localExame;
    }

    public void setLocalExame(String localExame) {
        this.localExame = localExame;
    }

    public String getDataExame() {
        return dataExame;
    }

    public void setDataExame(String dataExame) {
        this.dataExame = dataExame;
    }

    public String getAtualiza() {
        return atualiza;
    }

    public void setAtualiza(String atualiza) {
        this.atualiza = atualiza;
    }

    public String getExame() {
        return exame;
    }

    public void setExame(String exame) {
        this.exame = exame;
    }

    public String getJaChamou() {
        return jaChamou;
    }

    public void setJaChamou(String jaChamou) {
        this.jaChamou = jaChamou;
    }

}
