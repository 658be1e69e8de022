/*
 * Supplies the page link and form body for the driving exam fee lookup, using holder data
 * inherited from ObConsulta3000. Its field names have brackets and parentheses already
 * percent-encoded (%5B, %5D, %28, %29). Beyond name, CPF and municipality, the body also carries
 * the identity number, its issuing body and that body's state.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *
 * to Exame de Direcao ou Repitencia
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta3019 extends ObConsulta3000 {
	
	/**
	 * Because this overrides the inherited getLinkExamePratico, calls to that method on this class
	 * return this fee's path. The segments 2/019/006503/40000 mirror the body fields in toString.
	 */
	@Override
	public String getLinkExamePratico() {
		return super.getLinkDetranMg() + 
				"/component/servicosmg/servico/-/comum/buscar_dados_taxa/preencher_dados_habilitacao/2/019/006503/40000/EXAME_DE_DIRECAO_OU_REPETENCIA/unidade(s)/";
	}
	
	@Override
	public String toString() {		
		// Inserted values are not percent-encoded; only spaces become '+'.
		return ("data%5BBuscarDadosTaxa%5D%5Bcodigo_taxa%5D=019&data%5BBuscarDadosTaxa%5D%5Bvalor_taxa%5D=006503&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_servico%5D=2&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_identificador%5D=40000&data%5BBuscarDadosTaxa%5D%5Bdescricao_taxa%5D=Exame+de+Direcao+ou+Repetencia&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_periodo%5D=unidade%28s%29&data%5BBuscarDadosTaxa%5D%5Bidentidade%5D=" + this.getIdentidade() + "&data%5BBuscarDadosTaxa%5D%5Borgao_expedidor_identidade%5D=" + this.getOrgaoExp() + "&data%5BBuscarDadosTaxa%5D%5Bsigla_uf_orgao_expedidor%5D=" + this.getUfExp() + "&data%5BBuscarDadosTaxa%5D%5Bnome%5D=" + this.getNome() + "&data%5BBuscarDadosTaxa%5D%5Bcpf_cnpj_proprietario%5D=" + this.getCpf() + "&data%5BBuscarDadosTaxa%5D%5Bmunicipio%5D=" + this.getMunicipio()).replaceAll(" ", "+");
	}
}
