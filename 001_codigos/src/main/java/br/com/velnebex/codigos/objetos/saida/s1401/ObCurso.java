/*
 * Models one course for JAXB XML output. nome becomes an attribute of "curso", and situacao and
 * data_hora become child elements. The nested ObAlunos adds an "alunos" wrapper that holds one
 * "aluno" per student. ObSaida1401 lists these courses under its root.
 */
package br.com.velnebex.codigos.objetos.saida.s1401;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "curso")
@XmlAccessorType(XmlAccessType.NONE)
public class ObCurso {

    public ObCurso() {
        // Uses empty strings rather than nulls, so a course built this way still writes nome=""
        // and empty situacao and data_hora elements; JAXB leaves null fields out instead.
        this("", "", "", new ObAlunos());
    }

    public ObCurso(String nome, String situacao, String dataHora, ObAlunos alunos) {
        this.nome = nome;
        this.situacao = situacao;
        this.dataHora = dataHora;
        this.alunos = alunos;
    }

    @Override
    public String toString() {
        // alunos is printed through the toString that ObAlunos inherits from Object, so the text
        // shows a class name and hash, not the students.
        return "ObCurso{"
                + "nome=" + nome
                + ", situacao=" + situacao
                + ", dataHora=" + dataHora
                + ", alunos=" + alunos + '}';
    }

    @XmlAttribute(name = "nome")
    private String nome;

    @XmlElement(name = "situacao")
    private String situacao;

    @XmlElement(name = "data_hora")
    private String dataHora;

    @XmlElement(name = "alunos", type = ObAlunos.class)
    private ObAlunos alunos;

    public ObAlunos getAlunos() {
        return alunos;
    }

    public void setAlunos(ObAlunos alunos) {
        this.alunos = alunos;
    }

    public String getDataHora() {
        return dataHora;
    }

    public void setDataHora(String dataHora) {
        this.dataHora = dataHora;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

}
