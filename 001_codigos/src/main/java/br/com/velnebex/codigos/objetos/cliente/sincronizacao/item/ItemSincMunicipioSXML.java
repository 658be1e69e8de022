/*
 * Item of a synchronization list, marshalled as an item element with id_municipios and nome
 * children. uf is written as an attribute beside the tipo attribute inherited from ItemSincSVO.
 */
package br.com.velnebex.codigos.objetos.cliente.sincronizacao.item;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "item")
@XmlAccessorType(XmlAccessType.NONE)
public class ItemSincMunicipioSXML extends ItemSincSVO {

    @XmlElement(name = "id_municipios")
    private int idMunicipios;
    @XmlElement(name = "nome")
    private String nome;
    @XmlAttribute(name = "uf")
    private String uf;

    /**
     * tipoItem goes to the parent's tipo attribute, and the constructor does not check it against
     * INSERIR, APAGAR or ATUALIZAR.
     */
    public ItemSincMunicipioSXML(int idMunicipio, String nome, String uf, int tipoItem) {
        super(tipoItem);
        this.idMunicipios = idMunicipio;
        this.nome = nome;
        this.uf = uf;
    }

    /**
     * Used by JAXB. tipo falls to INSERIR through the parent's implicit no-argument constructor,
     * and the strings start empty rather than null.
     */
    public ItemSincMunicipioSXML() {
        this.idMunicipios = 0;
        this.nome = "";
        this.uf = "";
    }

    public int getIdMunicipios() {
        return idMunicipios;
    }

    public void setIdMunicipios(int idMunicipios) {
        this.idMunicipios = idMunicipios;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    @Override
    public String toString() {
        // tipo is left out of this text because it is private to the parent.
        return "ItemSincMunicipioSXML{" + "idMunicipios=" + idMunicipios + ", nome=" + nome + ", uf=" + uf + '}';
    }

}
