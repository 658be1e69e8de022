/*
 * Holds a candidate's CPF and candidate number, bound from the XML element "operacao", and turns
 * them into links and a form body for a three-page exchange. getLinkPaginaMain is overridden to
 * point at the first page. getLinkConsulta and getLinkEnviar build on the parent's base link
 * instead. With access type NONE, only the two @XmlElement fields are bound.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta3020 extends ObEntrada {
	
	
	public static final int CHAVE_CONSULTA_DADOS = 1;
	
	/**
	 * This field has no XML binding. It is set only through the constructor or setChaveConsulta,
	 * and it starts at -1 with the no-arg constructor.
	 */
	private int chaveConsulta;
	@XmlElement(name = "cpf_candidato")
	private String numeroCpf;
	@XmlElement(name = "numero_candidato")
	private String numeroCandidato;

	/**
	 * JAXB needs a no-arg constructor. The empty strings keep toString from printing "null" before
	 * unmarshalling fills the fields.
	 */
	public ObConsulta3020() {
		this(-1, "", "");
	}

	public ObConsulta3020(int chaveConsulta, String numeroCpf, String numeroCandidato) {
		super();
		this.chaveConsulta = chaveConsulta;
		this.numeroCpf = numeroCpf;
		this.numeroCandidato = numeroCandidato;
	}
	
	@Override
	public String getLinkPaginaMain() {		
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0430.asp";
	}
	
	/**
	 * super.getLinkPaginaMain() bypasses this class's override, so the path is added to the base
	 * link rather than to the .../sdaf0430.asp link.
	 */
	public String getLinkConsulta() {		
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0431.asp";
	}
	
	public String getLinkEnviar() {		
		return super.getLinkPaginaMain() + "/sdaf/paginas/siaex0999.asp";
	}

	public int getChaveConsulta() {
		return chaveConsulta;
	}

	public void setChaveConsulta(int chaveConsulta) {
		this.chaveConsulta = chaveConsulta;
	}

	public String getNumeroCpf() {
		return numeroCpf;
	}

	public void setNumeroCpf(String numeroCpf) {
		this.numeroCpf = numeroCpf;
	}

	public String getNumeroCandidato() {
		return numeroCandidato;
	}

	public void setNumeroCandidato(String numeroCandidato) {
		this.numeroCandidato = numeroCandidato;
	}	
	
	@Override
	public String toString() {		
		// Values are concatenated without encoding, and reset=limpar is always sent.
		return "cpfcnpj=" + this.numeroCpf + "&prontuario=" + this.numeroCandidato + "&reset=limpar";
	}
}
