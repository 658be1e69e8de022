/*
 * Binds a list of ObAluno items to an "alunos" XML element through JAXB, writing one "aluno" child
 * per item; with access type NONE only the annotated list is bound.
 */
package br.com.velnebex.codigos.objetos.saida.s1401;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "alunos")
@XmlAccessorType(XmlAccessType.NONE)
public class ObAlunos {

    public ObAlunos() {
        // Starts with an empty list rather than null, so getAlunos().add(...) works at once.
        this(new ArrayList<>());
    }

    public ObAlunos(List<ObAluno> alunos) {
        this.alunos = alunos;
    }

    @XmlElement(name = "aluno", type = ObAluno.class)
    private List<ObAluno> alunos;

    public List<ObAluno> getAlunos() {
        return alunos;
    }

    public void setAlunos(List<ObAluno> alunos) {
        this.alunos = alunos;
    }
}
