package br.com.velnebex.codigos.objetos.saida.s1000;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lista de observações de um exame, cada uma escrita como um elemento observacao.
 */
@XmlRootElement(name = "observacoes")
@XmlAccessorType(XmlAccessType.NONE)
public class Observacoes {

    @XmlElement(name = "observacao")
    private List<String> observacoes;

    public Observacoes() {
        observacoes = new ArrayList<>();
    }

    /**
     * Returns the live list, so adding to it adds observacao elements to the output.
     */
    public List<String> getObservacoes() {
        return observacoes;
    }

}
