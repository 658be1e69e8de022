package br.com.velnebex.codigos.objetos.saida.s2000;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * This type has no root element, so it is only written when nested in another bound object.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class CertificadoDados {

	/**
	 * XML element names differ from field names in this class, for example retorno_pagina for
	 * retornoEmPagina. Keep both sides in step when renaming.
	 */
	@XmlElement(name = "tipo_operador")
	private String tipoOperador;

	@XmlElement(name = "cfc_emissor")
	private String cfcEmissor;

	@XmlElement(name = "modalidade")
	private String modalidade;

	@XmlElement(name = "falta_municipio")
	private String faltaMunicipio;

	@XmlElement(name = "municipio_cfc")
	private String municipioCFC;

	@XmlElement(name = "carga_horaria_total")
	private String cargaHorariaTotal;

	@XmlElement(name = "data_inicio")
	private String dataInicio;

	@XmlElement(name = "data_termino")
	private String dataTermino;

	@XmlElement(name = "retorno_pagina")
	private String retornoEmPagina;

	@XmlElement(name = "indice_aprovacao")
	private String indiceAprovacao;

	/**
	 * All dates and numbers are kept as plain strings. Nothing here checks their format.
	 */
	@XmlElement(name = "data_emissao")
	private String dataEmissao;

	/**
	 * @return the tipoOperador
	 */
	public String getTipoOperador() {
		return tipoOperador;
	}

	/**
	 * @param tipoOperador the tipoOperador to set
	 */
	public CertificadoDados setTipoOperador(String tipoOperador) {
		this.tipoOperador = tipoOperador;
		return this;
	}

	/**
	 * @return the cfcEmissor
	 */
	public String getCfcEmissor() {
		return cfcEmissor;
	}

	/**
	 * @param cfcEmissor the cfcEmissor to set
	 */
	public CertificadoDados setCfcEmissor(String cfcEmissor) {
		this.cfcEmissor = cfcEmissor;
		return this;
	}

	/**
	 * @return the modalidade
	 */
	public String getModalidade() {
		return modalidade;
	}

	/**
	 * @param modalidade the modalidade to set
	 */
	public CertificadoDados setModalidade(String modalidade) {
		this.modalidade = modalidade;
		return this;
	}

	/**
	 * @return the faltaMunicipio
	 */
	public String getFaltaMunicipio() {
		return faltaMunicipio;
	}

	/**
	 * @param faltaMunicipio the faltaMunicipio to set
	 */
	public CertificadoDados setFaltaMunicipio(String faltaMunicipio) {
		this.faltaMunicipio = faltaMunicipio;
		return this;
	}

	/**
	 * @return the municipioCFC
	 */
	public String getMunicipioCFC() {
		return municipioCFC;
	}

	/**
	 * @param municipioCFC the municipioCFC to set
	 */
	public CertificadoDados setMunicipioCFC(String municipioCFC) {
		this.municipioCFC = municipioCFC;
		return this;
	}

	/**
	 * @return the cargaHorariaTotal
	 */
	public String getCargaHorariaTotal() {
		return cargaHorariaTotal;
	}

	/**
	 * @param cargaHorariaTotal the cargaHorariaTotal to set
	 */
	public CertificadoDados setCargaHorariaTotal(String cargaHorariaTotal) {
		this.cargaHorariaTotal = cargaHorariaTotal;
		return this;
	}

	/**
	 * @return the dataInicio
	 */
	public String getDataInicio() {
		return dataInicio;
	}

	/**
	 * @param dataInicio the dataInicio to set
	 */
	public CertificadoDados setDataInicio(String dataInicio) {
		this.dataInicio = dataInicio;
		return this;
	}

	/**
	 * @return the dataTermino
	 */
	public String getDataTermino() {
		return dataTermino;
	}

	/**
	 * @param dataTermino the dataTermino to set
	 */
	public CertificadoDados setDataTermino(String dataTermino) {
		this.dataTermino = dataTermino;
		return this;
	}

	/**
	 * @return the retornoEmPagina
	 */
	public String getRetornoEmPagina() {
		return retornoEmPagina;
	}

	/**
	 * @param retornoEmPagina the retornoEmPagina to set
	 */
	public CertificadoDados setRetornoEmPagina(String retornoEmPagina) {
		this.retornoEmPagina = retornoEmPagina;
		return this;
	}

	/**
	 * @return the indiceAprovacao
	 */
	public String getIndiceAprovacao() {
		return indiceAprovacao;
	}

	/**
	 * @param indiceAprovacao the indiceAprovacao to set
	 */
	public CertificadoDados setIndiceAprovacao(String indiceAprovacao) {
		this.indiceAprovacao = indiceAprovacao;
		return this;
	}

	/**
	 * @return the dataEmissao
	 */
	public String getDataEmissao() {
		return dataEmissao;
	}

	/**
	 * @param dataEmissao the dataEmissao to set
	 */
	public CertificadoDados setDataEmissao(String dataEmissao) {
		this.dataEmissao = dataEmissao;
		return this;
	}

	@Override
	public String toString() {
		return "CertificadoDados {,\n\tdatainicio=" + dataInicio + ",\n\tdatatermino=" + dataTermino + ",\n\ttipoOperador=" + tipoOperador
				+ ",\n\tcfcEmissor=" + cfcEmissor + ",\n\tmodalidade=" + modalidade + ",\n\tfaltaMunicipio=" + faltaMunicipio + ",\n\tmunicipioCFC="
				+ municipioCFC + ",\n\tcargaHorariaTotal=" + cargaHorariaTotal + ",\n\tdataInicio=" + dataInicio + ",\n\tdataTermino=" + dataTermino
				+ ",\n\tretornoEmPagina=" + retornoEmPagina + ",\n\tindiceAprov=" + indiceAprovacao + ",\n\tdataEmissao=" + dataEmissao + '}';
	}

}
