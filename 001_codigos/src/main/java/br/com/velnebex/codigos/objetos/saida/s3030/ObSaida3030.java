/*
 * Groups six nested objects, each written as its own child of the retorno root: exame_marcado,
 * exame, psicotecnico, legislacao, candidato and observacoes. The access type is NONE, so only
 * these annotated fields are bound. The no-arg constructor creates a fresh instance of each one,
 * and the setters replace a whole nested object at a time.
 */
package br.com.velnebex.codigos.objetos.saida.s3030;

import br.com.velnebex.codigos.objetos.saida.ObSaida;
import br.com.velnebex.codigos.objetos.saida.s1000.Observacoes;
import br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame.ObCandidato;
import br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame.ObExame;
import br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame.ObExameMarcado;
import br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame.ObLegislacao;
import br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame.ObPsicotecnico;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida3030 extends ObSaida {

	@XmlElement(name = "exame_marcado", type = ObExameMarcado.class)
	private ObExameMarcado obExameMarcado;
	
	@XmlElement(name = "exame", type = ObExame.class)
	private ObExame obExame;
	
	@XmlElement(name = "psicotecnico", type = ObPsicotecnico.class)
	private ObPsicotecnico obPsicotecnico;
	
	@XmlElement(name = "legislacao", type = ObLegislacao.class)
	private ObLegislacao obLegislacao;
	
	@XmlElement(name = "candidato", type = ObCandidato.class)
	private ObCandidato obCandidato;
	
	@XmlElement(name = "observacoes", type = Observacoes.class)
	private Observacoes observacoes;

	/**
	 * Every nested object is created up front, so a response marshalled without setter calls still
	 * carries all six elements, each holding the defaults of its own no-arg constructor.
	 */
	public ObSaida3030() {
		this(new ObExameMarcado(), new ObExame(), new ObPsicotecnico(),
				new ObLegislacao(), new ObCandidato(), new Observacoes());
	}

	public ObSaida3030(ObExameMarcado obExameMarcado, ObExame obExame,
			ObPsicotecnico obPsicotecnico, ObLegislacao obLegislacao,
			ObCandidato obCandidato, Observacoes observacoes) {
		super();
		this.obExameMarcado = obExameMarcado;
		this.obExame = obExame;
		this.obPsicotecnico = obPsicotecnico;
		this.obLegislacao = obLegislacao;
		this.obCandidato = obCandidato;
		this.observacoes = observacoes;
	}

	public ObExameMarcado getObExameMarcado() {
		return obExameMarcado;
	}

	/**
	 * A null passed to this or any other setter removes that element from the XML, because JAXB
	 * skips null fields that are not nillable.
	 */
	public void setObExameMarcado(ObExameMarcado obExameMarcado) {
		this.obExameMarcado = obExameMarcado;
	}

	public ObExame getObExame() {
		return obExame;
	}

	public void setObExame(ObExame obExame) {
		this.obExame = obExame;
	}

	public ObPsicotecnico getObPsicotecnico() {
		return obPsicotecnico;
	}

	public void setObPsicotecnico(ObPsicotecnico obPsicotecnico) {
		this.obPsicotecnico = obPsicotecnico;
	}

	public ObLegislacao getObLegislacao() {
		return obLegislacao;
	}

	public void setObLegislacao(ObLegislacao obLegislacao) {
		this.obLegislacao = obLegislacao;
	}

	public ObCandidato getObCandidato() {
		return obCandidato;
	}

	public void setObCandidato(ObCandidato obCandidato) {
		this.obCandidato = obCandidato;
	}

	public Observacoes getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(Observacoes observacoes) {
		this.observacoes = observacoes;
	}	
}
