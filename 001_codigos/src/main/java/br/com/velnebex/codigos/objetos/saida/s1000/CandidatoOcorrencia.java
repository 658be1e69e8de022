/*
 * Holds one row of the candidate's occurrence screen for XML output as an ocorrencia element with
 * ordem, data, texto and descricao children. All four are kept as strings as given and are set
 * only through the setters.
 */
package br.com.velnebex.codigos.objetos.saida.s1000;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Uma ocorrência do candidato, uma linha da tela de ocorrências.
 */
@XmlRootElement(name = "ocorrencia")
@XmlAccessorType(XmlAccessType.NONE)
public class CandidatoOcorrencia {

    @XmlElement(name = "ordem")
    private String ordem;
    @XmlElement(name = "data")
    private String data;
    @XmlElement(name = "texto")
    private String texto;
    @XmlElement(name = "descricao")
    private String descricao;

    /**
     * Fields start as null, and JAXB leaves out the element of any field never set.
     */
    public CandidatoOcorrencia() {
    }

    public void setOrdem(String ordem) {
        this.ordem = ordem;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

}
