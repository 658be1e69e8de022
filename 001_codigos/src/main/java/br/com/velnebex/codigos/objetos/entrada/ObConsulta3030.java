/*
 * Carries a candidate's CPF and number, bound from the XML element "operacao", and derives three
 * page links and a form body from them. getLinkPaginaMain is overridden to point at the first
 * page, while getLinkConsulta and getLinkEnviar append to the parent's base link. chaveConsulta
 * has neither an XML binding nor a constructor argument, so it stays 0 until setChaveConsulta is
 * called.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta3030 extends ObEntrada {
	
	public static final int CHAVE_CONSULTA_DADOS = 1;
	
	@XmlElement(name = "cpf_candidato")
	private String cpf;
	@XmlElement(name = "numero_candidato")
	private String numeroCandidato;
	private int chaveConsulta;

	/**
	 * The empty defaults keep toString from printing "null" before JAXB fills the fields.
	 */
	public ObConsulta3030() {
		this("", "");
	}

	public ObConsulta3030(String cpf, String numeroCandidato) {
		super();
		this.cpf = cpf;
		this.numeroCandidato = numeroCandidato;
	}
	
	@Override
	public String getLinkPaginaMain() {		
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0332.asp";
	}
	
	/**
	 * Like getLinkEnviar, this uses super.getLinkPaginaMain(), so the path is not appended to the
	 * sdaf0332.asp link.
	 */
	public String getLinkConsulta() {		
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0333.asp";
	}
	
	public String getLinkEnviar() {		
		return super.getLinkPaginaMain() + "/sdaf/paginas/siaex0999.asp";
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public int getChaveConsulta() {
		return chaveConsulta;
	}

	public void setChaveConsulta(int chaveConsulta) {
		this.chaveConsulta = chaveConsulta;
	}

	public String getNumeroCandidato() {
		return numeroCandidato;
	}

	public void setNumeroCandidato(String numeroCandidato) {
		this.numeroCandidato = numeroCandidato;
	}
	
	@Override
	public String toString() {		
		// Only cpf and numeroCandidato vary; atualiza, exame and tipocnh are fixed values. Nothing
		// is encoded, so a null field prints "null".
		return "cpfCandidato=" + this.cpf + "&numCandidato=" + this.numeroCandidato + "&atualiza=atu0327&exame=1&tipocnh=0";
	}
}
