package br.com.velnebex.codigos.objetos.ws;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bound as the "operador" element of the request and of the log's autenticacao.
 */
@XmlRootElement(name = "operador")
@XmlAccessorType(XmlAccessType.NONE)
public class ObOperador implements Serializable {

    public ObOperador() {
    }

}
