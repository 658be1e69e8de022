/*
 * Holds a user's login data (name, senha, uf, version, internal IP and MAC address) and maps it to
 * a login element for requests. The access type is NONE, so only annotated fields are written, and
 * the duplicate getter pairs do not produce duplicate elements. Three id fields are carried
 * alongside for use in code but never reach the XML. toString gives a readable line built from the
 * six mapped fields.
 */
package br.com.velnebex.codigos.objetos.servidor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representa um objeto entrada do usuário capaz de ser transformado em xml.
 */
@XmlRootElement(name = "login")
@XmlAccessorType(XmlAccessType.NONE)
public class UsuarioEXML {
    /*--------------------------------------------------------------------------------
        ATRIBUTOS
    ---------------------------------------------------------------------------------*/
    @XmlElement(name = "usuario")
    private String nomeUsuario;

    @XmlElement(name = "senha")
    private String senha;

    /**
     * Written as an attribute of the login element, not as a child element like the other values.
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
     * These ids have no JAXB annotation, so they are neither written nor read; they default to 0
     * and change only through their setters.
     */
    private int idUsuarios;
    private int idPessoas;
    private int idFuncionarios;

    /*--------------------------------------------------------------------------------
        CONSTRUTORES E MÉTODOS
    --------------------------------------------------------------------------------*/

    public UsuarioEXML() {
    }

    /**
     * The parameter usuario fills nomeUsuario, which is written as the usuario element; there is
     * no null or format check.
     */
    public UsuarioEXML(String usuario, String senha, String uf, String versao, String ipInterno, String macAddress) {
        this.nomeUsuario = usuario;
        this.senha = senha;
        this.uf = uf;
        this.versao = versao;
        this.ipInterno = ipInterno;
        this.macAddress = macAddress;
    }

    @Override
    public String toString() {
        // The text lists the six mapped fields, with senha included; the three ids are left out.
        return "UsuarioExml{" +
                "usuario=" + nomeUsuario +
                ", senha=" + senha +
                ", uf=" + uf +
                ", versao=" + versao +
                ", ipInterno=" + ipInterno +
                ", macAddress=" + macAddress +
                '}';
    }

    /*--------------------------------------------------------------------------------
        GETTERS AND SETTERS
    --------------------------------------------------------------------------------*/

    public String getIpInterno() {
        return ipInterno;
    }

    public void setIpInterno(String ipInterno) {
        this.ipInterno = ipInterno;
    }

    public String getMacAddress() {
        return macAddress;
    }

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
     * getUsuario and setUsuario use the same field as getNomeUsuario and setNomeUsuario, so a
     * change through either pair shows in both.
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


    public int getIdFuncionarios() {
        return idFuncionarios;
    }

    public void setIdFuncionarios(int idFuncionarios) {
        this.idFuncionarios = idFuncionarios;
    }

    public int getIdPessoas() {
        return idPessoas;
    }

    public void setIdPessoas(int idPessoas) {
        this.idPessoas = idPessoas;
    }

    public int getIdUsuarios() {
        return idUsuarios;
    }

    public void setIdUsuarios(int idUsuarios) {
        this.idUsuarios = idUsuarios;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }
}
