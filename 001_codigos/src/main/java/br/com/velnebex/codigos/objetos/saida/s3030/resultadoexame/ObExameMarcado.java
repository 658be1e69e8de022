/*
 * Carries scheduling data for an exam (last exam date, turno, hora and a practical exam date) as
 * text mapped to XML elements under a retorno root. Only the annotated fields are bound, and the
 * accessors only read and write them.
 */
package br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representa um ObExameMarcado para caso essejão requeridos resultados dos exames.
 */

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObExameMarcado {
    /*--------------------------------------------------------------------------------
        ATRIBUTOS
    ---------------------------------------------------------------------------------*/
    @XmlElement(name = "data_ultimo_exame")
    private String dataUltimoExame;

    /**
     * Kept as free text, so any value the caller passes is written to the XML as given.
     */
    @XmlElement(name = "turno")
    private String turno;

    @XmlElement(name = "hora")
    private String hora;

    /**
     * While this field is null, JAXB writes no data_exame_pratico element.
     */
    @XmlElement(name = "data_exame_pratico")
    private String dataExamePratico;

    /**
     * Delegates with empty strings, so dataUltimoExame, turno and hora start empty rather than
     * null and appear as empty elements.
     */
    public ObExameMarcado() {this("", "", "", "", "", "");}

    public ObExameMarcado(String dataUltimoExame,
                          String turno,
                          String hora,
                          String observ01,
                          String observ02,
                          String observ03) {
        // Each value is stored as given, with no format check on the date or time text.
        this.dataUltimoExame = dataUltimoExame;
        this.turno = turno;
        this.hora = hora;
    }

    public String getDataUltimoExame() {
        return dataUltimoExame;
    }

    public void setDataUltimoExame(String dataUltimoExame) {
        this.dataUltimoExame = dataUltimoExame;
    }

    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }


    public String getDataExamePratico() {
        return dataExamePratico;
    }

    public void setDataExamePratico(String dataExamePratico) {
        this.dataExamePratico = dataExamePratico;
    }
}
