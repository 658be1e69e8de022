package stubs.site;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import stubs.Pdf;
import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * The DAE payment guide of www.detran.mg.gov.br (operations 3015, 3023, 3026), no session needed:
 * the posted tax and person make a PDF guide; a municipality the site does not know
 * (dae.municipios) gives the site's XHTML error page.
 */
final class Paginas3015 {

    private Paginas3015() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/component/servicosmg/servico/-/comum/buscar_dados_taxa/emitir_guia_dae/", Paginas3015::guia);
    }

    private static Resposta guia(Requisicao r) throws Exception {
        UnaryOperator<String> campo = nome -> r.parametro("data[BuscarDadosTaxa][" + nome + "]");
        String municipio = campo.apply("municipio").toUpperCase();
        if (!List.of(Dados.valor("dae.municipios").split("\\|")).contains(municipio)) {
            return Resposta.html(Site.modelo("dae_erro", Map.of("mensagem", "Município não encontrado: " + municipio)));
        }
        return Resposta.pdf(Pdf.gera(List.of("DETRAN-MG - DOCUMENTO DE ARRECADACAO ESTADUAL (DAE)",
                "Taxa " + campo.apply("codigo_taxa") + ": " + campo.apply("descricao_taxa"),
                "Valor: R$ " + new BigDecimal(campo.apply("valor_taxa")).movePointLeft(2).toPlainString().replace('.', ','),
                "Nome: " + campo.apply("nome"),
                "CPF: " + campo.apply("cpf_cnpj_proprietario"),
                "Identidade: " + campo.apply("identidade") + " " + campo.apply("orgao_expedidor_identidade") + "/"
                        + campo.apply("sigla_uf_orgao_expedidor"),
                "Municipio: " + municipio)));
    }
}
