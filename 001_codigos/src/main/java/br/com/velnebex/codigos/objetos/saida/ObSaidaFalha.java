package br.com.velnebex.codigos.objetos.saida;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Reply of a failed operation: the "retorno" root with the code and the site's message.
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaidaFalha extends ObSaida {

    @XmlElement(name = "mensagem")
    private String mensagem;

    public ObSaidaFalha() {
        super();
    }

    public ObSaidaFalha(String codigo, String mensagem) {
        super(codigo);
        this.mensagem = mensagem;
    }

}
