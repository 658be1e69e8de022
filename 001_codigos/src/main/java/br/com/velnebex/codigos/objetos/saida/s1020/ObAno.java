/*
 * Wraps a list of year strings as an "anos" element, writing each string as a repeated "ano" child
 * element.
 */
package br.com.velnebex.codigos.objetos.saida.s1020;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "anos")
@XmlAccessorType(XmlAccessType.NONE)
public class ObAno {
	@XmlElement(name = "ano")
	private List<String> ano;

	/**
	 * JAXB needs a no-argument constructor, and starting from an empty list lets callers add to
	 * getAno() without a null check.
	 */
	public ObAno() {
		this(new ArrayList<>());
	}

	/**
	 * Keeps the caller's list reference as given, so later changes to that list show up in the
	 * output.
	 */
	public ObAno(List<String> ano) {
		this.ano = ano;
	}

	public List<String> getAno() {
		return ano;
	}

	public void setAno(List<String> ano) {
		this.ano = ano;
	}

}
