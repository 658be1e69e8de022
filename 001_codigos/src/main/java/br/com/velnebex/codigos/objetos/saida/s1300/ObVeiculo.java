/*
 * Describes one vehicle in a 1300 response: codigo is an attribute of veiculo, while nome, unlike
 * in ObCiretran, is a child element, followed by one local_exame element per ObLocalExame in
 * locais.
 */
package br.com.velnebex.codigos.objetos.saida.s1300;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "veiculo")
@XmlAccessorType(XmlAccessType.NONE)
public class ObVeiculo {

    @XmlAttribute(name = "codigo")
    private String codigo;

    @XmlElement(name = "nome")
    private String nome;

    @XmlElement(name = "local_exame", type = ObLocalExame.class)
    private List<ObLocalExame> locais;

    /**
     * The empty defaults give JAXB the no-argument constructor it needs when reading XML.
     */
    public ObVeiculo() {
        this("", "", new ArrayList<ObLocalExame>());
    }

    /**
     * Takes an ArrayList even though the field and setter accept any List; the given list is
     * stored as is, not copied.
     */
    public ObVeiculo(String codigo, String nome, ArrayList<ObLocalExame> locais) {
        this.codigo = codigo;
        this.nome = nome;
        this.locais = locais;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public List<ObLocalExame> getLocais() {
        return locais;
    }

    public void setLocais(List<ObLocalExame> locais) {
        this.locais = locais;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
