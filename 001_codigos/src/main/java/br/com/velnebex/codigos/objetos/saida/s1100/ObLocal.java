/*
 * Models one exam location inside a ciretran: codigo and nome are written as attributes of
 * local_exame, and every ObTurno in turnos becomes a child turno element, in list order.
 */
package br.com.velnebex.codigos.objetos.saida.s1100;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "local_exame")
@XmlAccessorType(XmlAccessType.NONE)
public class ObLocal {

    @XmlAttribute(name = "codigo")
    private String codigo;

    @XmlAttribute(name = "nome")
    private String nome;

    @XmlElement(name = "turno", type = ObTurno.class)
    private List<ObTurno> turnos;

    /**
     * The empty defaults also give JAXB the no-argument constructor it needs when reading XML.
     */
    public ObLocal() {
        this("", "", new ArrayList<ObTurno>());
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to the caller's list show
     * up in the output.
     */
    public ObLocal(String codigo, String nome, List<ObTurno> turnos) {
        this.codigo = codigo;
        this.nome = nome;
        this.turnos = turnos;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<ObTurno> getTurnos() {
        return turnos;
    }

    public void setTurnos(List<ObTurno> turnos) {
        this.turnos = turnos;
    }

}
