/*
 * Holds one legend entry, written as a valor element with codigo_tema, descricao and
 * carga_horaria_exigida children; the field cargaHoraria maps to that last tag.
 */
package br.com.velnebex.codigos.objetos.saida.s1400;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "valor")
@XmlAccessorType(XmlAccessType.NONE)
public class ObValor {

    @XmlElement(name = "codigo_tema")
    private String codigoTema;
    @XmlElement(name = "descricao")
    private String descricao;
    @XmlElement(name = "carga_horaria_exigida")
    private String cargaHoraria;

    /**
     * Unlike the other types here, leaves every field null, so a default instance writes an empty
     * valor element with no children; JAXB needs this constructor to read XML.
     */
    public ObValor() {
    }

    public ObValor(String codigoTema, String descricao, String cargaHoraria) {
        this.codigoTema = codigoTema;
        this.descricao = descricao;
        this.cargaHoraria = cargaHoraria;
    }

    public String getCargaHoraria() {
        return cargaHoraria;
    }

    public void setCargaHoraria(String cargaHoraria) {
        this.cargaHoraria = cargaHoraria;
    }

    public String getCodigoTema() {
        return codigoTema;
    }

    public void setCodigoTema(String codigoTema) {
        this.codigoTema = codigoTema;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
