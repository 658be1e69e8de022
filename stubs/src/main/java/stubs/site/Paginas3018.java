package stubs.site;

import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubs.Pdf;
import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * The fee forms of www.detran.mg.gov.br (no login) that operations 3018 (fee 015, inscription for
 * the licence exam) and 3019 (fee 019, driving exam) fill in the browser. A GET shows the form:
 * the fee of the path, name, CPF and the municipalities of the data. Its POST answers the page
 * embedding the DAE guide, a PDF made from the posted data, or, for a CPF the data refuses, the
 * same page with the reason instead of the guide.
 */
final class Paginas3018 {

    private static final String FORMULARIO = "/component/servicosmg/servico/-/comum/buscar_dados_taxa/preencher_dados_habilitacao/2/";

    private Paginas3018() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put(FORMULARIO + "015/006503/40000/INSCRICAO_PARA_EXAME_DE_HABILITACAO/unidade(s)/", Paginas3018::taxa);
        paginas.put(FORMULARIO + "019/006503/40000/EXAME_DE_DIRECAO_OU_REPETENCIA/unidade(s)/", Paginas3018::taxa);
    }

    private static Resposta taxa(Requisicao r) throws Exception {
        if (r.metodo().equals("GET")) {
            String[] taxa = r.caminho().substring(FORMULARIO.length()).split("/");
            StringBuilder municipios = new StringBuilder();
            for (String municipio : Dados.valor("habilitacao.municipios").split("\\|")) {
                municipios.append("<option value=\"").append(municipio).append("\">").append(municipio).append("</option>");
            }
            String descricao = taxa[3].replace('_', ' ');
            return Resposta.html(Site.modelo("habilitacao_taxa", Map.of("descricao", descricao, "corpo",
                    Site.modelo("habilitacao_taxa_formulario", Map.of("codigo_taxa", taxa[0], "valor_taxa", taxa[1],
                            "descricao", descricao, "municipios", municipios.toString())))));
        }
        String campo = "data[BuscarDadosTaxa]";
        String cpf = r.parametro(campo + "[cpf_cnpj_proprietario]");
        String recusa = Dados.valor("habilitacao.recusa." + cpf);
        String guia;
        if (recusa.isEmpty()) {
            int valor = Integer.parseInt(r.parametro(campo + "[valor_taxa]"));
            byte[] pdf = Pdf.gera(List.of(
                    "DOCUMENTO DE ARRECADACAO ESTADUAL - DAE",
                    "Taxa: " + r.parametro(campo + "[codigo_taxa]") + " - " + r.parametro(campo + "[descricao_taxa]"),
                    String.format("Valor: R$ %d,%02d", valor / 100, valor % 100),
                    "Contribuinte: " + r.parametro(campo + "[nome]"),
                    "CPF/CNPJ: " + cpf,
                    "Municipio: " + r.parametro(campo + "[municipio]")));
            guia = "<embed type=\"application/pdf\" width=\"100%\" height=\"600\" src=\"data:application/pdf;base64,"
                    + Base64.getEncoder().encodeToString(pdf) + "\" />";
        } else {
            guia = "<p class=\"erro\">Não foi possível emitir o DAE: " + recusa + "</p>";
        }
        return Resposta.html(Site.modelo("habilitacao_taxa",
                Map.of("descricao", r.parametro(campo + "[descricao_taxa]"), "corpo", "<div id=\"plugin\">" + guia + "</div>")));
    }
}
