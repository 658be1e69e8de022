/*
 * Maps one clinic to an XML element named clinica through JAXB field annotations, writing ten
 * string fields as child elements. With access type NONE, only annotated fields are marshalled,
 * and the getters and setters play no part in the XML. Setters return this, so a clinic can be
 * built in one chained expression such as new ObClinica().setCodigo(c).setNome(n). JAXB leaves out
 * any field still null by default, so a field that is never set produces no element.
 */
package br.com.velnebex.codigos.objetos.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * O objeto contém as informações mínimas das clinicas médicas e psicológicas, sendo as informações do código da clinica, nome, descrição, endereço, bairro, municipio e
 * telefones. Esta classe faz o mapeamento dos campos para ser gerado o XML.
 */
@XmlRootElement(name = "clinica")
@XmlAccessorType(XmlAccessType.NONE)
public class ObClinica implements Serializable {

    /**
     * The name attributes fix the XML tags, so renaming a Java field leaves the output unchanged.
     * Editing a name here changes the document that consumers of the XML receive.
     */
    @XmlElement(name = "codigo")
    private String codigo;
    @XmlElement(name = "nome")
    private String nome;
    @XmlElement(name = "descricao")
    private String descricao;
    @XmlElement(name = "endereco")
    private String endereco;
    @XmlElement(name = "bairro")
    private String bairro;
    @XmlElement(name = "municipio")
    private String municipio;
    @XmlElement(name = "telefone")
    private String telefone;
    @XmlElement(name = "mensagem")
    private String mensagem;
    /**
     * This tag and mensagem_horario use underscores that differ from the camel-case field names,
     * so search for the annotation text when tracing the XML.
     */
    @XmlElement(name = "mensagem_endereco")
    private String mensagemEndereco;
    @XmlElement(name = "mensagem_horario")
    private String mensagemHorario;

    public ObClinica setCodigo(String codigo) {
        this.codigo = codigo;
        return this;
    }

    public String getNome() {
        return nome;
    }

    public ObClinica setNome(String nome) {
        this.nome = nome;
        return this;
    }

    public ObClinica setDescricao(String descricao) {
        this.descricao = descricao;
        return this;
    }

    public ObClinica setEndereco(String endereco) {
        this.endereco = endereco;
        return this;
    }

    public ObClinica setBairro(String bairro) {
        this.bairro = bairro;
        return this;
    }

    public ObClinica setMunicipio(String municipio) {
        this.municipio = municipio;
        return this;
    }

    public ObClinica setTelefone(String telefone) {
        this.telefone = telefone;
        return this;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getMensagem() {
        return mensagem;
    }

    /**
     * The three message fields start null, so any message left unset is left out of the XML.
     */
    public ObClinica setMensagem(String mensagem) {
        this.mensagem = mensagem;
        return this;
    }

    public String getMensagemEndereco() {
        return mensagemEndereco;
    }

    public ObClinica setMensagemEndereco(String mensagemEndereco) {
        this.mensagemEndereco = mensagemEndereco;
        return this;
    }

    public String getMensagemHorario() {
        return mensagemHorario;
    }

    public ObClinica setMensagemHorario(String mensagemHorario) {
        this.mensagemHorario = mensagemHorario;
        return this;
    }

}
