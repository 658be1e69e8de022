package br.com.velnebex.codigos.objetos.saida.s3020.candidato;

import br.com.velnebex.codigos.objetos.saida.exame.ObExame;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Avaliação psicológica: the dates, category and clinic come from ObExame, the CRM is added here.
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObjAvaliacaoPsic extends ObExame {
	@XmlElement(name = "crm")
	private String crm;

	public ObjAvaliacaoPsic() {
		super();
		this.crm = "";
	}

	public void setCrm(String crm) {
		this.crm = crm;
	}

}
