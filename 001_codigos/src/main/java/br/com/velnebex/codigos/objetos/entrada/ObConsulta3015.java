/*
 * Gives ObConsulta3000 an "operacao" XML root and a form body. toString returns fixed fee
 * parameters followed by six values from the inherited getters, with keys percent-encoded as
 * data[BuscarDadosTaxa][...], where %5B and %5D are the brackets. The inherited values are
 * appended without encoding, so a name with spaces or accents must be encoded beforehand, and a
 * null field shows up as the text null.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operacao")
@XmlAccessorType(value = XmlAccessType.NONE)
public class ObConsulta3015 extends ObConsulta3000 {

	@Override
	public String toString() {
		return "data%5BBuscarDadosTaxa%5D%5Bcodigo_taxa%5D=015" +
				"&data%5BBuscarDadosTaxa%5D%5Bvalor_taxa%5D=005003" +
				"&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_servico%5D=2" +
				"&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_identificador%5D=40000" +
				"&data%5BBuscarDadosTaxa%5D%5Bdescricao_taxa%5D=Inscricao+Para+Exame+de+Habilitacao" +
				"&data%5BBuscarDadosTaxa%5D%5Bcodigo_tipo_periodo%5D=unidade%28s%29" +
				"&data%5BBuscarDadosTaxa%5D%5Bidentidade%5D=" + getIdentidade() +
				"&data%5BBuscarDadosTaxa%5D%5Borgao_expedidor_identidade%5D=" + getOrgaoExp() +
				"&data%5BBuscarDadosTaxa%5D%5Bsigla_uf_orgao_expedidor%5D=" + getUfExp() +
				"&data%5BBuscarDadosTaxa%5D%5Bnome%5D=" + getNome() +
				"&data%5BBuscarDadosTaxa%5D%5Bcpf_cnpj_proprietario%5D=" + getCpf() +
				"&data%5BBuscarDadosTaxa%5D%5Bmunicipio%5D=" + getMunicipio();
	}
}
