/*
 * Builds the form body for the licence data change fee lookup from holder data inherited from
 * ObConsulta3000. Codes 026 and 006004 are fixed in the text. No link is overridden here.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *
 * to Alteracao de Dados da Habilitacao
 */
@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta3026 extends ObConsulta3000 {
	
	
	
	@Override
	public String toString() {
		// It starts with _method=POST like ObConsulta3018 but uses percent-encoded field names
		// like ObConsulta3019. Spaces in the inserted values become '+'.
		return ("_method=POST&data%5BBuscarDadosTaxa%5D%5Bcodigo_taxa%5D=026&data%5BBuscarDadosTaxa%5D%5Bvalor_taxa%5D=006004&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_servico%5D=2&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_identificador%5D=40000&data%5BBuscarDadosTaxa%5D%5Bdescricao_taxa%5D=Alteracao+de+Dados+da+Habilitacao&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_periodo%5D=unidade%28s%29&data%5BBuscarDadosTaxa%5D%5Bidentidade%5D=" + this.getIdentidade() + "&data%5BBuscarDadosTaxa%5D%5Borgao_expedidor_identidade%5D=" + this.getOrgaoExp() + "&data%5BBuscarDadosTaxa%5D%5Bsigla_uf_orgao_expedidor%5D=" + this.getUfExp() + "&data%5BBuscarDadosTaxa%5D%5Bnome%5D=" + this.getNome() + "&data%5BBuscarDadosTaxa%5D%5Bcpf_cnpj_proprietario%5D=" + this.getCpf() + "&data%5BBuscarDadosTaxa%5D%5Bmunicipio%5D=" + this.getMunicipio()).replaceAll(" ", "+");
	}
}
