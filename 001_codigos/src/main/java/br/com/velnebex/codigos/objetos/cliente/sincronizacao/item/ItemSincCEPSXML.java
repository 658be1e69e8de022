package br.com.velnebex.codigos.objetos.cliente.sincronizacao.item;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Written as an "item" element of a CEP synchronization. The tipo attribute comes from
 * ItemSincSVO.
 */
@XmlRootElement(name = "item")
@XmlAccessorType(XmlAccessType.NONE)
public class ItemSincCEPSXML extends ItemSincSVO {

    public ItemSincCEPSXML() {
    }

}
