/*
 * Root "retorno" response carrying the texts mensagem and conteudo, plus an optional consulta
 * object that reuses the input-side type ObConsultaAcaoCategoria. Its setters return this, so a
 * reply can be built in one chain.
 */
package br.com.velnebex.codigos.objetos.saida.s3000;

import br.com.velnebex.codigos.objetos.entrada.ObConsultaAcaoCategoria;
import br.com.velnebex.codigos.objetos.saida.ObSaida;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida3000 extends ObSaida {
	
	public ObSaida3000() {
		// Both texts default to empty strings, so they are written as empty elements; consulta
		// stays null and is omitted until setConsulta is called.
		this("","");
	}
	
	public ObSaida3000(String mensagem, String conteudo) {
		this.mensagem = mensagem;
		this.conteudo = conteudo;
	}
	
	@XmlElement(name = "mensagem")
	private String mensagem;
	
	@XmlElement(name = "conteudo")
	private String conteudo;
	
	@XmlElement(name = "consulta", type = ObConsultaAcaoCategoria.class)
	private ObConsultaAcaoCategoria consulta;

	public String getConteudo() {
		return conteudo;
	}

	public ObSaida3000 setConteudo(String conteudo) {
		this.conteudo = conteudo;
		return this;
	}

	public String getMensagem() {
		return mensagem;
	}

	public ObSaida3000 setMensagem(String mensagem) {
		this.mensagem = mensagem;
		return this;
	}

	public ObConsultaAcaoCategoria getConsulta() {
		return consulta;
	}

	public ObSaida3000 setConsulta(ObConsultaAcaoCategoria consulta) {
		this.consulta = consulta;
		return this;
	}


}
