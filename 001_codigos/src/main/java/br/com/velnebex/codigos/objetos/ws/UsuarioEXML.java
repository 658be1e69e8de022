/*
 * JAXB-bound <login> credentials: user name, password, version, internal IP and MAC address as
 * child elements, and uf as an attribute of <login>. Access type NONE means only the annotated
 * fields are mapped. The class is a plain holder, filled through the six-argument constructor or
 * the setters.
 */
package br.com.velnebex.codigos.objetos.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "login")
@XmlAccessorType(XmlAccessType.NONE)
public class UsuarioEXML {

    /**
     * Serialized as <usuario>. It is reachable through both getUsuario/setUsuario and
     * getNomeUsuario/setNomeUsuario, so writing through either pair changes the same value.
     */
    @XmlElement(name = "usuario")
    private String nomeUsuario;
    @XmlElement(name = "senha")
    private String senha;

    /**
     * Written as an XML attribute of <login>, for example uf="..", not as a child element.
     */
    @XmlAttribute(name = "uf")
    private String uf;

    @XmlElement(name = "versao")
    private String versao;
    @XmlElement(name = "ip_interno")
    private String ipInterno;
    @XmlElement(name = "mac_address")
    private String macAddress;

    /**
     * No-argument constructor required by JAXB for unmarshalling; every field stays null until it
     * is set.
     */
    public UsuarioEXML() {
    }

    /**
     * Argument order is user, password, uf, version, internal IP, MAC. All are Strings, so swapped
     * arguments compile without error.
     */
    public UsuarioEXML(String usuario, String senha, String uf, String versao, String ipInterno, String macAddress) {
        this.nomeUsuario = usuario;
        this.senha = senha;
        this.uf = uf;
        this.versao = versao;
        this.ipInterno = ipInterno;
        this.macAddress = macAddress;
    }

    /**
     * Get the value of ipInterno
     *
     * @return the value of ipInterno
     */
    public String getIpInterno() {
        return ipInterno;
    }

    /**
     * Set the value of ipInterno
     *
     * @param ipInterno new value of ipInterno
     */
    public void setIpInterno(String ipInterno) {
        this.ipInterno = ipInterno;
    }

    /**
     * Get the value of macAddress
     *
     * @return the value of macAddress
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Set the value of macAddress
     *
     * @param macAddress new value of macAddress
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    /**
     * Alias of getNomeUsuario; both return nomeUsuario.
     */
    public String getUsuario() {
        return nomeUsuario;
    }

    public void setUsuario(String usuario) {
        this.nomeUsuario = usuario;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order; null fields appear as "null".
        return "UsuarioEXML{" + "nomeUsuario=" + nomeUsuario + ", senha=" + senha + ", uf=" + uf + ", versao=" + versao + ", ipInterno=" + ipInterno + ", macAddress=" + macAddress + '}';
    }

}
