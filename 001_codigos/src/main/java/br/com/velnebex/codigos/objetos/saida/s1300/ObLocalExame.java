/*
 * Names an exam location for XML output as local_exame, with codigo and nome as attributes and no
 * child content. There are no setters, so the values are fixed at construction.
 */
package br.com.velnebex.codigos.objetos.saida.s1300;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Appears under veiculo as local_exame, with codigo and nome as attributes.
 */
@XmlRootElement(name = "local_exame")
@XmlAccessorType(XmlAccessType.NONE)
public class ObLocalExame {

    @XmlAttribute(name = "codigo")
    private String codigo;

    @XmlAttribute(name = "nome")
    private String nome;

    public ObLocalExame() {
        // Empty strings keep both attributes present, as empty values, when the no-arg form is
        // used.
        this("", "");
    }

    public ObLocalExame(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

}
