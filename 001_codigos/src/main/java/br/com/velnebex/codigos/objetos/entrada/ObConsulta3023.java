/*
 * Produces the percent-encoded form body for the learner licence fee lookup from holder data
 * inherited from ObConsulta3000. Fee code 023 and value 003752 are fixed in the string. No link is
 * defined here, so any link comes from ObConsulta3000.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *
 * to Expedicao de Licenca de Aprendizagem
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta3023 extends ObConsulta3000 {
		
	@Override
	public String toString() {
		// Only spaces in the inserted values become '+', and a null getter result is written as
		// "null".
		return ("data%5BBuscarDadosTaxa%5D%5Bcodigo_taxa%5D=023&data%5BBuscarDadosTaxa%5D%5Bvalor_taxa%5D=003752&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_servico%5D=2&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_identificador%5D=40000&data%5BBuscarDadosTaxa%5D%5Bdescricao_taxa%5D=Expedicao+de+Licenca+de+Aprendizagem&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_periodo%5D=unidade%28s%29&data%5BBuscarDadosTaxa%5D%5Bidentidade%5D=" + this.getIdentidade() + "&data%5BBuscarDadosTaxa%5D%5Borgao_expedidor_identidade%5D=" + this.getOrgaoExp() + "&data%5BBuscarDadosTaxa%5D%5Bsigla_uf_orgao_expedidor%5D=" + this.getUfExp() + "&data%5BBuscarDadosTaxa%5D%5Bnome%5D=" + this.getNome() + "&data%5BBuscarDadosTaxa%5D%5Bcpf_cnpj_proprietario%5D=" + this.getCpf() + "&data%5BBuscarDadosTaxa%5D%5Bmunicipio%5D=" + this.getMunicipio()).replaceAll(" ", "+");
	}
}
