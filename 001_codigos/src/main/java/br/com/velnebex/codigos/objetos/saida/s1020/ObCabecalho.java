/*
 * Forms a header row: the six column elements inherited from ObColunas, written under a
 * "cabecalho" element.
 */
package br.com.velnebex.codigos.objetos.saida.s1020;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "cabecalho")
@XmlAccessorType(XmlAccessType.NONE)
public class ObCabecalho extends ObColunas {

}
