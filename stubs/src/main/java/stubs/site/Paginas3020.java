package stubs.site;

import java.util.Map;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the summary bulletin (operation 3020): the search form (sdaf0430) and the bulletin of
 * the candidate (sdaf0431) by CPF (cpfcnpj), or by number (prontuario) when the CPF is empty.
 */
final class Paginas3020 {

    private Paginas3020() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/sdaf/paginas/sdaf0430.asp", r -> Resposta.html(Site.modelo("sdaf0430", Map.of())));
        paginas.put("/sdaf/paginas/sdaf0431.asp", Paginas3020::boletim);
    }

    private static Resposta boletim(Requisicao r) throws Exception {
        String cpf = r.parametro("cpfcnpj");
        if (cpf.isEmpty()) {
            cpf = String.valueOf(Dados.busca("candidato", "numero", r.parametro("prontuario")));
        }
        Map<String, String> candidato = Paginas1000.candidato(cpf);
        if (candidato == null) {
            return Site.erro("CANDIDATO INEXISTENTE");
        }
        return Resposta.html(Site.modelo("sdaf0431", candidato));
    }
}
