/*
 * Abstract base for synchronization items that holds the operation code written as the tipo
 * attribute; subclasses add their own fields and pass the code up.
 */
package br.com.velnebex.codigos.objetos.cliente.sincronizacao.item;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "item")
public abstract class ItemSincSVO {

    /**
     * Operation codes stored in tipo; the no-argument constructor picks INSERIR.
     */
    public static final int INSERIR = 1;
    public static final int APAGAR = 2;
    public static final int ATUALIZAR = 3;

    @XmlAttribute(name = "tipo")
    private int tipo;

    public ItemSincSVO(int tipoItem) {
        this.tipo = tipoItem;
    }

    public ItemSincSVO() {
        this.tipo = INSERIR;
    }

    @Override
    public String toString() {
        return "ItemSincSVO{" + "tipo=" + tipo + '}';
    }
}
