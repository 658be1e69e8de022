package br.com.velnebex.codigos.objetos.saida.s1020;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * Written as <mes codigo="...">text</mes>: codigo is an attribute and mes is the element's text.
 */
@XmlRootElement(name = "mes")
@XmlAccessorType(XmlAccessType.NONE)
public class ObMes {
	@XmlAttribute(name = "codigo")
	private String codigo;
	@XmlValue
	private String mes;

	public ObMes() {
		this("", "");
	}

	public ObMes(String codigo, String mes) {
		this.codigo = codigo;
		this.mes = mes;
	}

}
