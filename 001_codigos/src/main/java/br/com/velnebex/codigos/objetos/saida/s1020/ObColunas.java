/*
 * Holds six string columns shared by ObCabecalho and ObCorpo, written as elements coluna1 to
 * coluna6 inside the subclass's own element. This class has no @XmlRootElement itself. Its fields
 * are protected, so the subclasses inherit the mapping unchanged.
 */
package br.com.velnebex.codigos.objetos.saida.s1020;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.NONE)
public class ObColunas {
	/**
	 * Element names are positional (coluna1 to coluna6), so the Java field names never appear in
	 * the XML, and reordering fields does not rename columns.
	 */
	@XmlElement(name = "coluna1")
	protected String nome;
	@XmlElement(name = "coluna2")
	protected String questoes;
	@XmlElement(name = "coluna3")
	protected String acertos;
	/**
	 * Percentages are kept as strings, so any formatting such as rounding or a "%" sign is up to
	 * whoever sets them.
	 */
	@XmlElement(name = "coluna4")
	protected String porcAcertos;
	@XmlElement(name = "coluna5")
	protected String erros;
	@XmlElement(name = "coluna6")
	protected String porcErros;

	/**
	 * Empty strings make every column element appear even when it is unset, because JAXB leaves
	 * out elements whose fields are null.
	 */
	public ObColunas() {
		this("", "", "", "", "", "");
	}

	/**
	 * The argument order matches coluna1 to coluna6. For example, ("A","10","7","70","3","30")
	 * gives coluna1=A, coluna2=10, coluna3=7, coluna4=70, coluna5=3 and coluna6=30.
	 */
	public ObColunas(String nome, String questoes, String acertos, String porcAcertos, String erros,
			String porcErros) {
		this.nome = nome;
		this.questoes = questoes;
		this.acertos = acertos;
		this.porcAcertos = porcAcertos;
		this.erros = erros;
		this.porcErros = porcErros;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getQuestoes() {
		return questoes;
	}

	public void setQuestoes(String questoes) {
		this.questoes = questoes;
	}

	public String getAcertos() {
		return acertos;
	}

	public void setAcertos(String acertos) {
		this.acertos = acertos;
	}

	public String getPorcAcertos() {
		return porcAcertos;
	}

	public void setPorcAcertos(String porcAcertos) {
		this.porcAcertos = porcAcertos;
	}

	public String getErros() {
		return erros;
	}

	public void setErros(String erros) {
		this.erros = erros;
	}

	public String getPorcErros() {
		return porcErros;
	}

	public void setPorcErros(String porcErros) {
		this.porcErros = porcErros;
	}

}
