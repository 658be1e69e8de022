/*
 * JAXB-bound <log> record that wraps an ObAutenticacao as <autenticacao>, along with text fields
 * for the operation, return, state, origin, MAC, IP, request content and response content. The
 * no-argument constructor fills every field with a new ObAutenticacao or an empty string, so a
 * default instance marshals with no null fields. All setters return this, so a record can be built
 * in one chained expression, e.g. new ObLog().setOperacao(op).setRetorno(r).
 */
package br.com.velnebex.codigos.objetos.ws.log;

import br.com.velnebex.codigos.objetos.ws.ObAutenticacao;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "log")
@XmlAccessorType(XmlAccessType.NONE)
public class ObLog {

	/**
	 * Holds the whole authentication block, including the login credentials, which are marshalled
	 * into the log XML.
	 */
	@XmlElement(name = "autenticacao", type = ObAutenticacao.class)
	private ObAutenticacao entrada;
	@XmlElement(name = "operacao")
	private String operacao;
	@XmlElement(name = "retorno")
	private String retorno;
	@XmlElement(name = "estado")
	private String estado;
	@XmlElement(name = "origem")
	private String origem;
	@XmlElement(name = "mac_address")
	private String macAddress;
	@XmlElement(name = "ip")
	private String ip;
	@XmlElement(name = "conteudo")
	private String conteudo;
	/**
	 * Marshalled as <conteudo_retorno>. JAXB binds the fields directly, so the mismatched accessor
	 * names (getConteudo_retorno / setConteudoRetorno) do not affect the XML.
	 */
	@XmlElement(name = "conteudo_retorno")
	private String conteudo_retorno;

	public ObLog() {
		// Delegates to the full constructor with empty strings instead of nulls; toString and
		// marshalling then show empty values rather than "null" or missing elements.
		this(new ObAutenticacao(), "", "", "", "", "", "", "", "");
	}

	/**
	 * Stores the references as given, with no null checks; the entrada object is shared with the
	 * caller, not copied.
	 */
	public ObLog(ObAutenticacao entrada, String operacao, String retorno,
			String estado, String origem, String macAddress, String ip,
			String conteudo, String conteudo_retorno) {
		this.entrada = entrada;
		this.operacao = operacao;
		this.retorno = retorno;
		this.estado = estado;
		this.origem = origem;
		this.macAddress = macAddress;
		this.ip = ip;
		this.conteudo = conteudo;
		this.conteudo_retorno = conteudo_retorno;

	}

	@Override
	public String toString() {
		// Embeds entrada's toString, which prints only its login part. It throws
		// NullPointerException if entrada or its usuario is null.
		return "ObLog{" + "entrada=" + entrada + ", operacao=" + operacao
				+ ", retorno=" + retorno + ", estado=" + estado + ", origem="
				+ origem + ", macAddress=" + macAddress + ", ip=" + ip
				+ ", conteudo=" + conteudo + ", conteudo_retorno="
				+ conteudo_retorno + '}';
	}

	/**
	 * @return the conteudo
	 */
	public String getConteudo() {
		return conteudo;
	}

	/**
	 * @param conteudo
	 *            the conteudo to set
	 */
	public ObLog setConteudo(String conteudo) {
		this.conteudo = conteudo;
		return this;
	}

	/**
	 * @return the conteudo_retorno
	 */
	public String getConteudo_retorno() {
		return conteudo_retorno;
	}

	/**
	 * @param conteudo_retorno
	 *            the conteudo_retorno to set
	 */
	public ObLog setConteudoRetorno(String conteudo_retorno) {
		this.conteudo_retorno = conteudo_retorno;
		return this;
	}

	public ObAutenticacao getEntrada() {
		return entrada;
	}

	public ObLog setEntrada(ObAutenticacao entrada) {
		this.entrada = entrada;
		return this;
	}

	public String getEstado() {
		return estado;
	}

	public ObLog setEstado(String estado) {
		this.estado = estado;
		return this;
	}

	public String getIp() {
		return ip;
	}

	public ObLog setIp(String ip) {
		this.ip = ip;
		return this;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public ObLog setMacAddress(String macAddress) {
		this.macAddress = macAddress;
		return this;
	}

	public String getOperacao() {
		return operacao;
	}

	public ObLog setOperacao(String operacao) {
		this.operacao = operacao;
		return this;
	}

	public String getOrigem() {
		return origem;
	}

	public ObLog setOrigem(String origem) {
		this.origem = origem;
		return this;
	}

	public String getRetorno() {
		return retorno;
	}

	public ObLog setRetorno(String retorno) {
		this.retorno = retorno;
		return this;
	}

}
