/*
 * Plain JAXB holder for an aluno element with five string children: tipo, numero, cpf, renach and
 * pgu. Each field has a getter and setter and keeps its value exactly as given, with no validation
 * or trimming.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "aluno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObAluno {

    @XmlElement(name = "tipo")
    private String tipo;

    @XmlElement(name = "numero")
    private String numero;

    @XmlElement(name = "cpf")
    private String cpf;

    @XmlElement(name = "renach")
    private String renach;

    @XmlElement(name = "pgu")
    private String pgu;

    /**
     * JAXB needs this constructor. It sets all five fields to empty strings, so an element missing
     * from the XML leaves an empty string rather than null.
     */
    public ObAluno() {
        this("", "", "", "", "");
    }

    /**
     * The argument order is tipo, numero, cpf, renach, pgu. All five are strings, so swapped
     * arguments still compile without warning.
     */
    public ObAluno(String tipo, String numero, String cpf, String renach, String pgu) {
        this.tipo = tipo;
        this.numero = numero;
        this.cpf = cpf;
        this.renach = renach;
        this.pgu = pgu;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getPgu() {
        return pgu;
    }

    public void setPgu(String pgu) {
        this.pgu = pgu;
    }

    public String getRenach() {
        return renach;
    }

    public void setRenach(String renach) {
        this.renach = renach;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    @Override
    public String toString() {
        return "ObAluno{" + "tipo=" + tipo + ", numero=" + numero + ", cpf=" + cpf + ", renach=" + renach + ", pgu=" + pgu + '}';
    }

}
