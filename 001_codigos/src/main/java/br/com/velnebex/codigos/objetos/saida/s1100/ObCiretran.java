/*
 * Holds one ciretran entry for JAXB output: codigo and nome become XML attributes, and each
 * ObLocal in locais becomes a nested local_exame element. ObSaida1100 holds a list of these, and
 * each ObLocal holds its own turno list, so the result is a three-level tree.
 */
package br.com.velnebex.codigos.objetos.saida.s1100;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ciretran")
@XmlAccessorType(XmlAccessType.NONE)
public class ObCiretran {

    @XmlAttribute(name = "codigo")
    private String codigo;

    @XmlAttribute(name = "nome")
    private String nome;

    @XmlElement(name = "local_exame", type = ObLocal.class)
    private List<ObLocal> locais;

    /**
     * Starts with empty strings and an empty mutable list, so the attributes are written as empty
     * values and getLocais().add works at once.
     */
    public ObCiretran() {
        this("", "", new ArrayList<ObLocal>());
    }

    public ObCiretran(String codigo, String nome, List<ObLocal> locais) {
        this.codigo = codigo;
        this.nome = nome;
        this.locais = locais;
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

    public List<ObLocal> getLocais() {
        return locais;
    }

    public void setLocais(List<ObLocal> locais) {
        this.locais = locais;
    }

}
