/*
 * Carries a candidate's identity and exam-booking data, partly bindable from XML elements, and
 * exposes it in the formats later requests need. Setters return this, so calls can be chained.
 * Some getters transform instead of just returning: the birth date getter undoes percent-encoded
 * slashes, the booking type is mapped to a code, and the exam date goes through DateUtils. The
 * class has no XmlRootElement of its own; ObConsulta3015 adds one and builds its form body from
 * these getters.
 */
package br.com.velnebex.codigos.objetos.entrada;

import br.com.velnebex.codigos.utils.DateUtils;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(value = XmlAccessType.NONE)
public class ObConsulta3000 extends ObEntrada {

	@XmlElement(name = "identidade")
	private String identidade;

	@XmlElement(name = "orgao_expedidor")
	private String orgaoExp;

	@XmlElement(name = "uf_expedicao")
	private String ufExp;

	@XmlElement(name = "nome")
	private String nome;

	@XmlElement(name = "cpf")
	private String cpf;

	@XmlElement(name = "municipio")
	private String municipio;

	@XmlElement(name = "registro")
	private String registro;

	@XmlElement(name = "data_nascimento")
	private String dataNascimento;

	@XmlElement(name = "categoria")
	private String categoria;

	@XmlElement(name = "tipo")
	private String tipo;

	@XmlElement(name = "data_exame")
	private String dataExame;

	@XmlElement(name = "hora_exame")
	private String horaExame;

	/**
	 * Sets nine fields to "" but leaves tipo, dataExame and horaExame null. getTipoAgendamento
	 * therefore throws unless tipo comes from the XML or from setTipo.
	 */
	public ObConsulta3000() {
		this("", "", "", "", "", "", "", "", "");
	}

	public ObConsulta3000(String identidade, String orgaoExp, String ufExp, String nome, String cpf,
			String municipio, String registro, String dataNascimento, String categoria) {
		super();
		this.identidade = identidade;
		this.orgaoExp = orgaoExp;
		this.ufExp = ufExp;
		this.nome = nome;
		this.cpf = cpf;
		this.municipio = municipio;
		this.registro = registro;
		this.dataNascimento = dataNascimento;
		this.categoria = categoria;
	}

	/**
	 * Builds on getLinkDetranMg from ObEntrada rather than on getLinkPaginaMain.
	 */
	public String getLinkExamePratico() {
		return super.getLinkDetranMg() + "/component/servicosmg/servico/-/comum/buscar_dados_taxa/emitir_guia_dae/";
	}

	public String getCpf() {
		return cpf;
	}

	public ObConsulta3000 setCpf(String cpf) {
		this.cpf = cpf;
		return this;
	}

	public String getIdentidade() {
		return identidade;
	}

	public ObConsulta3000 setIdentidade(String identidade) {
		this.identidade = identidade;
		return this;
	}

	public String getMunicipio() {
		return municipio;
	}

	public ObConsulta3000 setMunicipio(String municipio) {
		this.municipio = municipio;
		return this;
	}

	public String getNome() {
		return nome;
	}

	public ObConsulta3000 setNome(String nome) {
		this.nome = nome;
		return this;
	}

	public String getOrgaoExp() {
		return orgaoExp;
	}

	public ObConsulta3000 setOrgaoExp(String orgaoExp) {
		this.orgaoExp = orgaoExp;
		return this;
	}

	public String getUfExp() {
		return ufExp;
	}

	public ObConsulta3000 setUfExp(String ufExp) {
		this.ufExp = ufExp;
		return this;
	}

	public String getRegistro() {
		return registro;
	}

	public ObConsulta3000 setRegistro(String registro) {
		this.registro = registro;
		return this;
	}

	/**
	 * Replaces every "%2F" with "/" and writes the result back into the field, so a value like
	 * dd%2Fmm%2Fyyyy stays dd/mm/yyyy from the first call on. Lowercase %2f is left as is.
	 */
	public String getDataNascimento() {
		if (dataNascimento != null && dataNascimento.contains("%2F"))
			dataNascimento = dataNascimento.replaceAll("%2F", "/");
		return dataNascimento;
	}

	public ObConsulta3000 setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
		return this;
	}

	public String getCategoria() {
		return categoria;
	}

	public ObConsulta3000 setCategoria(String categoria) {
		this.categoria = categoria;
		return this;
	}

	public String getTipo() {
		return tipo;
	}

	public ObConsulta3000 setTipo(String tipo) {
		this.tipo = tipo;
		return this;
	}

	/**
	 * The match ignores case: "a" or "A" gives "1", and "r" or "R" gives "2". A null tipo throws
	 * NullPointerException, and any other text throws IllegalArgumentException.
	 */
	public String getTipoAgendamento() {
		switch (Objects.requireNonNull(tipo).toUpperCase()) {
			case "A":
				return "1";
			case "R":
				return "2";
			default:
				throw new IllegalArgumentException("Tipo de agendamento inválido, deve ser A ou R!");
		}
	}

	/**
	 * Decodes the stored value through DateUtils using the encoding returned by the inherited
	 * getCodificacao.
	 */
	public String getDataExame() {
		return DateUtils.decodeHtmlDate(dataExame, getCodificacao());
	}

	/**
	 * Converts the raw stored value, not the decoded result of getDataExame.
	 */
	public String getDataExameTratada() {
		return DateUtils.brToEnDate(dataExame);
	}

	public ObConsulta3000 setDataExame(String dataExame) {
		this.dataExame = dataExame;
		return this;
	}

	public String getHoraExame() {
		return horaExame;
	}

	public ObConsulta3000 setHoraExame(String horaExame) {
		this.horaExame = horaExame;
		return this;
	}
}
