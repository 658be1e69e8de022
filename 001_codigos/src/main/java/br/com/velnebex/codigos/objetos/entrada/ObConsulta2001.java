/*
 * Carries the data of a certificate request and turns it into form-style parameter strings for
 * several pages on one host. Fields marked XmlElement are filled from an "operacao" XML document.
 * Because the accessor type is NONE, every other field keeps what the constructor or a setter gave
 * it. The etapa value picks which parameter set toString emits, so a caller sets etapa before
 * calling toString and sends the result to the matching link method, all of which build on the
 * ObEntrada base URL.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operacao")
@XmlAccessorType(value = XmlAccessType.NONE)
public class ObConsulta2001 extends ObEntrada {

	/**
	 * Filled from the tipo_certificado element. In step 1, toString sends it under the
	 * codcertificado key, while steps 2, 3 and the default send codCertificado under that same
	 * key.
	 */
	@XmlElement(name = "tipo_certificado")
	private String tipoCertificado;
	
	@XmlElement(name = "cnh")
	private String cnh;

	@XmlElement(name = "tipo_cnh")
	private String tipoCnh;

	@XmlElement(name = "sigla_cfc")
	private String siglaCFC;

	/**
	 * Bound from the carga_horaria element but emitted as cargahorariatotal. The separate
	 * cargaHoraria field further down is not bound to XML.
	 */
	@XmlElement(name = "carga_horaria")
	private String cargaHorariaTotal;

	@XmlElement(name = "data_inicio")
	private String dataInicio;

	@XmlElement(name = "data_termino")
	private String dataTermino;

	@XmlElement(name = "data_emissao")
	private String dataEmissao;

	@XmlElement(name = "registro_instrutor")
	private String registroInstrutor;

	@XmlElement(name = "registro_diretor")
	private String registroDiretor;

	@XmlElement(name = "numero_certificado")
	private String numeroCertificado;

	@XmlElement(name = "livro_registro")
	private String livroRegistro;

	@XmlElement(name = "folha_registro")
	private String folhaRegistro;

	@XmlElement(name = "categoria")
	private String categoria;

	/**
	 * Não mapeado.
	 */
	private String tipoOperador;
	/**
	 * Like tipoOperador, the fields from here through isencao have no XmlElement, so JAXB never
	 * touches them on unmarshalling. They hold only what the constructor or setters put there.
	 */
	private String isencaoFreq;
	private String codCertificado;
	private String descCertificado;
	private String cargaHoraria;
	private String cargaHorariaAnt;
	private String cargaHorariaCap;
	private String cargaHorariaAtu;
	private String testaAnt;
	private String cargaHorariaRet;
	private String uf;
	private String operacao;
	private String codCFC;
	private String filialCFC;
	private String municipioCFC;
	private String dataCadastro;
	private String dataValidade;

	private String cpfInstrutor;
	private String modalidade;
	private String classificacao;
	private String isencao;

	/**
	 * Selects the toString format: 1, 2 and 3 each pick their own parameter set, and any other
	 * value falls to the default branch. Not bound to XML.
	 */
	private int etapa;


	/**
	 * Passes 35 empty strings and etapa 1, so toString writes empty values rather than the text
	 * null for anything that neither the XML nor a setter fills.
	 */
	public ObConsulta2001() {
		this("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", 1);
	}

	/**
	 * Parameters are positional and all are Strings except the final int, in an order that differs
	 * from the field declarations. Swapping two arguments still compiles and silently sends a
	 * value under the wrong key.
	 */
	public ObConsulta2001(String tipoCertificado, String cnh, String tipoCnh, String tipoOperador,
			String isencaoFreq, String codCertificado, String descCertificado,
			String cargaHoraria, String cargaHorariaAnt, String cargaHorariaCap, String cargaHorariaAtu,
			String testaAnt, String cargaHorariaRet, String uf, String operacao, String codCFC,
			String filialCFC, String municipioCFC, String siglaCFC, String cargaHorariaTotal,
			String dataInicio, String dataTermino, String dataEmissao, String dataCadastro, String dataValidade,
			String registroInstrutor, String registroDiretor, String cpfInstrutor,
			String numeroCertificado, String livroRegistro, String folhaRegistro,
			String categoria, String modalidade, String classificacao, String isencao, int etapa) {

		this.tipoCertificado = tipoCertificado;
		this.cnh = cnh;
		this.tipoCnh = tipoCnh;
		this.tipoOperador = tipoOperador;
		this.isencaoFreq = isencaoFreq;
		this.codCertificado = codCertificado;
		this.descCertificado = descCertificado;
		this.cargaHoraria = cargaHoraria;
		this.cargaHorariaAnt = cargaHorariaAnt;
		this.cargaHorariaCap = cargaHorariaCap;
		this.cargaHorariaAtu = cargaHorariaAtu;
		this.testaAnt = testaAnt;
		this.cargaHorariaRet = cargaHorariaRet;
		this.uf = uf;
		this.operacao = operacao;
		this.codCFC = codCFC;
		this.filialCFC = filialCFC;
		this.municipioCFC = municipioCFC;
		this.siglaCFC = siglaCFC;
		this.cargaHorariaTotal = cargaHorariaTotal;
		this.dataInicio = dataInicio;
		this.dataTermino = dataTermino;
		this.dataEmissao = dataEmissao;
		this.dataCadastro = dataCadastro;
		this.dataValidade = dataValidade;
		this.registroInstrutor = registroInstrutor;
		this.registroDiretor = registroDiretor;
		this.cpfInstrutor = cpfInstrutor;
		this.numeroCertificado = numeroCertificado;
		this.livroRegistro = livroRegistro;
		this.folhaRegistro = folhaRegistro;
		this.categoria = categoria;
		this.modalidade = modalidade;
		this.classificacao = classificacao;
		this.isencao = isencao;
		this.etapa = etapa;
	}

	@Override
	public String toString() {
		// Values are concatenated as stored, with no URL encoding. A field containing &, = or
		// spaces must already be encoded by whoever set it, and a field set to null appears as the
		// text null.
		switch (etapa){
			case 1:
				// Step 1 sends five values. For example, with tipoOperador X, tipoCertificado Y,
				// uf AB, cnh 123 and tipoCnh 1, the result is
				// tipooperador=X&codcertificado=Y&uf=AB&numcnh=123&tipocnh=1.
				return "tipooperador=" + tipoOperador +
						"&codcertificado=" + tipoCertificado +
						"&uf=" + uf +
						"&numcnh=" + cnh +
						"&tipocnh=" + tipoCnh;
			case 2:
				// Step 2 sends 29 parameters, including the four hour breakdown fields, operacao
				// and the register numbers. Key names are literal and mixed in case
				// (cargahorariaRet, municipioCFC, cpfInstrutor), so editing one changes what the
				// receiving page gets.
				return "numcnh="+ cnh +
						"&isencaofreq="+ isencaoFreq +
						"&codcertificado="+ codCertificado +
						"&desccertificado="+ descCertificado +
						"&cargahoraria="+ cargaHoraria +
						"&cargahorariaant="+ cargaHorariaAnt +
						"&cargahorariacap="+ cargaHorariaCap +
						"&cargahorariaatu="+ cargaHorariaAtu +
						"&testaant="+ testaAnt +
						"&cargahorariaRet="+ cargaHorariaRet +
						"&tipooperador="+ tipoOperador +
						"&uf="+ uf +
						"&operacao="+ operacao +
						"&tipocnh="+ tipoCnh +
						"&codigocfc="+ codCFC +
						"&filialcfc="+ filialCFC +
						"&municipioCFC="+ municipioCFC +
						"&siglacfc="+ siglaCFC +
						"&cargahorariatotal="+ cargaHorariaTotal +
						"&datainicio="+ dataInicio +
						"&datatermino="+ dataTermino +
						"&dataemissao="+ dataEmissao +
						"&numregistroinst="+ registroInstrutor +
						"&numregistrodiret="+ registroDiretor +
						"&cpfInstrutor="+ cpfInstrutor +
						"&numregistrocert="+ numeroCertificado +
						"&numlivregistro="+ livroRegistro +
						"&numfolhalivregistro="+ folhaRegistro +
						"&categorias="+ categoria;
			case 3:
				// Step 3 adds datacadastro, datavalidade, modalidade, classificacao and isencao.
				// It drops the hour breakdown, isencaofreq, testaant, tipooperador and operacao
				// that step 2 sends.
				return "numcnh="+ cnh +
						"&codcertificado="+ codCertificado +
						"&desccertificado="+ descCertificado +
						"&dataemissao="+ dataEmissao +
						"&datacadastro="+ dataCadastro +
						"&tipocnh="+ tipoCnh +
						"&codigocfc="+ codCFC +
						"&filialcfc="+ filialCFC +
						"&cargahorariatotal="+ cargaHorariaTotal +
						"&datainicio="+ dataInicio +
						"&datatermino="+ dataTermino +
						"&datavalidade="+ dataValidade +
						"&siglacfc="+ siglaCFC +
						"&modalidade="+ modalidade +
						"&classificacao="+ classificacao +
						"&isencao="+ isencao +
						"&uf="+ uf +
						"&numregistroinst="+ registroInstrutor +
						"&cpfInstrutor="+ cpfInstrutor +
						"&numregistrodiret="+ registroDiretor +
						"&numregistrocert="+ numeroCertificado +
						"&numlivregistro="+ livroRegistro +
						"&categorias="+ categoria +
						"&numfolhalivregistro="+ folhaRegistro +
						"&municipioCFC="+ municipioCFC;
			default:
				// Any etapa outside 1 to 3, such as 0 or 4, lands here. Its keys TipoOperador and
				// ufoperador are spelled differently from the keys in the other branches.
				return "numcnh=" + cnh +
						"&codcertificado=" + codCertificado +
						"&desccertificado=" + descCertificado +
						"&TipoOperador=" + tipoOperador +
						"&ufoperador=" + uf;
		}
	}

	/**
	 * Returns the main page path appended to the base. The other link methods call
	 * super.getLinkPaginaMain() directly, so their paths go onto the bare base URL and not onto
	 * this one.
	 */
	@Override
	public String getLinkPaginaMain() {
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf2100.asp";
	}

	/**
	 * This and the next three links share the /sdaf/paginas/ prefix on the base URL; only the page
	 * name differs.
	 */
	public String getLinkEnvioCNH() {
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf2104.asp";
	}
	
	public String getLinkEnvioDados() {
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf2101.asp";
	}
	
	public String getLinkEnvioConfirmacaoDados() {
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf2103.asp";
	}
	
	public String getLinkEnvioConsulta() {
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf2200.asp";
	}
	
	/**
	 * complemento is appended after /sdaf/paginas/ unchanged and unchecked; a null argument yields
	 * the text null in the URL.
	 */
	public String getLinkEnvioConsultaFinal(String complemento) {
		return super.getLinkPaginaMain() + "/sdaf/paginas/" + complemento;
	}

	public String getCargaHoraria() {
		return cargaHoraria;
	}

	public void setCargaHoraria(String cargaHoraria) {
		this.cargaHoraria = cargaHoraria;
	}

	public String getCargaHorariaAnt() {
		return cargaHorariaAnt;
	}

	public void setCargaHorariaAnt(String cargaHorariaAnt) {
		this.cargaHorariaAnt = cargaHorariaAnt;
	}

	public String getCargaHorariaAtu() {
		return cargaHorariaAtu;
	}

	public void setCargaHorariaAtu(String cargaHorariaAtu) {
		this.cargaHorariaAtu = cargaHorariaAtu;
	}

	public String getCargaHorariaCap() {
		return cargaHorariaCap;
	}

	public void setCargaHorariaCap(String cargaHorariaCap) {
		this.cargaHorariaCap = cargaHorariaCap;
	}

	public String getCargaHorariaRet() {
		return cargaHorariaRet;
	}

	public void setCargaHorariaRet(String cargaHorariaRet) {
		this.cargaHorariaRet = cargaHorariaRet;
	}

	public String getCargaHorariaTotal() {
		return cargaHorariaTotal;
	}

	public void setCargaHorariaTotal(String cargaHorariaTotal) {
		this.cargaHorariaTotal = cargaHorariaTotal;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getClassificacao() {
		return classificacao;
	}

	public void setClassificacao(String classificacao) {
		this.classificacao = classificacao;
	}

	public String getCnh() {
		return cnh;
	}

	public void setCnh(String cnh) {
		this.cnh = cnh;
	}

	public String getCodCFC() {
		return codCFC;
	}

	public void setCodCFC(String codCFC) {
		this.codCFC = codCFC;
	}

	public String getCodCertificado() {
		return codCertificado;
	}

	public void setCodCertificado(String codCertificado) {
		this.codCertificado = codCertificado;
	}

	public String getCpfInstrutor() {
		return cpfInstrutor;
	}

	public void setCpfInstrutor(String cpfInstrutor) {
		this.cpfInstrutor = cpfInstrutor;
	}

	public String getDataCadastro() {
		return dataCadastro;
	}

	public void setDataCadastro(String dataCadastro) {
		this.dataCadastro = dataCadastro;
	}

	public String getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(String dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public String getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(String dataInicio) {
		this.dataInicio = dataInicio;
	}

	public String getDataTermino() {
		return dataTermino;
	}

	public void setDataTermino(String dataTermino) {
		this.dataTermino = dataTermino;
	}

	public String getDataValidade() {
		return dataValidade;
	}

	public void setDataValidade(String dataValidade) {
		this.dataValidade = dataValidade;
	}

	public String getDescCertificado() {
		return descCertificado;
	}

	public void setDescCertificado(String descCertificado) {
		this.descCertificado = descCertificado;
	}

	public int getEtapa() {
		return etapa;
	}

	/**
	 * Changing etapa changes which branch toString takes. It is not validated, so any value other
	 * than 1, 2 or 3 produces the default parameter set.
	 */
	public void setEtapa(int etapa) {
		this.etapa = etapa;
	}

	public String getFilialCFC() {
		return filialCFC;
	}

	public void setFilialCFC(String filialCFC) {
		this.filialCFC = filialCFC;
	}

	public String getFolhaRegistro() {
		return folhaRegistro;
	}

	public void setFolhaRegistro(String folhaRegistro) {
		this.folhaRegistro = folhaRegistro;
	}

	public String getIsencao() {
		return isencao;
	}

	public void setIsencao(String isencao) {
		this.isencao = isencao;
	}

	public String getIsencaoFreq() {
		return isencaoFreq;
	}

	public void setIsencaoFreq(String isencaoFreq) {
		this.isencaoFreq = isencaoFreq;
	}

	public String getLivroRegistro() {
		return livroRegistro;
	}

	public void setLivroRegistro(String livroRegistro) {
		this.livroRegistro = livroRegistro;
	}

	public String getModalidade() {
		return modalidade;
	}

	public void setModalidade(String modalidade) {
		this.modalidade = modalidade;
	}

	public String getMunicipioCFC() {
		return municipioCFC;
	}

	public void setMunicipioCFC(String municipioCFC) {
		this.municipioCFC = municipioCFC;
	}

	public String getNumeroCertificado() {
		return numeroCertificado;
	}

	public void setNumeroCertificado(String numeroCertificado) {
		this.numeroCertificado = numeroCertificado;
	}

	public String getRegistroDiretor() {
		return registroDiretor;
	}

	public void setRegistroDiretor(String registroDiretor) {
		this.registroDiretor = registroDiretor;
	}

	public String getRegistroInstrutor() {
		return registroInstrutor;
	}

	public void setRegistroInstrutor(String registroInstrutor) {
		this.registroInstrutor = registroInstrutor;
	}

	public String getSiglaCFC() {
		return siglaCFC;
	}

	public void setSiglaCFC(String siglaCFC) {
		this.siglaCFC = siglaCFC;
	}

	public String getTestaAnt() {
		return testaAnt;
	}

	public void setTestaAnt(String testaAnt) {
		this.testaAnt = testaAnt;
	}

	public String getTipoCertificado() {
		return tipoCertificado;
	}

	public void setTipoCertificado(String tipoCertificado) {
		this.tipoCertificado = tipoCertificado;
	}

	public String getTipoCnh() {
		return tipoCnh;
	}

	public void setTipoCnh(String tipoCnh) {
		this.tipoCnh = tipoCnh;
	}

	public String getTipoOperador() {
		return tipoOperador;
	}

	public void setTipoOperador(String tipoOperador) {
		this.tipoOperador = tipoOperador;
	}

	/**
	 * The "operacao" of the form (step 2), not the request's code that ObEntrada keeps.
	 */
	@Override
	public void setOperacao(String operacao) {
		// Does not call super.setOperacao, so whatever the ObEntrada version would store is left
		// unchanged by this call.
		this.operacao = operacao;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}
}
