/*
 * Wraps a list of ObValor items under a legenda element, one valor child per item in list order;
 * ObSaida1400 holds a list of these.
 */
package br.com.velnebex.codigos.objetos.saida.s1400;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "legenda")
@XmlAccessorType(XmlAccessType.NONE)
public class ObLegenda {

    @XmlElement(name = "valor", type = ObValor.class)
    private List<ObValor> valores;

    public ObLegenda() {
        this(new ArrayList<ObValor>());
    }

    /**
     * Stores the given list itself, so items added to it later are written too.
     */
    public ObLegenda(List<ObValor> valores) {
        this.valores = valores;
    }

    public List<ObValor> getValores() {
        return valores;
    }

    public void setValores(List<ObValor> valores) {
        this.valores = valores;
    }
}
