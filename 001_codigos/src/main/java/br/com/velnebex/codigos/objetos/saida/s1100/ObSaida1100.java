/*
 * Root retorno response that extends ObSaida with a list of ciretran elements and a conteudo text
 * element; with access type NONE only annotated fields are bound, so the getters and setters add
 * nothing to the XML.
 */
package br.com.velnebex.codigos.objetos.saida.s1100;

import br.com.velnebex.codigos.objetos.saida.ObSaida;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida1100 extends ObSaida {

    @XmlElement(name = "ciretran", type = ObCiretran.class)
    private List<ObCiretran> ciretrans = new ArrayList<>();

    /**
     * Defaults to empty, so an empty conteudo element is written unless this is set to null.
     */
    @XmlElement(name = "conteudo")
    private String conteudo = "";

    public List<ObCiretran> getCiretrans() {
        return ciretrans;
    }

    public void setCiretrans(List<ObCiretran> ciretrans) {
        this.ciretrans = ciretrans;
    }

    public String getConteudo() {
        return conteudo;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }
}
