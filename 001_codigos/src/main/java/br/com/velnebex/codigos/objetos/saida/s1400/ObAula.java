/*
 * Represents one class session as an aula element with eight text children, from data_aula to
 * situacao. All of them are held as plain strings with no parsing or checks. ObSaida1400 carries a
 * list of these, and toString gives a one-line dump of every field.
 */
package br.com.velnebex.codigos.objetos.saida.s1400;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "aula")
@XmlAccessorType(XmlAccessType.NONE)
public class ObAula {

    /**
     * Because access type is NONE, only these annotated fields are mapped and JAXB ignores the
     * getters and setters below, so renaming a getter does not change the XML.
     */
    @XmlElement(name = "data_aula")
    private String dataAula;
    @XmlElement(name = "tema")
    private String tema;
    @XmlElement(name = "hora_chegada")
    private String horaChegada;
    @XmlElement(name = "hora_inicio")
    private String horaInicio;
    @XmlElement(name = "data_saida")
    private String dataSaida;
    @XmlElement(name = "hora_saida")
    private String horaSaida;
    @XmlElement(name = "carga_horaria")
    private String cargaHoraria;
    @XmlElement(name = "situacao")
    private String situacao;
    
    /**
     * Uses empty strings rather than null, so every element is written as an empty tag even when
     * no value is set; a null field would be left out of the XML.
     */
    public ObAula() {
        this("", "", "", "", "", "", "", "");
    }

    /**
     * The arguments are positional and all String, so swapping a pair such as horaChegada and
     * horaInicio compiles without error; keep the order matching the field list.
     */
    public ObAula(String dataAula, String tema, String horaChegada, String horaInicio, String dataSaida, String horaSaida, String cargaHoraria, String situacao) {
        this.dataAula = dataAula;
        this.tema = tema;
        this.horaChegada = horaChegada;
        this.horaInicio = horaInicio;
        this.dataSaida = dataSaida;
        this.horaSaida = horaSaida;
        this.cargaHoraria = cargaHoraria;
        this.situacao = situacao;
    }

    @Override
    public String toString() {
        // By string concatenation, a null field prints as the word null.
        return "ObAula{" + "dataAula=" + dataAula + ", tema=" + tema + ", horaChegada=" + horaChegada + ", horaInicio=" + horaInicio + ", dataSaida=" + dataSaida + ", horaSaida=" + horaSaida + ", cargaHoraria=" + cargaHoraria + ", situacao=" + situacao + '}';
    }
    
    public String getCargaHoraria() {
        return cargaHoraria;
    }

    public void setCargaHoraria(String cargaHoraria) {
        this.cargaHoraria = cargaHoraria;
    }

    public String getDataAula() {
        return dataAula;
    }

    public void setDataAula(String dataAula) {
        this.dataAula = dataAula;
    }

    public String getDataSaida() {
        return dataSaida;
    }

    public void setDataSaida(String dataSaida) {
        this.dataSaida = dataSaida;
    }

    public String getHoraChegada() {
        return horaChegada;
    }

    public void setHoraChegada(String horaChegada) {
        this.horaChegada = horaChegada;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    public String getHoraSaida() {
        return horaSaida;
    }

    public void setHoraSaida(String horaSaida) {
        this.horaSaida = horaSaida;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getTema() {
        return tema;
    }

    public void setTema(String tema) {
        this.tema = tema;
    }
}
