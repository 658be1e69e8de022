/*
 * Specialises ObConsultaAcaoCategoria for adding a category: the constructor passes two fixed
 * action names to the superclass. Each link getter returns its page only when the stored etapa
 * equals that page's constant and throws IllegalArgumentException otherwise, so callers must
 * advance etapa before asking for each link. toString delegates to the inherited getFormPost, so
 * the body sent depends on the superclass's handling of the current step.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operacao")
@XmlAccessorType(value = XmlAccessType.NONE)
public class ObConsulta3016 extends ObConsultaAcaoCategoria {

	/**
	 * Starts with an empty code at the INFORMAR_DADOS step.
	 */
	public ObConsulta3016() {
		this("", INFORMAR_DADOS);
	}

	public ObConsulta3016(String codigoCiretran, int etapa) {
		super(codigoCiretran, etapa, "SolicitarAdicaoCategoria", "RetornoIs455");
	}

	@Override
	public String getLinkSolicitaoAcaoCategoria() {
		// Calling this at any other step throws, for example right after the no-argument
		// constructor, unless etapa has been moved to SOLICITAR_ACAO_CATEGORIA.
		if(getEtapa() != SOLICITAR_ACAO_CATEGORIA)
			throw new IllegalArgumentException("etapa != SOLICITAR_ACAO_CATEGORIA");
		return super.getLinkDetranMg() + "/habilitacao/cnh-e-permissao-para-dirigir/adicao-de-categoria/-/solicita_adicao_categoria_cnh/";
	}

	@Override
	public String getLinkSelecionaDataHoraExame() {
		if(getEtapa() != SELECIONAR_DATA_HORA_EXAME)
			throw new IllegalArgumentException("etapa != SELECIONAR_DATA_HORA_EXAME");
		return super.getLinkDetranMg() + "/habilitacao/cnh-e-permissao-para-dirigir/adicao-de-categoria/-/selecionar_data_hora_agendamento/";
	}

	@Override
	public String getLinkEmitiBoletimResumoGuiaDae() {
		if(getEtapa() != EMITIR_BOLETIM_RESUMO_GUIA_DAE)
			throw new IllegalArgumentException("etapa != EMITIR_BOLETIM_RESUMO_GUIA_DAE");
		return super.getLinkDetranMg() + "/habilitacao/cnh-e-permissao-para-dirigir/adicao-de-categoria/-/emite_boletim_resumo_para_condutor/";
	}

	@Override
	public String toString() {
		return getFormPost();
	}

	@Override
	public String getAcaoSolicitacaoHoraAjax() {
		// Returns a fixed path that repeats the RetornoIs455 name given to the constructor; unlike
		// the link getters, it does not depend on etapa.
		return "/RetornoIs455/RetornoIs455/";
	}
}
