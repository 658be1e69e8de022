/*
 * Carries medical exam values as nine string fields, added to those inherited from ObExame, and
 * maps each field to its own XML element. The values are free text: nothing here parses, validates
 * or relates them. The no-arg constructor delegates to the nine-argument constructor with empty
 * strings.
 */
package br.com.velnebex.codigos.objetos.saida.s3020.candidato;

import br.com.velnebex.codigos.objetos.saida.exame.ObExame;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Nested in ObSaida3020, this object is written as objeto_exame_medico. retorno is its root name
 * only when it is marshalled by itself.
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObjExameMedico extends ObExame {
	/**
	 * The Java field names differ from the XML names. Renaming a field leaves the output
	 * unchanged, while editing a name attribute changes the element that readers of the document
	 * receive.
	 */
	@XmlElement(name = "acuidade_visual_od")
	private String od;
	
	@XmlElement(name = "acuidade_visual_oe")
	private String oe;
	
	@XmlElement(name = "deficente_fisico")
	private String defFisico;
	
	@XmlElement(name = "acuidade_auditiva")
	private String acuidadeAudi;
	
	@XmlElement(name = "lentes_corretivas")
	private String lentesCorretivas;
	
	@XmlElement(name = "veiculo_adaptado")
	private String veicAdaptado;
	
	@XmlElement(name = "restricao")
	private String restricao;
	
	@XmlElement(name = "categoria_permitida")
	private String categPermitida;
	
	@XmlElement(name = "crm")
	private String crm;

	public ObjExameMedico() {
		this("", "", "", "", "", "", "", "", "");
	}

	/**
	 * All nine arguments are Strings in fixed positions, so swapping two of them still compiles.
	 * Keep the order od, oe, defFisico, acuidadeAudi, lentesCorretivas, veicAdaptado, restricao,
	 * categPermitida, crm.
	 */
	public ObjExameMedico(String od, String oe, String defFisico,
			String acuidadeAudi, String lentesCorretivas, String veicAdaptado,
			String restricao, String categPermitida, String crm) {
		super();
		this.od = od;
		this.oe = oe;
		this.defFisico = defFisico;
		this.acuidadeAudi = acuidadeAudi;
		this.lentesCorretivas = lentesCorretivas;
		this.veicAdaptado = veicAdaptado;
		this.restricao = restricao;
		this.categPermitida = categPermitida;
		this.crm = crm;
	}

	public String getOd() {
		return od;
	}

	public void setOd(String od) {
		this.od = od;
	}

	public String getOe() {
		return oe;
	}

	public void setOe(String oe) {
		this.oe = oe;
	}

	public String getDefFisico() {
		return defFisico;
	}

	public void setDefFisico(String defFisico) {
		this.defFisico = defFisico;
	}

	public String getAcuidadeAudi() {
		return acuidadeAudi;
	}

	public void setAcuidadeAudi(String acuidadeAudi) {
		this.acuidadeAudi = acuidadeAudi;
	}

	public String getLentesCorretivas() {
		return lentesCorretivas;
	}

	public void setLentesCorretivas(String lentesCorretivas) {
		this.lentesCorretivas = lentesCorretivas;
	}

	public String getVeicAdaptado() {
		return veicAdaptado;
	}

	public void setVeicAdaptado(String veicAdaptado) {
		this.veicAdaptado = veicAdaptado;
	}

	public String getRestricao() {
		return restricao;
	}

	public void setRestricao(String restricao) {
		this.restricao = restricao;
	}

	public String getCategPermitida() {
		return categPermitida;
	}

	public void setCategPermitida(String categPermitida) {
		this.categPermitida = categPermitida;
	}

	public String getCrm() {
		return crm;
	}

	public void setCrm(String crm) {
		this.crm = crm;
	}
	
}
