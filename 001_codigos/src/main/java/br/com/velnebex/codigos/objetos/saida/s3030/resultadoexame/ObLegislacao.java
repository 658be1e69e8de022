/*
 * Groups the result of a legislation exam (its date, its result, maspExaminador and a nested
 * Observacoes object) for XML binding under a retorno root. Only the annotated fields are mapped.
 * The Observacoes value becomes the obs_legislacao child element, and its content follows that
 * class's own JAXB mapping.
 */
package br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame;

import br.com.velnebex.codigos.objetos.saida.s1000.Observacoes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representa um objeto Legislacao para caso essejão requeridos resultados dos exames.
 */

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObLegislacao {
    /*--------------------------------------------------------------------------------
        ATRIBUTOS
    ---------------------------------------------------------------------------------*/
    @XmlElement(name = "data_exame")
    private String dataExame;

    @XmlElement(name = "resultado_exame")
    private String resultExame;

    @XmlElement(name = "masp_examinador")
    private String maspExaminador;

    /**
     * Written as a nested element, not as text; null here removes obs_legislacao from the output.
     */
    @XmlElement(name = "obs_legislacao")
    private Observacoes observacoes;

    /**
     * Creates a new Observacoes so that the child reference starts non-null, while the three
     * strings start empty.
     */
    public ObLegislacao() {this("", "", "", new Observacoes());}

    public ObLegislacao(String dataExame,
                        String resultExame,
                        String maspExaminador,
                        Observacoes observacoes) {
        this.dataExame = dataExame;
        this.resultExame = resultExame;
        this.maspExaminador = maspExaminador;
        // Keeps the passed reference itself, so later changes the caller makes to that Observacoes
        // object show up in this one and in its XML.
        this.observacoes = observacoes;
    }

    public String getDataExame() {
        return dataExame;
    }

    public void setDataExame(String dataExame) {
        this.dataExame = dataExame;
    }

    public String getResultExame() {
        return resultExame;
    }

    public void setResultExame(String resultExame) {
        this.resultExame = resultExame;
    }

    public String getMaspExaminador() {
        return maspExaminador;
    }

    public void setMaspExaminador(String maspExaminador) {
        this.maspExaminador = maspExaminador;
    }

    public Observacoes getObservacoes() {
        return observacoes;
    }

    /**
     * Replaces the nested object by reference, just as the constructor does.
     */
    public void setObservacoes(Observacoes observacoes) {
        this.observacoes = observacoes;
    }
}
