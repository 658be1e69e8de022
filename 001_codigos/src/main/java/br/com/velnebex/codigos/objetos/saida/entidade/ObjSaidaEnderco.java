/*
 * Holds a person's address for XML output: each of the seven string fields is bound to its own
 * child element of endereco, and because the accessor type is NONE only these annotated fields are
 * written. The fields are filled only through the setters and start as null. JAXB leaves out the
 * element of a field that is still null, so an address with unset parts omits those elements.
 */
package br.com.velnebex.codigos.objetos.saida.entidade;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Endereço de uma pessoa, escrito sob objeto_saida_endereco.
 */
@XmlRootElement(name = "endereco")
@XmlAccessorType(XmlAccessType.NONE)
public class ObjSaidaEnderco {
	@XmlElement(name = "logradouro")
	private String logradouro;

	@XmlElement(name = "numero")
	private String numero;

	@XmlElement(name = "complemento")
	private String complemento;

	@XmlElement(name = "bairro")
	private String bairro;

	@XmlElement(name = "municipio")
	private String municipio;

	/**
	 * Kept as a String, so the CEP is written exactly as it was set.
	 */
	@XmlElement(name = "cep")
	private String cep;

	@XmlElement(name = "telefone")
	private String telefone;

	public ObjSaidaEnderco() {
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
}
