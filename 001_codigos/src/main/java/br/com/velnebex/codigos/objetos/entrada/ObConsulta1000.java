/*
 * Request object carrying a candidate's cpf and number, read from cpf_candidato and
 * numero_candidato in an operacao element, plus a query key and a drsp code that are set in code.
 * The link getters build SDAF page addresses on top of the base address from ObEntrada. toString
 * renders the parameter string for the step chosen by the key, so chaveConsulta must be set before
 * calling it.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta1000 extends ObEntrada {

    public static final int CHAVE_CONSULTA_DADOS = 1;
    public static final int CHAVE_CONSULTA_EXAME_PRATICO = 2;
    public static final int CHAVE_CONSULTA_OCORRENCIA = 3;

    @XmlElement(name = "cpf_candidato")
    private String cpfCandidato;

    @XmlElement(name = "numero_candidato")
    private String numeroCandidato;

    /**
     * Like drsp, this field is not XML-mapped; both must be filled by the constructor or by
     * setters.
     */
    private int chaveConsulta;
    private String drsp;

    public ObConsulta1000() {
        this("", "", ObConsulta1000.CHAVE_CONSULTA_DADOS, "", "");
    }

    /**
     * The ciretran argument is kept in the drsp field.
     */
    public ObConsulta1000(String cpfCandidato, String numeroCandidato, int chaveConsulta, String entrada, String ciretran) {
        this.cpfCandidato = cpfCandidato;
        this.chaveConsulta = chaveConsulta;
        this.numeroCandidato = numeroCandidato;
        this.drsp = ciretran;
    }

    @Override
    public String getLinkPaginaMain() {
        // Overrides the base address. The other link getters call super directly, so they append
        // their page to the ObEntrada address, not to this one.
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0328.asp";
    }

    public String getLinkOcorrencias() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0504.asp";
    }

    public String getLinkConsulta() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0329.asp";
    }

    public String getLinkExamePratico() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0332.asp";
    }

    public String getLinkConsultaExamePratico() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0333.asp";
    }

    public int getChaveConsulta() {
        return chaveConsulta;
    }

    public void setChaveConsulta(int chaveConsulta) {
        this.chaveConsulta = chaveConsulta;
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

    /**
     * Returns drsp, the same field that setDrsp writes.
     */
    public String getCiretran() {
        return drsp;
    }

    public void setDrsp(String drsp) {
        this.drsp = drsp;
    }

    /**
     * Monta os parâmetros enviados ao SDAF conforme a chave de consulta.
     *
     * @return valor a ser enviado ao sdaf conforme chave, ou vazio quando a
     * chave não é conhecida
     */
    @Override
    public String toString() {
        // Example: cpfCandidato 123 and numeroCandidato 45 with CHAVE_CONSULTA_DADOS give
        // cpfCandidato=123&numCandidato=45&atualiza=atu0327&exame=1&tipocnh=0.
        // CHAVE_CONSULTA_EXAME_PRATICO drops numCandidato, and CHAVE_CONSULTA_OCORRENCIA sends
        // only drsp, as ciretran. Values are inserted as they are, without URL encoding.
        switch (chaveConsulta) {
            case CHAVE_CONSULTA_DADOS:
                return "cpfCandidato=" + cpfCandidato + "&numCandidato=" + numeroCandidato + "&atualiza=atu0327&exame=1&tipocnh=0";

            case CHAVE_CONSULTA_EXAME_PRATICO:
                return "cpfCandidato=" + cpfCandidato + "&atualiza=atu0327&exame=1&tipocnh=0";

            case CHAVE_CONSULTA_OCORRENCIA:
                return "ciretran=" + drsp;
        }

        return "";
    }

}
