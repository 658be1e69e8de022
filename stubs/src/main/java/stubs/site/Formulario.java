package stubs.site;

import java.io.IOException;
import java.util.Map;

import stubs.site.Site.Resposta;

/**
 * The site's plain form page (template formulario): a heading row, further table rows, and the
 * hidden fields that the next step of the form posts back to ACAO.
 */
final class Formulario {

    private Formulario() {
    }

    static Resposta pagina(String acao, String mensagem, String linhas, Map<String, String> campos) throws IOException {
        StringBuilder ocultos = new StringBuilder();
        campos.forEach((nome, valor) -> ocultos.append("<input type=\"hidden\" name=\"").append(nome)
                .append("\" value=\"").append(valor).append("\">\n"));
        return Resposta.html(Site.modelo("formulario",
                Map.of("acao", acao, "mensagem", mensagem, "linhas", linhas, "campos", ocultos.toString())));
    }

    /**
     * One table row of two cells, a label and its value.
     */
    static String linha(String rotulo, String valor) {
        return "<tr><td><b>" + rotulo + "</b></td><td>" + valor + "</td></tr>\n";
    }
}
