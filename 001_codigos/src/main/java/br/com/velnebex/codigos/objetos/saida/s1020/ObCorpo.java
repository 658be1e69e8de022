/*
 * Forms a body row: the same six column elements as ObCabecalho, told apart only by the "corpo"
 * element name.
 */
package br.com.velnebex.codigos.objetos.saida.s1020;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "corpo")
@XmlAccessorType(XmlAccessType.NONE)
public class ObCorpo extends ObColunas {

}
