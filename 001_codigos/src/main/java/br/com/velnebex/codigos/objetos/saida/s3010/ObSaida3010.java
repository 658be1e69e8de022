/*
 * Root "retorno" response listing ObSECInstrutorDiretor records, each written as its own
 * "lista_Situacao" element directly under the root, with no wrapper around the list.
 */
package br.com.velnebex.codigos.objetos.saida.s3010;

import br.com.velnebex.codigos.objetos.saida.ObSaida;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida3010 extends ObSaida {

	public ObSaida3010() {
	}

	/**
	 * The field initializer, not the empty constructor, supplies the list; passing null to the
	 * setter drops every lista_Situacao element from the output.
	 */
	@XmlElement(name = "lista_Situacao", type = ObSECInstrutorDiretor.class)
	private List<ObSECInstrutorDiretor> cInstrutorDiretors = new ArrayList<>();

	/**
	 * @return the cInstrutorDiretors
	 */
	public List<ObSECInstrutorDiretor> getcInstrutorDiretors() {
		return cInstrutorDiretors;
	}

	/**
	 * @param cInstrutorDiretors the cInstrutorDiretors to set
	 */
	public void setcInstrutorDiretors(List<ObSECInstrutorDiretor> cInstrutorDiretors) {
		this.cInstrutorDiretors = cInstrutorDiretors;
	}

}
