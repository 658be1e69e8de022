package stubs.site;

import java.util.Map;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the candidate inclusion (operation 1200): the menu (sdaf0400), the inclusion form
 * (sdaf0410), the candidate's data (sdaf0411), the confirmation (sdaf0412), the finalisation
 * (sdaf0413), its conclusion (sdaf0414) and the bulletin of the included candidate (sdaf0415). The
 * second copy of the bulletin (1210) is the bulletin page of Paginas3020. A CPF the data does not
 * hold gives the site's error page.
 */
final class Paginas1200 {

    private Paginas1200() {
    }

    static void registra(Map<String, Pagina> paginas) {
        for (String pagina : new String[] {"sdaf0400", "sdaf0410", "sdaf0414"}) {
            paginas.put("/sdaf/paginas/" + pagina + ".asp", r -> Resposta.html(Site.modelo(pagina, Map.of())));
        }
        for (String pagina : new String[] {"sdaf0411", "sdaf0412", "sdaf0413", "sdaf0415"}) {
            paginas.put("/sdaf/paginas/" + pagina + ".asp", r -> candidato(pagina, r.parametro("cpfcnpj")));
        }
    }

    private static Resposta candidato(String modelo, String cpf) throws Exception {
        Map<String, String> candidato = Paginas1000.candidato(cpf);
        if (candidato == null) {
            return Site.erro("CANDIDATO INEXISTENTE");
        }
        candidato.put("cfc", Dados.valor("usuario.logado.cfc"));
        candidato.put("nome_cfc", Dados.valor("usuario.logado.nome"));
        return Resposta.html(Site.modelo(modelo, candidato));
    }
}
