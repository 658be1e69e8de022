/*
 * Body of a synchronization response: a count of remaining items plus a list written as repeated
 * item elements. Each list entry is marshalled with the mapping of whichever of the two item
 * classes it is an instance of, which is why the list is typed Object. toString gives a text dump
 * of the count followed by each item's own toString on its own line.
 */
package br.com.velnebex.codigos.objetos.cliente.sincronizacao;

import br.com.velnebex.codigos.objetos.cliente.sincronizacao.item.ItemSincCEPSXML;
import br.com.velnebex.codigos.objetos.cliente.sincronizacao.item.ItemSincMunicipioSXML;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sincronizacao")
@XmlAccessorType(XmlAccessType.NONE)
public class SincronizacaoSXML {

    /**
     * Written as itens_restantes. This class only stores the count; nothing here computes it.
     */
    @XmlElement(name = "itens_restantes")
    private int itensRestantes;

    @XmlElements(value = {
        @XmlElement(name = "item", type = ItemSincCEPSXML.class),
        @XmlElement(name = "item", type = ItemSincMunicipioSXML.class)
    })
    private List<Object> vetItem;

    /**
     * Stores the given list itself, not a copy, and toString needs it to be non-null.
     */
    public SincronizacaoSXML(int itensRestantes, List<Object> vetItem) {
        this.itensRestantes = itensRestantes;
        this.vetItem = vetItem;
    }

    /**
     * Starts with an empty list so that toString and callers adding items work before anything is
     * set.
     */
    public SincronizacaoSXML() {
        this.vetItem = new ArrayList<Object>();
    }

    public int getItensRestantes() {
        return itensRestantes;
    }

    public void setItensRestantes(int itensRestantes) {
        this.itensRestantes = itensRestantes;
    }

    public List<Object> getVetItem() {
        return vetItem;
    }

    public void setVetItem(List<Object> vetItem) {
        this.vetItem = vetItem;
    }

    @Override
    public String toString() {
        // Example: a count of 3 with two items gives the count line followed by two lines, each
        // wrapped in brackets. An empty list gives only the count line.
        String ret = "SincronizacaoSVO{" + "itensRestantes=" + itensRestantes + ", ";

        for (int i = 0; i < vetItem.size(); i++) {
            ret += "\n[" + vetItem.get(i).toString() + "]";
        }

        return ret;
    }
}
