package br.com.velnebex.codigos.objetos.saida.s1200;

import br.com.velnebex.codigos.objetos.saida.ObSaida;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Reply of the inclusion and of the bulletin's second copy: the site's message and the bulletin
 * as a Base64 PDF.
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida1200 extends ObSaida {
	@XmlElement(name = "mensagem")
	private String mensagem;
	@XmlElement(name = "conteudo")
	private String conteudo;

	public ObSaida1200() {
		super();
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public void setConteudo(String conteudo) {
		this.conteudo = conteudo;
	}
}
