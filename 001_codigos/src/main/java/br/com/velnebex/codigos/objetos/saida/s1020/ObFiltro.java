/*
 * Maps a "consultar_produtividade" element holding three lists: ciretrans, meses and anos. Each
 * list item is written as its own repeated element of that name. ObSaida1020 accepts this class as
 * one of the entry types of its mixed retorno list.
 */
package br.com.velnebex.codigos.objetos.saida.s1020;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "consultar_produtividade")
@XmlAccessorType(XmlAccessType.NONE)
public class ObFiltro {
	/**
	 * Each ObCiretrans in the list makes a separate "ciretrans" element, so two entries give two
	 * sibling "ciretrans" blocks, each with its own "ciretran" children.
	 */
	@XmlElement(name = "ciretrans", type = ObCiretrans.class)
	private List<ObCiretrans> ciretrans;

	@XmlElement(name = "meses", type = ObMeses.class)
	private List<ObMeses> meses;

	@XmlElement(name = "anos", type = ObAno.class)
	private List<ObAno> anos;

	/**
	 * All three lists start empty rather than null, so the getters can be appended to right away
	 * and an empty filter marshals with no child elements.
	 */
	public ObFiltro() {
		this(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
	}

	public ObFiltro(List<ObCiretrans> ciretrans, List<ObMeses> meses, List<ObAno> anos) {
		this.ciretrans = ciretrans;
		this.meses = meses;
		this.anos = anos;
	}

	public List<ObAno> getAnos() {
		return anos;
	}

	public void setAnos(ArrayList<ObAno> anos) {
		this.anos = anos;
	}

	public List<ObCiretrans> getCiretrans() {
		return ciretrans;
	}

	public void setCiretrans(List<ObCiretrans> ciretrans) {
		this.ciretrans = ciretrans;
	}

	public List<ObMeses> getMeses() {
		return meses;
	}

	public void setMeses(List<ObMeses> meses) {
		this.meses = meses;
	}

}
