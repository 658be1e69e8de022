/*
 * Builds the request pieces for the exam registration fee lookup from holder data inherited from
 * ObConsulta3000. It produces a page link under the inherited base link and a form body that mixes
 * fixed fee fields with the holder's name, CPF and municipality. The body is obtained through
 * toString.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *
 * to Inscrição para exame prático
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta3018 extends ObConsulta3000 {

	/**
	 * The path is appended to getLinkDetranMg. Its segments 015/006503/40000 repeat the
	 * codigo_taxa, valor_taxa and codigo_tipo_identificador values sent by toString, so a change
	 * to one should be matched in the other.
	 */
	public String getLinkExamePraticoDAE() {
		return super.getLinkDetranMg() + 
				"/component/servicosmg/servico/-/comum/buscar_dados_taxa/preencher_dados_habilitacao/2/015/006503/40000/INSCRICAO_PARA_EXAME_DE_HABILITACAO/unidade(s)/";
	}
	
	@Override
	public String toString() {
		// Values are concatenated as they are. replaceAll then turns every space in the whole
		// string into '+', e.g. "Belo Horizonte" becomes "Belo+Horizonte". Other characters pass
		// through unchanged, and a null getter result is written as "null".
		return ("_method=POST&data[BuscarDadosTaxa][codigo_taxa]=015&data[BuscarDadosTaxa][valor_taxa]=006503&data[BuscarDadosTaxa][codigo_tipo_servico]=2&data[BuscarDadosTaxa][codigo_tipo_identificador]=40000&data[BuscarDadosTaxa][descricao_taxa]=Inscricao+Para+Exame+de+Habilitacao&data[BuscarDadosTaxa][codigo_tipo_periodo]=unidade(s)&data[BuscarDadosTaxa][nome]=" + this.getNome() + "&data[BuscarDadosTaxa][cpf_cnpj_proprietario]=" + this.getCpf() + "&data[BuscarDadosTaxa][municipio]=" + this.getMunicipio()).replaceAll(" ", "+");
	}
}
