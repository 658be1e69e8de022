/*
 * Wraps a single message in a resposta root element and renders itself as indented XML through
 * toString.
 */
package br.com.velnebex.codigos.objetos.cliente;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Objeto XML utilizado para padronizar o envio de resposta.
 */
@XmlRootElement(name = "resposta")
@XmlAccessorType(XmlAccessType.NONE)
public class RespostaSXML {

    @XmlElement(name = "mensagem", type = MensagemSXML.class)
    private MensagemSXML mensagem;
    
    public RespostaSXML(MensagemSXML mensagem) {
        this.mensagem = mensagem;
    }

    /**
     * Serves JAXB and leaves mensagem null; a null mensagem is left out of the marshalled output.
     */
    public RespostaSXML() {

    }

    public MensagemSXML getMensagem() {
        return mensagem;
    }

    public void setMensagem(MensagemSXML mensagem) {
        this.mensagem = mensagem;
    }
    
    /**
     * Builds a new JAXBContext on every call. On any failure it returns the exception message
     * instead of XML, which callers cannot tell apart by type, and that message may be null.
     */
    @Override
    public String toString() {
        try {

            ByteArrayOutputStream os = new ByteArrayOutputStream();

            JAXBContext context = JAXBContext.newInstance(RespostaSXML.class);
            Marshaller m = context.createMarshaller();
            // Adds line breaks and indentation, and the returned string keeps them.
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            m.marshal(this, os);

            // The marshaller writes UTF-8.
            return os.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
