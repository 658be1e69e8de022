/*
 * Holds the personal data shared by outputs that describe a person, each of the eleven fields
 * bound to its own child element. The class has no XmlRootElement, so it is written inside an
 * enclosing element rather than as a root of its own. cpf and uf have no setters, so they can be
 * set only through the eleven-argument constructor.
 */
package br.com.velnebex.codigos.objetos.saida.entidade;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Dados pessoais comuns às saídas que descrevem uma pessoa.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class ObjSaidaPessoa {
	@XmlElement(name = "nome")
	private String nome;

	@XmlElement(name = "cpf")
	private String cpf;

	/**
	 * The Java name and the setter are spelled indentidade, but the element written is identidade,
	 * taken from the annotation.
	 */
	@XmlElement(name = "identidade")
	private String indentidade;

	@XmlElement(name = "data_nascimento")
	private String dataNascimento;

	@XmlElement(name = "sexo")
	private String sexo;

	@XmlElement(name = "orgao_expedidor")
	private String orgExpedidor;

	@XmlElement(name = "uf")
	private String uf;

	@XmlElement(name = "naturalidade")
	private String naturalidade;

	@XmlElement(name = "nacionalidade")
	private String nacionalidade;

	@XmlElement(name = "nome_pai")
	private String nomePai;

	@XmlElement(name = "nome_mae")
	private String nomeMae;

	/**
	 * Delegates with eleven empty strings, so no field starts as null and every element is
	 * written, empty when unset, rather than left out.
	 */
	public ObjSaidaPessoa() {
		this("", "", "", "", "", "", "", "", "", "", "");
	}

	/**
	 * Arguments are assigned in the same order as the fields are declared and are stored as given,
	 * with no check; passing null here makes that element disappear from the output.
	 */
	public ObjSaidaPessoa(String nome, String cpf, String indentidade,
			String dataNascimento, String sexo, String orgExpedidor, String uf,
			String naturalidade, String nacionalidade, String nomePai,
			String nomeMae) {
		this.nome = nome;
		this.cpf = cpf;
		this.indentidade = indentidade;
		this.dataNascimento = dataNascimento;
		this.sexo = sexo;
		this.orgExpedidor = orgExpedidor;
		this.uf = uf;
		this.naturalidade = naturalidade;
		this.nacionalidade = nacionalidade;
		this.nomePai = nomePai;
		this.nomeMae = nomeMae;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setIndentidade(String indentidade) {
		this.indentidade = indentidade;
	}

	public void setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public void setOrgExpedidor(String orgExpedidor) {
		this.orgExpedidor = orgExpedidor;
	}

	public void setNaturalidade(String naturalidade) {
		this.naturalidade = naturalidade;
	}

	public void setNacionalidade(String nacionalidade) {
		this.nacionalidade = nacionalidade;
	}

	public void setNomePai(String nomePai) {
		this.nomePai = nomePai;
	}

	public void setNomeMae(String nomeMae) {
		this.nomeMae = nomeMae;
	}
}
