/*
 * Holds the candidate's identification for the exam-results reply, written as the retorno root
 * with name, birth date, identity document, issuing body, state and CPF children. Fields are null
 * until their setters run, and null ones are left out of the XML. Only nome and orgaoIdentidade
 * can be read back from Java.
 */
package br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representa o candidato para caso essejão requeridos resultados dos exames.
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObCandidato {
    @XmlElement(name = "nome")
    private String nome;

    @XmlElement(name = "data_nascimento")
    private String dataNascimento;

    @XmlElement(name = "identidade")
    private String identidade;

    @XmlElement(name = "orgao_identidade")
    private String orgaoIdentidade;

    /**
     * The upper-case field name is irrelevant to the output: with accessor type NONE the element
     * name uf comes only from the annotation.
     */
    @XmlElement(name = "uf")
    private String UF;

    @XmlElement(name = "cpf")
    private String cpf;

    /**
     * This no-arg constructor is what JAXB uses; nothing is defaulted here.
     */
    public ObCandidato() {
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public void setIdentidade(String identidade) {
        this.identidade = identidade;
    }

    public String getOrgaoIdentidade() {
        return orgaoIdentidade;
    }

    public void setOrgaoIdentidade(String orgaoIdentidade) {
        this.orgaoIdentidade = orgaoIdentidade;
    }

    public void setUF(String UF) {
        this.UF = UF;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }
}
