/*
 * Response whose XML root is resposta. It passes a message to the RespostaSXML constructor and
 * adds one sincronizacao child element holding a SincronizacaoSXML. toString marshals the whole
 * object, child included, to indented XML text.
 */
package br.com.velnebex.codigos.objetos.cliente.sincronizacao;

import br.com.velnebex.codigos.objetos.cliente.MensagemSXML;
import br.com.velnebex.codigos.objetos.cliente.RespostaSXML;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "resposta")
@XmlAccessorType(XmlAccessType.NONE)
public class RespostaSincSXML extends RespostaSXML {

    /**
     * Because the access type is NONE, only annotated fields are mapped. When sinc is null, JAXB
     * leaves this element out.
     */
    @XmlElement(name = "sincronizacao", type = SincronizacaoSXML.class)
    SincronizacaoSXML sinc;

    public RespostaSincSXML(SincronizacaoSXML sinc, MensagemSXML mensagem) {
        super(mensagem);
        this.sinc = sinc;
    }

    /**
     * JAXB needs this no-argument constructor to create the object when reading XML; sinc stays
     * null until it is set.
     */
    public RespostaSincSXML() {
    }

    public SincronizacaoSXML getSinc() {
        return sinc;
    }

    public void setSinc(SincronizacaoSXML sinc) {
        this.sinc = sinc;
    }

    @Override
    public String toString() {
        // A new JAXBContext is built on every call. Any failure becomes the return value as the
        // exception's message, which may itself be null.
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            JAXBContext context = JAXBContext.newInstance(RespostaSincSXML.class);
            Marshaller m = context.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            m.marshal(this, os);
            // The marshaller writes UTF-8.
            return os.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
