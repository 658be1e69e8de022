package br.com.velnebex.codigos.objetos.entrada;

import br.com.velnebex.codigos.objetos.ws.ObOperador;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Classe que representa o objeto de entrada recebido via XML.
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
public class ObEntrada implements Serializable
{

    /**
     * Armazena o código da operação a ser realizada.
     */
    @XmlAttribute(name = "codigo")
    private String operacao;

    /**
     * Armazena os dados do usuário que será utilizado no site do DetranMG.
     */
    @XmlElement(name = "login", type = UsuarioEXML.class)
    private UsuarioEXML usuario;

    /**
     * Armazena os dados do operador.
     */
    @XmlElement(name = "operador", type = ObOperador.class)
    private ObOperador operador;

    /**
     * Armazena o tipo de codificação de caracteres utilizado no DETRANNET do
     * estado, o padrão é Windows-1252.
     */
    private String codificacao;

    /**
     * Indica que a operação executada obteve uma falha em algum passo durante
     * a execução.
     */
    protected boolean falha = false;

    /**
     * Resposta que será devolvida.
     */
    public String retorno;

    /**
     * Construtor padrão utilizado para criar a entrada.
     */
    public ObEntrada()
    {
        // Defaults keep every field non-null. codificacao is not annotated, so it is never read
        // from XML and keeps Windows-1252 unless setCodificacao changes it.
        operacao = "";
        usuario = new UsuarioEXML();
        codificacao = "Windows-1252";
    }

    /**
     * @return o caminho completo ao site do DETRAN.
     */
    public String getLinkPaginaMain()
    {
        // Returned without a trailing slash.
        return "https://www.detrannet.empresas.mg.gov.br";
    }

    public String getLinkDetranMg()
    {
        return "https://www.detran.mg.gov.br";
    }

    public String getOperacao()
    {
        return operacao;
    }

    public void setOperacao(String operacao)
    {
        this.operacao = operacao;
    }

    public UsuarioEXML getUsuario()
    {
        return usuario;
    }

    public void setUsuario(UsuarioEXML usuario)
    {
        this.usuario = usuario;
    }

    public String getRetorno()
    {
        return retorno;
    }

    public void setRetorno(String retorno)
    {
        this.retorno = retorno;
    }

    public ObOperador getOperador()
    {
        return operador;
    }

    public void setOperador(ObOperador operador)
    {
        this.operador = operador;
    }

    public String getCodificacao()
    {
        return codificacao;
    }

    public void setCodificacao(String codificacao)
    {
        this.codificacao = codificacao;
    }

    @Override
    public String toString()
    {
        // Includes usuario through its own toString, which lists the login fields.
        return "ObEntrada{"
                + "operacao=" + operacao
                + ", usuario=" + usuario
                + ", operador=" + operador
                + ", codificacao=" + codificacao
                + ", falha=" + falha
                + ", retorno=" + retorno
                + '}';
    }

}
