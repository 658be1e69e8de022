/*
 * Configures the category change flow of ObConsultaAcaoCategoria by passing two fixed names to the
 * parent constructor. Each link getter returns its path only when the current etapa equals its
 * step; otherwise it throws IllegalArgumentException. Callers must therefore set etapa to the
 * matching step before asking for each link. The Ajax action path is fixed and repeats the second
 * constructor name.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *
 * to Mudanca de Categoria
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta3031 extends ObConsultaAcaoCategoria {

	/**
	 * Defaults to an empty codigoCiretran and the INFORMAR_DADOS step.
	 */
	public ObConsulta3031() {
		this("", INFORMAR_DADOS);
	}

	public ObConsulta3031(String codigoCiretran, int etapa) {
		super(codigoCiretran, etapa, "SolicitarMudancaCategoria", "RetornoIs457");
	}

	@Override
	public String getLinkSolicitaoAcaoCategoria() {
		// For example, with etapa at INFORMAR_DADOS this throws instead of returning a link. The
		// other two getters guard their own steps the same way.
		if (getEtapa() != SOLICITAR_ACAO_CATEGORIA) {
			throw new IllegalArgumentException("etapa != SOLICITAR_ACAO_CATEGORIA");
		}

		return super.getLinkDetranMg() + "/habilitacao/cnh-e-permissao-para-dirigir/mudanca-de-categoria/-/"
				+ "solicita_mudanca_categoria_cnh/";
	}
	
	@Override
	public String getLinkSelecionaDataHoraExame() {
		if (getEtapa() != SELECIONAR_DATA_HORA_EXAME) {
			throw new IllegalArgumentException("etapa != SELECIONAR_DATA_HORA_EXAME");
		}

		return super.getLinkDetranMg() + "/habilitacao/cnh-e-permissao-para-dirigir/mudanca-de-categoria/-/"
				+ "selecionar_data_hora_agendamento/";
	}
	
	@Override
	public String getLinkEmitiBoletimResumoGuiaDae() {
		if (getEtapa() != EMITIR_BOLETIM_RESUMO_GUIA_DAE) {
			throw new IllegalArgumentException("etapa != EMITIR_BOLETIM_RESUMO_GUIA_DAE");
		}

		return super.getLinkDetranMg() + "/habilitacao/cnh-e-permissao-para-dirigir/mudanca-de-categoria/-/"
				+ "emite_boletim_resumo_para_condutor/";
	}

	@Override
	public String toString() {
		// The body is taken from the parent's getFormPost, not built here.
		return getFormPost();
	}
	
	@Override
	public String getAcaoSolicitacaoHoraAjax() {
		// The segments repeat "RetornoIs457", the last name passed to super in the constructor, so
		// the two should change together.
		return "/RetornoIs457/RetornoIs457/";
	}
}
