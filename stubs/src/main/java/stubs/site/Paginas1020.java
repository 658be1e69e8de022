package stubs.site;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the examiners' productivity (operation 1020): the filter form (sdaf7000: ciretrans of
 * the driving school, months, years) and the examiners' theory exam corrections of a ciretran in a
 * month (sdaf7010), with the percentages worked out from the data.
 */
final class Paginas1020 {

    private Paginas1020() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/sdaf/paginas/sdaf7000.asp", Paginas1020::filtros);
        paginas.put("/sdaf/paginas/sdaf7010.asp", Paginas1020::produtividade);
    }

    private static Resposta filtros(Requisicao r) throws Exception {
        Map<String, String> usuario = Dados.registro("usuario", "logado");
        StringBuilder cidades = new StringBuilder();
        for (String ciretran : usuario.get("ciretrans").split("\\|")) {
            cidades.append(opcao(ciretran, Dados.registro("ciretran", ciretran).get("nome")));
        }
        Map<String, String> valores = new HashMap<>(usuario);
        valores.putAll(Map.of("cidades", cidades.toString(), "meses", opcoes(Dados.valor("produtividade.meses")),
                "anos", opcoes(Dados.valor("produtividade.anos"))));
        return Resposta.html(Site.modelo("sdaf7000", valores));
    }

    private static String opcao(String valor, String texto) {
        return "<option value=\"" + valor + "\">" + texto + "</option>\n";
    }

    /**
     * Options of a list of the data: items "code;name", or bare codes shown as they are.
     */
    static String opcoes(String lista) {
        StringBuilder opcoes = new StringBuilder();
        for (String item : lista.split("\\|")) {
            if (!item.isEmpty()) {
                String[] campo = item.split(";");
                opcoes.append(opcao(campo[0], campo[campo.length - 1]));
            }
        }
        return opcoes.toString();
    }

    /**
     * One row per examiner: questions corrected, right answers and wrong ones, with their shares.
     */
    private static Resposta produtividade(Requisicao r) throws Exception {
        Map<String, String> ciretran = Dados.registro("ciretran", r.parametro("cidade"));
        if (ciretran == null) {
            return Site.erro("CIRETRAN INEXISTENTE");
        }
        String mes = "produtividade." + r.parametro("mesRef") + "." + r.parametro("anoRef");
        StringBuilder linhas = new StringBuilder();
        for (String examinador : ciretran.getOrDefault(mes, "").split("\\|")) {
            if (!examinador.isEmpty()) {
                String[] campo = examinador.split(";");
                int questoes = Integer.parseInt(campo[1]);
                int acertos = Integer.parseInt(campo[2]);
                linhas.append(String.format(Locale.forLanguageTag("pt-BR"),
                        "<tr><td>%s</td><td>%d</td><td>%d</td><td>%.2f%%</td><td>%d</td><td>%.2f%%</td></tr>%n",
                        campo[0], questoes, acertos, 100.0 * acertos / questoes, questoes - acertos,
                        100.0 * (questoes - acertos) / questoes));
            }
        }
        ciretran = new HashMap<>(ciretran);
        ciretran.put("linhas", linhas.toString());
        return Resposta.html(Site.modelo("sdaf7010", ciretran));
    }
}
