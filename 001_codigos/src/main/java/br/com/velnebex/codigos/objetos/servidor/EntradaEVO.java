/*
 * Abstract base for EVO-mode request objects. It holds the login data as a UsuarioEXML and makes
 * every subclass supply its own toString. With FIELD access, JAXB binds this class's fields
 * directly, whatever access type a subclass declares.
 */
package br.com.velnebex.codigos.objetos.servidor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Representa um objeto de entrada do modo evo, capaz de marshalizar para xml
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class EntradaEVO {
    /**
     * Written as a login child element using UsuarioEXML's mapping; the field is public, so it can
     * be changed without the setter.
     */
    @XmlElement(name = "login",type = UsuarioEXML.class)
    public  UsuarioEXML usuario;
   /**
    * Subclasses call this to attach the login data; the argument is kept as given, even if null.
    */
   public EntradaEVO(UsuarioEXML usuario){
       this.usuario = usuario;
   }

    /*--------------------------------------------------------------------------------
        CONSTRUTOR
    --------------------------------------------------------------------------------*/
    public EntradaEVO() {
    }

    /*--------------------------------------------------------------------------------
        MÉTODOS
    --------------------------------------------------------------------------------*/
    @Override
    public abstract String toString();

    public UsuarioEXML getUsuario(){return this.usuario;};
    public void setUsuario(UsuarioEXML usuario){this.usuario = usuario;};
}
