/*
 * Builds a response with root element "retorno" whose single list mixes entries of three kinds.
 * When writing, JAXB picks the element name from each item's class; when reading, it picks the
 * class from the element name. List order is kept, so the caller decides where header, body rows
 * and filter appear.
 */
package br.com.velnebex.codigos.objetos.saida.s1020;

import br.com.velnebex.codigos.objetos.saida.ObSaida;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida1020 extends ObSaida {

	/**
	 * Each item must be an ObCorpo, ObCabecalho or ObFiltro to be mapped; a plain ObColunas does
	 * not match any of the three entries.
	 */
	@XmlElements({ @XmlElement(name = "corpo", type = ObCorpo.class),
			@XmlElement(name = "cabecalho", type = ObCabecalho.class),
			@XmlElement(name = "consultar_produtividade", type = ObFiltro.class) })
	private List<Object> retorno;

	/**
	 * Starts with an empty list, which marshals as an empty "retorno" element.
	 */
	public ObSaida1020() {
		this(new ArrayList<>());
	}

	public ObSaida1020(List<Object> retorno) {
		this.retorno = retorno;
	}

	public List<Object> getRetorno() {
		return retorno;
	}

	public void setRetorno(List<Object> retorno) {
		this.retorno = retorno;
	}
}
