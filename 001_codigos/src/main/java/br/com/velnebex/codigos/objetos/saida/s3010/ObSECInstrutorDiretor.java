package br.com.velnebex.codigos.objetos.saida.s3010;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root name only matters when this object is written on its own. Nested in ObSaida3010, each
 * item takes that field's element name, lista_Situacao.
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSECInstrutorDiretor {

	/**
	 * JAXB needs this no-arg constructor. Empty-string defaults mean all six elements are always
	 * written unless a field is set to null.
	 */
	public ObSECInstrutorDiretor() {
		this("", "", "", "", "", "");
	}

	/**
	 * All six parameters are Strings in a fixed order. Swapping two of them compiles silently and
	 * moves values into the wrong elements.
	 */
	public ObSECInstrutorDiretor(String numeroRegistro, String nomeInstrutor, String arCorreios, String data, String motivo, String descricao) {
		this.numeroRegistro = numeroRegistro;
		this.nomeInstrutor = nomeInstrutor;
		this.arCorreios = arCorreios;
		this.data = data;
		this.motivo = motivo;
		this.descricao = descricao;
	}

	@XmlElement(name = "numero_registro")
	private String numeroRegistro;

	@XmlElement(name = "nome_instrutor")
	private String nomeInstrutor;

	@XmlElement(name = "ar_correios")
	private String arCorreios;

	@XmlElement(name = "data")
	private String data;

	@XmlElement(name = "motivo")
	private String motivo;

	@XmlElement(name = "descricao")
	private String descricao;

	/**
	 * @return the numeroRegistro
	 */
	public String getNumeroRegistro() {
		return numeroRegistro;
	}

	/**
	 * @param numeroRegistro the numeroRegistro to set
	 */
	public void setNumeroRegistro(String numeroRegistro) {
		this.numeroRegistro = numeroRegistro;
	}

	/**
	 * @return the nomeInstrutor
	 */
	public String getNomeInstrutor() {
		return nomeInstrutor;
	}

	/**
	 * @param nomeInstrutor the nomeInstrutor to set
	 */
	public void setNomeInstrutor(String nomeInstrutor) {
		this.nomeInstrutor = nomeInstrutor;
	}

	/**
	 * @return the arCorreios
	 */
	public String getArCorreios() {
		return arCorreios;
	}

	/**
	 * @param arCorreios the arCorreios to set
	 */
	public void setArCorreios(String arCorreios) {
		this.arCorreios = arCorreios;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @return the motivo
	 */
	public String getMotivo() {
		return motivo;
	}

	/**
	 * @param motivo the motivo to set
	 */
	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	/**
	 * @return the descricao
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * @param descricao the descricao to set
	 */
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

}
