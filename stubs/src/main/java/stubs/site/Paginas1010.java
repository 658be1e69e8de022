package stubs.site;

import java.util.Map;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the learner licence issue (operation 1010): the menu (sdaf4400), the driving school's
 * form for the students' CPFs (sdaf4410), the licence check of a CPF (sdaf4411: the candidate's
 * data, or the site's message when the licence cannot be issued) and the licence itself (sdaf4412).
 */
final class Paginas1010 {

    private Paginas1010() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/sdaf/paginas/sdaf4400.asp", r -> Resposta.html(Site.modelo("sdaf4400", Map.of())));
        paginas.put("/sdaf/paginas/sdaf4410.asp",
                r -> Resposta.html(Site.modelo("sdaf4410", Dados.registro("usuario", "logado"))));
        paginas.put("/sdaf/paginas/sdaf4411.asp", r -> licenca("sdaf4411", r));
        paginas.put("/sdaf/paginas/sdaf4412.asp", r -> licenca("sdaf4412", r));
        paginas.put("/sdaf/paginas/sdaf4300_ajx2.asp", r -> Resposta.html(""));
    }

    /**
     * The candidate of cpf1 with the driving school's data, or the message that refuses the
     * licence.
     */
    private static Resposta licenca(String modelo, Requisicao r) throws Exception {
        Map<String, String> candidato = Paginas1000.candidato(r.parametro("cpf1"));
        if (candidato == null) {
            return Site.erro("CPF NAO CADASTRADO NA BASE ESTADUAL");
        }
        if (candidato.containsKey("licenca")) {
            return Site.erro(candidato.get("licenca"));
        }
        Map<String, String> cfc = Dados.registro("usuario", "logado");
        candidato.put("nome_cfc", cfc.get("nome"));
        candidato.put("codigo_cfc", cfc.get("codigo_cfc"));
        candidato.put("filial_cfc", cfc.get("filial_cfc"));
        return Resposta.html(Site.modelo(modelo, candidato));
    }
}
