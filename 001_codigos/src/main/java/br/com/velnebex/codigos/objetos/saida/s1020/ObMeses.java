/*
 * Wraps a list of ObMes objects as a "meses" element, writing each one as a repeated "mes" child.
 */
package br.com.velnebex.codigos.objetos.saida.s1020;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "meses")
@XmlAccessorType(XmlAccessType.NONE)
public class ObMeses {
	/**
	 * The field is named codigo but holds the "mes" entries, and the getter and setter follow the
	 * field name.
	 */
	@XmlElement(name = "mes", type = ObMes.class)
	private List<ObMes> codigo;

	/**
	 * Starts with an empty mutable list so entries can be added without a null check.
	 */
	public ObMeses() {
		this(new ArrayList<>());
	}

	public ObMeses(List<ObMes> codigo) {
		this.codigo = codigo;
	}

	public List<ObMes> getCodigo() {
		return codigo;
	}

	public void setCodigo(List<ObMes> codigo) {
		this.codigo = codigo;
	}

}
