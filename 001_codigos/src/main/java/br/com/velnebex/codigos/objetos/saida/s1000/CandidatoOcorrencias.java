package br.com.velnebex.codigos.objetos.saida.s1000;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Esta classe contém a lista de {@link #ocorrencias} de um candidato.
 * Esta classe faz o mapeamento dos campos para ser gerado o XML;
 */
@XmlRootElement(name = "ocorrencias")
@XmlAccessorType(XmlAccessType.NONE)
public class CandidatoOcorrencias {
    
    /**
     * Lista de {@link CandidatoOcorrencia} do candidato.
     */
    @XmlElement(name = "ocorrencia", type = CandidatoOcorrencia.class)
    private List<CandidatoOcorrencia> ocorrencias;

    /**
     * Starts with an empty list, so the wrapper is written with no ocorrencia children.
     */
    public CandidatoOcorrencias() {
        ocorrencias = new ArrayList<>();
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up in the
     * XML. This constructor accepts only an ArrayList, while the setter takes any List.
     */
    public CandidatoOcorrencias(ArrayList<CandidatoOcorrencia> ocorrencias) {
        this.ocorrencias = ocorrencias;
    }

    /**
     * Returns the live list, so adding to it adds ocorrencia elements to the output.
     */
    public List<CandidatoOcorrencia> getOcorrencias() {
        return ocorrencias;
    }

    public void setOcorrencias(List<CandidatoOcorrencia> ocorrencias) {
        this.ocorrencias = ocorrencias;
    }
    
}
