/*
 * Each instructor entry's semicolon fields fill LINHA's six slots in order, with the third used
 * twice.
 */
package stubs.site;

import java.util.Map;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Page of the instructor/director situation (operation 3010), sdaf0347: one row for each
 * instructor or director of the logged-in driving school (usuario.logado.instrutores).
 */
final class Paginas3010 {

    private static final String LINHA = "<tr><td align=\"center\">%1$s</td><td>%2$s</td><td align=\"center\">"
            + "<a href=\"sdaf0348.asp?ar=%3$s\" target=\"_blank\">%3$s</a></td><td>%4$s</td>"
            + "<td align=\"center\">%5$s</td><td>%6$s</td></tr>\n";

    private Paginas3010() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/sdaf/paginas/sdaf0347.asp", Paginas3010::situacao);
    }

    private static Resposta situacao(Requisicao r) throws Exception {
        StringBuilder linhas = new StringBuilder();
        for (String instrutor : Dados.valor("usuario.logado.instrutores").split("\\|")) {
            linhas.append(String.format(LINHA, (Object[]) instrutor.split(";", -1)));
        }
        return Resposta.html(Site.modelo("sdaf0347", Map.of("linhas", linhas.toString())));
    }
}
