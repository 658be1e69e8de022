/*
 * Request object whose only state is an int consultation key, plus three page links on the
 * ObEntrada base URL. getLinkPaginaMain is overridden, so the other two links call the super
 * version to keep their paths off the main page path.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Has no toString() override.
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta3010 extends ObEntrada {

	public static final int CHAVE_CONSULTA_DADOS = 1;

	/**
	 * The no-argument constructor sets this to -1, which is not the value of CHAVE_CONSULTA_DADOS
	 * (1).
	 */
	private int chaveConsulta;

	public ObConsulta3010() {
		this(-1);
	}

	public ObConsulta3010(int chaveConsulta) {
		this.chaveConsulta = chaveConsulta;
	}

	@Override
	public String getLinkPaginaMain() {
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0332.asp";
	}

	public String getLinkConsulta() {
		return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf0347.asp";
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
}
