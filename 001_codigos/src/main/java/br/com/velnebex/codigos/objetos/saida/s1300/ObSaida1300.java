/*
 * Root retorno response whose body is one mixed list: each ObVeiculo item is written as veiculo
 * and each String as conteudo, and list order is kept, so the two kinds may interleave.
 */
package br.com.velnebex.codigos.objetos.saida.s1300;

import br.com.velnebex.codigos.objetos.saida.ObSaida;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida1300 extends ObSaida {

    @XmlElements({
        @XmlElement(name = "veiculo", type = ObVeiculo.class),
        @XmlElement(name = "conteudo", type = String.class)}
    )
    private List<? extends Object> elementos = new ArrayList<>();

    /**
     * The wildcard type blocks add on the returned list, so build a List<Object> and pass it to
     * setElementos.
     */
    public List<? extends Object> getElementos() {
        return elementos;
    }

    public void setElementos(List<? extends Object> elementos) {
        this.elementos = elementos;
    }
}
