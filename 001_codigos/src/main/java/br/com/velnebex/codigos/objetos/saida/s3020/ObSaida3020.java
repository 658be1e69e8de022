/*
 * Holds a response marshalled by JAXB under the retorno root, grouping a candidate, a medical exam
 * and a psychological evaluation with a document number and three date strings. The access type is
 * NONE, so only the seven annotated fields become elements, and the getters and setters never add
 * output of their own. The no-arg constructor chains into the full constructor, so every field
 * starts non-null.
 */
package br.com.velnebex.codigos.objetos.saida.s3020;

import br.com.velnebex.codigos.objetos.saida.ObSaida;
import br.com.velnebex.codigos.objetos.saida.s3020.candidato.ObjAvaliacaoPsic;
import br.com.velnebex.codigos.objetos.saida.s3020.candidato.ObjCandidato;
import br.com.velnebex.codigos.objetos.saida.s3020.candidato.ObjExameMedico;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida3020 extends ObSaida {

	@XmlElement(name = "objeto_candidato", type = ObjCandidato.class)
	private ObjCandidato objCandidato;
	
	@XmlElement(name = "objeto_exame_medico", type = ObjExameMedico.class)
	private ObjExameMedico objExameMedico;

	@XmlElement(name = "avaliacao_psicologica", type = ObjAvaliacaoPsic.class)
	private ObjAvaliacaoPsic objAvaliacaoPsic;
	
	/**
	 * The dates are plain strings, so nothing here parses, formats or checks them. The text a
	 * caller sets is written to the element unchanged.
	 */
	@XmlElement(name = "numero_documento")
	private String numeroDoc;
	
	@XmlElement(name = "data_emissao")
	private String dataEmissao;
	
	@XmlElement(name = "data_pagamento")
	private String dataPagamento;
	
	@XmlElement(name = "data_utilizacao")
	private String dataUtilizacao;
	
	/**
	 * JAXB needs this no-arg constructor to unmarshal. It fills empty strings and fresh nested
	 * objects, so a response marshalled without any setter call still emits, for example, an empty
	 * numero_documento element rather than leaving it out.
	 */
	public ObSaida3020() {
		this(new ObjCandidato(), new ObjExameMedico(), new ObjAvaliacaoPsic(), "",
				"", "", "");
	}

	public ObSaida3020(ObjCandidato objCandidato,
			ObjExameMedico objExameMedico, ObjAvaliacaoPsic objAvaliacaoPsic,
			String numeroDoc, String dataEmissao, String dataPagamento, String dataUtilizacao) {
		super();
		this.objCandidato = objCandidato;
		this.objExameMedico = objExameMedico;
		this.objAvaliacaoPsic = objAvaliacaoPsic;
		this.numeroDoc = numeroDoc;
		this.dataEmissao = dataEmissao;
		this.dataPagamento = dataPagamento;
		this.dataUtilizacao = dataUtilizacao;
	}
	
	public ObjCandidato getObjCandidato() {
		return objCandidato;
	}

	/**
	 * Passing null to this or any other setter drops that element from the marshalled XML, because
	 * JAXB omits null fields that are not nillable.
	 */
	public void setObjCandidato(ObjCandidato objCandidato) {
		this.objCandidato = objCandidato;
	}

	public ObjExameMedico getObjExameMedico() {
		return objExameMedico;
	}

	public void setObjExameMedico(ObjExameMedico objExameMedico) {
		this.objExameMedico = objExameMedico;
	}

	public ObjAvaliacaoPsic getObjAvaliacaoPsic() {
		return objAvaliacaoPsic;
	}

	public void setObjAvaliacaoPsic(ObjAvaliacaoPsic objAvaliacaoPsic) {
		this.objAvaliacaoPsic = objAvaliacaoPsic;
	}

	public String getNumeroDoc() {
		return numeroDoc;
	}

	public void setNumeroDoc(String numeroDoc) {
		this.numeroDoc = numeroDoc;
	}

	public String getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(String dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public String getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(String dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public String getDataUtilizacao() {
		return dataUtilizacao;
	}

	public void setDataUtilizacao(String dataUtilizacao) {
		this.dataUtilizacao = dataUtilizacao;
	}
}
