/*
 * Holds login credentials and client details that JAXB reads from a "login" element. uf is an
 * attribute, and user, password, version, internal IP, MAC address and origin are child elements.
 * The three numeric ids carry no annotation, so under access type NONE they stay out of the XML
 * and are filled only through their setters. The no-argument constructor sets every string to "",
 * so a fresh instance has no null strings.
 */
package br.com.velnebex.codigos.objetos.entrada;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "login")
@XmlAccessorType(XmlAccessType.NONE)
public class UsuarioEXML implements Serializable
{

    @XmlElement(name = "usuario")
    private String nomeUsuario;

    @XmlElement(name = "senha")
    private String senha;

    @XmlAttribute(name = "uf")
    private String uf;

    @XmlElement(name = "versao")
    private String versao;
    
    @XmlElement(name = "ip_interno")
    private String ipInterno;
    
    @XmlElement(name = "mac_address")
    private String macAddress;

    @XmlElement(name = "origem")
    private String origem;
    
    /**
     * These ids are not bound to XML and default to 0 until they are set in code.
     */
    private int idUsuarios;
    private int idPessoas;
    private int idFuncionarios;

    /**
     * JAXB uses this constructor, so fields missing from the XML stay "" rather than null.
     */
    public UsuarioEXML()
    {
        this("", "", "", "", "", "", "");
    }

    public UsuarioEXML(String usuario, String senha, String uf, String versao, String ipInterno, String macAddress, String origem)
    {
        this.nomeUsuario = usuario;
        this.senha = senha;
        this.uf = uf;
        this.versao = versao;
        this.ipInterno = ipInterno;
        this.macAddress = macAddress;
        this.origem = origem;
    }

    /**
     * The output includes senha as plain text and leaves out origem and the three ids.
     */
    @Override
    public String toString()
    {
        return "UsuarioExml{"
                + "usuario=" + nomeUsuario
                + ", senha=" + senha
                + ", uf=" + uf
                + ", versao=" + versao
                + ", ipInterno=" + ipInterno
                + ", macAddress=" + macAddress
                + '}';
    }

    public String getIpInterno()
    {
        return ipInterno;
    }

    public void setIpInterno(String ipInterno)
    {
        this.ipInterno = ipInterno;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public String getSenha()
    {
        return senha;
    }

    public void setSenha(String senha)
    {
        this.senha = senha;
    }

    public String getUf()
    {
        return uf;
    }

    public void setUf(String uf)
    {
        this.uf = uf;
    }

    /**
     * getUsuario and getNomeUsuario both read nomeUsuario, and setUsuario and setNomeUsuario both
     * write it, so either pair has the same effect.
     */
    public String getUsuario()
    {
        return nomeUsuario;
    }

    public void setUsuario(String usuario)
    {
        this.nomeUsuario = usuario;
    }
    public String getVersao()
    {
        return versao;
    }

    public void setVersao(String versao)
    {
        this.versao = versao;
    }
    
    public int getIdFuncionarios()
    {
        return idFuncionarios;
    }

    public void setIdFuncionarios(int idFuncionarios)
    {
        this.idFuncionarios = idFuncionarios;
    }

    public int getIdPessoas()
    {
        return idPessoas;
    }

    public void setIdPessoas(int idPessoas)
    {
        this.idPessoas = idPessoas;
    }

    public int getIdUsuarios()
    {
        return idUsuarios;
    }

    public void setIdUsuarios(int idUsuarios)
    {
        this.idUsuarios = idUsuarios;
    }

    /**
     * This pair shares the nomeUsuario field with getUsuario and setUsuario.
     */
    public String getNomeUsuario()
    {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario)
    {
        this.nomeUsuario = nomeUsuario;
    }
    
    public String getOrigem()
    {
        return origem;
    }

    /**
     * origem is bound to XML and settable here, but toString does not show it.
     */
    public void setOrigem(String origem)
    {
        this.origem = origem;
    }
}
