/*
 * Carries one response as JAXB-mapped XML under a root "retorno" element. Ten fields carry
 * @XmlElement and are written as child elements. The rest are marked @XmlTransient, so they hold
 * values for other parts of the program and never appear in the XML. Each field is exposed through
 * a plain getter and setter. The exception is filialAeRec: its getter and setter work with a fixed
 * value rather than the stored one.
 */
package br.com.velnebex.codigos.objetos.saida.s1010;

import br.com.velnebex.codigos.objetos.saida.ObSaida;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * ObSaida1020 uses the same root name "retorno", so the element name alone does not tell which of
 * the two classes a document maps to.
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida1010 extends ObSaida {
	@XmlElement(name = "nome")
	private String nome;
	@XmlElement(name = "numero")
	private String numero;
	/**
	 * The Java name differs from the element name "documento", so renaming the field does not
	 * change the XML, but editing the annotation does.
	 */
	@XmlElement(name = "documento")
	private String documentoIdentidade;
	/**
	 * Written as "orgao", not under the field name.
	 */
	@XmlElement(name = "orgao")
	private String orgaoIdentidade;
	@XmlElement(name = "uf")
	private String uf;
	@XmlElement(name = "cpf")
	private String cpf;
	/**
	 * Element names here use underscores ("categoria_pretendida", "validade_concessao"), unlike
	 * the camel-case field names, so lookups by element name must use the annotated form.
	 */
	@XmlElement(name = "categoria_pretendida")
	private String categoriaPretendida;
	@XmlElement(name = "validade_concessao")
	private String validadeConcessao;
	@XmlElement(name = "mensagem")
	private String mensagem;
	/**
	 * This is the last field written to the XML; the fields below it are kept only in memory.
	 */
	@XmlElement(name = "conteudo")
	private String conteudo;
	@XmlTransient
	private String codCFC;
	@XmlTransient
	private String codAeRec;
	@XmlTransient
	private String filialAeRec;
	@XmlTransient
	private String nomeCFC;
	@XmlTransient
	private String numErroCpf;
	@XmlTransient
	private String cpfErro;
	@XmlTransient
	private String fgCandEnv;
	@XmlTransient
	private String obs1;
	@XmlTransient
	private String obs2;
	@XmlTransient
	private String obs3;
	@XmlTransient
	private String numFormRenac;
	@XmlTransient
	private String numRegRenac;
	@XmlTransient
	private String dtNasc;
	@XmlTransient
	private String dtValExMed;
	@XmlTransient
	private String isNarreCad;
	@XmlTransient
	private String nomeAbrev;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getDocumentoIdentidade() {
		return documentoIdentidade;
	}

	public void setDocumentoIdentidade(String documentoIdentidade) {
		this.documentoIdentidade = documentoIdentidade;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCategoriaPretendida() {
		return categoriaPretendida;
	}

	public void setCategoriaPretendida(String categoriaPretendida) {
		this.categoriaPretendida = categoriaPretendida;
	}

	public String getValidadeConcessao() {
		return validadeConcessao;
	}

	public void setValidadeConcessao(String validadeConcessao) {
		this.validadeConcessao = validadeConcessao;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getOrgaoIdentidade() {
		return orgaoIdentidade;
	}

	public void setOrgaoIdentidade(String orgaoIdentidade) {
		this.orgaoIdentidade = orgaoIdentidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getCodAeRec() {
		return codAeRec;
	}

	public void setCodAeRec(String codAeRec) {
		this.codAeRec = codAeRec;
	}

	public String getCodCFC() {
		return codCFC;
	}

	public void setCodCFC(String codCFC) {
		this.codCFC = codCFC;
	}

	public String getCpfErro() {
		return cpfErro;
	}

	public void setCpfErro(String cpfErro) {
		this.cpfErro = cpfErro;
	}

	public String getDtNasc() {
		return dtNasc;
	}

	public void setDtNasc(String dtNasc) {
		this.dtNasc = dtNasc;
	}

	public String getDtValExMed() {
		return dtValExMed;
	}

	public void setDtValExMed(String dtValExMed) {
		this.dtValExMed = dtValExMed;
	}

	public String getFgCandEnv() {
		return fgCandEnv;
	}

	public void setFgCandEnv(String fgCandEnv) {
		this.fgCandEnv = fgCandEnv;
	}

	// The branch is always "01", whatever value is set
	public String getFilialAeRec() {
		return "01";
	}

	public void setFilialAeRec(String filialAeRec) {
		this.filialAeRec = "01";
	}

	public String getIsNarreCad() {
		return isNarreCad;
	}

	public void setIsNarreCad(String isNarreCad) {
		this.isNarreCad = isNarreCad;
	}

	public String getNomeAbrev() {
		return nomeAbrev;
	}

	public void setNomeAbrev(String nomeAbrev) {
		this.nomeAbrev = nomeAbrev;
	}

	public String getNomeCFC() {
		return nomeCFC;
	}

	public void setNomeCFC(String nomeCFC) {
		this.nomeCFC = nomeCFC;
	}

	public String getNumErroCpf() {
		return numErroCpf;
	}

	public void setNumErroCpf(String numErroCpf) {
		this.numErroCpf = numErroCpf;
	}

	public String getNumFormRenac() {
		return numFormRenac;
	}

	public void setNumFormRenac(String numFormRenac) {
		this.numFormRenac = numFormRenac;
	}

	public String getNumRegRenac() {
		return numRegRenac;
	}

	public void setNumRegRenac(String numRegRenac) {
		this.numRegRenac = numRegRenac;
	}

	public String getObs1() {
		return obs1;
	}

	public void setObs1(String obs1) {
		this.obs1 = obs1;
	}

	public String getObs2() {
		return obs2;
	}

	public void setObs2(String obs2) {
		this.obs2 = obs2;
	}

	public String getObs3() {
		return obs3;
	}

	public void setObs3(String obs3) {
		this.obs3 = obs3;
	}

	public String getConteudo() {
		return conteudo;
	}

	public void setConteudo(String conteudo) {
		this.conteudo = conteudo;
	}

}
