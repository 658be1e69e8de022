/*
 * Maps one "ciretran" element whose codigo becomes an XML attribute and whose ciretran text
 * becomes the element body. For example, codigo "5" with text "X" is written as <ciretran
 * codigo="5">X</ciretran>.
 */
package br.com.velnebex.codigos.objetos.saida.s1020;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "ciretran")
@XmlAccessorType(XmlAccessType.NONE)
public class ObCiretran {
	@XmlAttribute(name = "codigo")
	private String codigo;
	@XmlValue
	private String ciretran;

	/**
	 * Empty strings make an unfilled object marshal with codigo="" rather than leaving the
	 * attribute out, which is what JAXB does for null.
	 */
	public ObCiretran() {
		this("", "");
	}

	public ObCiretran(String codigo, String ciretran) {
		this.codigo = codigo;
		this.ciretran = ciretran;
	}

	public String getCiretran() {
		return ciretran;
	}

	public void setCiretran(String ciretran) {
		this.ciretran = ciretran;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

}
