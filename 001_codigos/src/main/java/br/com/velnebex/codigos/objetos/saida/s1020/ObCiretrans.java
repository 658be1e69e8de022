/*
 * Groups ObCiretran entries under one "ciretrans" element, writing each entry as a repeated
 * "ciretran" child.
 */
package br.com.velnebex.codigos.objetos.saida.s1020;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ciretrans")
@XmlAccessorType(XmlAccessType.NONE)
public class ObCiretrans {
	/**
	 * List order is kept in the output, so the entries appear as sibling elements in the order
	 * they were added.
	 */
	@XmlElement(name = "ciretran", type = ObCiretran.class)
	private List<ObCiretran> ciretrans;

	/**
	 * The default constructor gives an empty mutable list, so entries can be appended right away.
	 */
	public ObCiretrans() {
		this(new ArrayList<>());
	}

	public ObCiretrans(List<ObCiretran> ciretrans) {
		this.ciretrans = ciretrans;
	}

	public List<ObCiretran> getCiretrans() {
		return ciretrans;
	}

	public void setCiretrans(List<ObCiretran> ciretrans) {
		this.ciretrans = ciretrans;
	}

}
