/*
 * JAXB-bound authentication block that pairs a login (UsuarioEXML, as <login>) with an operator
 * (ObOperador, as <operador>). Access type NONE means only the annotated fields are read or
 * written. Both children are created eagerly, so the getters return non-null objects until a
 * setter replaces them.
 */
package br.com.velnebex.codigos.objetos.ws;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "autenticacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObAutenticacao implements Serializable {

    @XmlElement(name = "login", type = UsuarioEXML.class)
    private UsuarioEXML usuario;
    @XmlElement(name = "operador", type = ObOperador.class)
    private ObOperador operador;

    public ObAutenticacao() {
        usuario = new UsuarioEXML();
        operador = new ObOperador();
    }

    public UsuarioEXML getUsuario() {
        return usuario;
    }

    public void setUsuario(UsuarioEXML usuario) {
        this.usuario = usuario;
    }

    public ObOperador getOperador() {
        return operador;
    }

    public void setOperador(ObOperador operador) {
        this.operador = operador;
    }

    @Override
    public String toString() {
        // Prints only the login part, not the operator. It calls usuario.toString() directly, so
        // it throws NullPointerException if setUsuario(null) was called.
        return "ObEntrada{" + "usuario=" + usuario.toString() + '}';
    }

}
