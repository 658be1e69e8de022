/*
 * Describes one EVO synchronization request (its type, the UF data and a total flag) as attributes
 * of a sincronizacao root element, with the login data inherited from EntradaEVO as a child
 * element. toString marshals the whole object, so it is the way to get the request's XML text.
 */
package br.com.velnebex.codigos.objetos.servidor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representa um Item de entrada do Sincronizador do modo EVO convertido diretamente para xml.
 */
@XmlRootElement(name = "sincronizacao")
@XmlAccessorType(XmlAccessType.NONE)
public class SincronizacaoEXML extends EntradaEVO {
    /*--------------------------------------------------------------------------------
        ATRIBUTOS
    --------------------------------------------------------------------------------*/
    public static final int SINC_MUNICIPIOS = 1;
    /**
     * SINC_MUNICIPIOS and SINC_CEP are the values 1 and 2 that tipoSincronismo may take; the
     * setter does not restrict it to them.
     */
    public static final int SINC_CEP = 2;

    @XmlAttribute(name = "tipo_sincronizacao")
    private int tipoSincronismo;

    @XmlAttribute(name = "uf_dados")
    private String ufDados;

    /**
     * Written as total="true" or total="false" on the root element.
     */
    @XmlAttribute(name = "total")
    private boolean total;

    public SincronizacaoEXML(int tipoSincronismo, String ufDados, boolean total,UsuarioEXML usuario) {
        // Passing usuario to EntradaEVO is what fills the login child element in the XML.
        super(usuario);
       this.tipoSincronismo = tipoSincronismo;
       this.ufDados = ufDados;
       this.total = total;
    }

    /**
     * Starts with type 0, an empty UF and false; usuario stays null, so no login element is
     * written until setUsuario is called.
     */
    public SincronizacaoEXML() {
        tipoSincronismo = 0;
        ufDados = "";
        total = false;
    }

    /*--------------------------------------------------------------------------------
        MÉTODOS
    --------------------------------------------------------------------------------*/
    @Override
    public String toString() {
        // Builds a new JAXBContext on each call and writes indented XML; for example, type
        // SINC_CEP with total true gives a sincronizacao element with tipo_sincronizacao="2" and
        // total="true", followed by a nested login element.
        try {

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            JAXBContext context = JAXBContext.newInstance(SincronizacaoEXML.class);
            Marshaller m = context.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            m.marshal(this, os);
            // The marshaller writes UTF-8.
            return os.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure while marshalling gives the exception's message as the result rather than
            // throwing, so callers cannot tell an error from XML by the return type alone.
            return e.getMessage();
        }
    }

    public int getTipoSincronismo() {
        return tipoSincronismo;
    }

    public void setTipoSincronismo(int tipoSincronismo) {
        this.tipoSincronismo = tipoSincronismo;
    }

    public String getUfDados() {
        return ufDados;
    }

    public void setUfDados(String ufDados) {
        this.ufDados = ufDados;
    }

    public boolean isTotal() {
        return total;
    }

    public void setTotal(boolean total) {
        this.total = total;
    }
}
