/*
 * Adds a candidate number, an address object and a category to the person data inherited from
 * ObjSaidaPessoa. Only the annotated fields are bound to XML. One constructor sets the candidate
 * fields alone and leaves the inherited fields to the parent's no-arg constructor. Another also
 * passes eleven person values up to the parent constructor.
 */
package br.com.velnebex.codigos.objetos.saida.s3020.candidato;

import br.com.velnebex.codigos.objetos.saida.entidade.ObjSaidaEnderco;
import br.com.velnebex.codigos.objetos.saida.entidade.ObjSaidaPessoa;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The retorno name applies only when this object is marshalled by itself. Nested inside
 * ObSaida3020, it is written under objeto_candidato.
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObjCandidato extends ObjSaidaPessoa {
	@XmlElement(name = "numero_candidato")
	private String numeroCandidato;

	@XmlElement(name = "objeto_saida_endereco", type = ObjSaidaEnderco.class)
	private ObjSaidaEnderco objSaidaEnderco;

	@XmlElement(name = "categoria_pertendida")
	private String categoria;

	/**
	 * Starts with an empty number and category and a fresh address, so the nested address element
	 * is present even if it is never set.
	 */
	public ObjCandidato() {
		this("", new ObjSaidaEnderco(), "");
	}

	public ObjCandidato(String numeroCandidato,
			ObjSaidaEnderco objSaidaEnderco, String categoria) {
		super();
		this.numeroCandidato = numeroCandidato;
		this.objSaidaEnderco = objSaidaEnderco;
		this.categoria = categoria;
	}

	public ObjCandidato(String numeroCandidato,
			ObjSaidaEnderco objSaidaEnderco, String nome, String cpf,
			String indentidade, String dataNascimento, String sexo,
			String orgExpedidor, String uf, String naturalidade,
			String nacionalidade, String nomePai, String nomeMae) {
		super(nome, cpf, indentidade, dataNascimento, sexo, orgExpedidor, uf,
				naturalidade, nacionalidade, nomePai, nomeMae);

		this.numeroCandidato = numeroCandidato;
		this.objSaidaEnderco = objSaidaEnderco;
	}

	public String getNumeroCandidato() {
		return numeroCandidato;
	}

	public void setNumeroCandidato(String numeroCandidato) {
		this.numeroCandidato = numeroCandidato;
	}

	public ObjSaidaEnderco getObjSaidaEnderco() {
		return objSaidaEnderco;
	}

	public void setObjSaidaEnderco(ObjSaidaEnderco objSaidaEnderco) {
		this.objSaidaEnderco = objSaidaEnderco;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
}
