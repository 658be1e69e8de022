/*
 * Carries one result message, made of a numeric flag, a code and a description, as a mensagem XML
 * element through JAXB.
 */
package br.com.velnebex.codigos.objetos.cliente;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Access type NONE maps only the three annotated fields: flag as an attribute, and codigo and
 * descricao as child elements. Getters and setters play no part in the XML.
 */
@XmlRootElement(name = "mensagem")
@XmlAccessorType(XmlAccessType.NONE)
public class MensagemSXML {

    /**
     * Values for flagSucesso. The field itself takes any int, and 0 is what the no-arg constructor
     * gives.
     */
    public final static int SUCESSO = 100;
    public final static int FALHA = 200;

    @XmlAttribute(name = "flag")
    private int flagSucesso;

    @XmlElement(name = "codigo")
    private String codigoMensagem;

    @XmlElement(name = "descricao")
    private String mensagem;

    public MensagemSXML(int flagSucesso, String codigoMensagem, String mensagem) {
        this.flagSucesso = flagSucesso;
        this.codigoMensagem = codigoMensagem;
        this.mensagem = mensagem;
    }

    /**
     * JAXB needs this constructor to create instances. The empty strings keep both elements
     * present in the output, where null would omit them.
     */
    public MensagemSXML() {
        this.flagSucesso = 0;
        this.codigoMensagem = "";
        this.mensagem = "";
    }

    /**
     * Returns a fixed string that is not written to the XML.
     */
    public String getNomeClasse() {
        return "eait.objetos.cliente.MensagemSVO";
    }

    public String getCodigoMensagem() {
        return codigoMensagem;
    }

    public void setCodigoMensagem(String codigoMensagem) {
        this.codigoMensagem = codigoMensagem;
    }

    public int getFlagSucesso() {
        return flagSucesso;
    }

    public void setFlagSucesso(int flagSucesso) {
        this.flagSucesso = flagSucesso;
    }

    public String getMensagem() {
        return mensagem;
    }

    @Override
    public String toString() {
        // Plain text for logs; the XML form comes from marshalling, as in RespostaSXML.toString.
        return "MensagemSVO{" + "flagSucesso=" + flagSucesso + ", codigoMensagem=" + codigoMensagem + ", mensagem=" + mensagem + '}';
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

}
