/*
 * Holds one student of a course for XML output as an aluno element with cpf, tempo and nome
 * children, filled only through the setters. tempo is kept as text exactly as given, and any field
 * left unset stays null, so its element is omitted.
 */
package br.com.velnebex.codigos.objetos.saida.s1401;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Um aluno do curso: CPF, tempo de aula e nome.
 */
@XmlRootElement(name = "aluno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObAluno {

    @XmlElement(name = "cpf")
    private String cpf;

    @XmlElement(name = "tempo")
    private String tempo;

    @XmlElement(name = "nome")
    private String nome;

    public ObAluno() {
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setTempo(String tempo) {
        this.tempo = tempo;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

}
