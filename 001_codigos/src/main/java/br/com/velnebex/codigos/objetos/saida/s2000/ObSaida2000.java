/*
 * Root "retorno" response holding a single "certificado_dados" element built from
 * CertificadoDados, whose setters return the same object so they can be chained.
 */
package br.com.velnebex.codigos.objetos.saida.s2000;

import br.com.velnebex.codigos.objetos.saida.ObSaida;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida2000 extends ObSaida {

	/**
	 * @return the certificadoDados
	 */
	public CertificadoDados getCertificadoDados() {
		return certificadoDados;
	}

	/**
	 * @param certificadoDados the certificadoDados to set
	 */
	public void setCertificadoDados(CertificadoDados certificadoDados) {
		this.certificadoDados = certificadoDados;
	}

	/**
	 * Created eagerly, so callers can chain
	 * getCertificadoDados().setModalidade(...).setDataEmissao(...) without a null check; any
	 * String field left unset is null and is left out of the XML.
	 */
	@XmlElement(name = "certificado_dados", type = CertificadoDados.class)
	private CertificadoDados certificadoDados = new CertificadoDados();
}
