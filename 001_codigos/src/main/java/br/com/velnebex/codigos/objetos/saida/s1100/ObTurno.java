/*
 * Describes one exam shift for XML output: codigo and nome become attributes of turno, and each
 * string in datas becomes one repeated data child element, in list order.
 */
package br.com.velnebex.codigos.objetos.saida.s1100;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Appears under local_exame as turno. codigo and nome are attributes, and each date offered is a
 * repeated data element.
 */
@XmlRootElement(name = "turno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObTurno {

    @XmlAttribute(name = "codigo")
    private String codigo;

    @XmlAttribute(name = "nome")
    private String nome;

    @XmlElement(name = "data")
    private List<String> datas;

    /**
     * Starts with empty strings and an empty list, so both attributes are always written, even as
     * empty values, and getDatas never returns null.
     */
    public ObTurno() {
        this.codigo = "";
        this.nome = "";
        this.datas = new ArrayList<>();
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Returns the live list, so callers add dates through it; an empty list writes no data
     * elements.
     */
    public List<String> getDatas() {
        return datas;
    }

}
