package stubs.site;

import java.util.HashMap;
import java.util.Map;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the candidate lookup (operation 1000): candidate data (sdaf0329), the occurrences of
 * the candidate consulted in the session (sdaf0504) and the practical exam (sdaf0332/sdaf0333).
 */
final class Paginas1000 {

    private Paginas1000() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/sdaf/paginas/sdaf0329.asp", Paginas1000::dados);
        paginas.put("/sdaf/paginas/sdaf0504.asp", Paginas1000::ocorrencias);
        paginas.put("/sdaf/paginas/sdaf0332.asp", r -> Resposta.html(Site.modelo("sdaf0332", Map.of())));
        paginas.put("/sdaf/paginas/sdaf0333.asp", r -> pagina("sdaf0333", r.parametro("cpfCandidato")));
    }

    /**
     * The candidate by CPF, or by number when the CPF is empty; null when unknown.
     */
    static Map<String, String> candidato(String cpf) {
        Map<String, String> candidato = Dados.registro("candidato", cpf);
        if (candidato != null) {
            candidato = new HashMap<>(candidato);
            candidato.put("cpf", cpf);
        }
        return candidato;
    }

    private static Resposta pagina(String modelo, String cpf) throws Exception {
        Map<String, String> candidato = candidato(cpf);
        if (candidato == null) {
            return Site.erro("CANDIDATO INEXISTENTE");
        }
        return Resposta.html(Site.modelo(modelo, candidato));
    }

    private static Resposta dados(Requisicao r) throws Exception {
        String cpf = r.parametro("cpfCandidato");
        if (cpf.isEmpty() && !r.parametro("numCandidato").isEmpty()) {
            cpf = String.valueOf(Dados.busca("candidato", "numero", r.parametro("numCandidato")));
        }
        Map<String, String> candidato = candidato(cpf);
        if (candidato == null) {
            return Site.erro("CANDIDATO INEXISTENTE");
        }
        r.sessao().put("candidato", cpf);
        candidato.put("botao_ocorrencias", candidato.getOrDefault("ocorrencias", "").isEmpty() ? "" : "\"OCORRÊNCIAS\"");
        return Resposta.html(Site.modelo("sdaf0329", candidato));
    }

    /**
     * Occurrences of the candidate last consulted in this session, for the DRSP the form sends.
     */
    private static Resposta ocorrencias(Requisicao r) throws Exception {
        Map<String, String> candidato = candidato(r.sessao().getOrDefault("candidato", ""));
        if (candidato == null || !candidato.get("drsp").equals(r.parametro("ciretran"))) {
            return Site.erro("CANDIDATO INEXISTENTE");
        }
        StringBuilder linhas = new StringBuilder();
        for (String ocorrencia : candidato.getOrDefault("ocorrencias", "").split("\\|")) {
            String[] campo = ocorrencia.split(";");
            linhas.append("<tr><td width=\"5%\">").append(campo[0]).append("</td><td width=\"15%\">").append(campo[1])
                    .append("</td><td width=\"30%\">").append(campo[2]).append("</td><td width=\"50%\">")
                    .append(campo[3]).append("</td></tr>\n");
        }
        candidato.put("linhas", linhas.toString());
        return Resposta.html(Site.modelo("sdaf0504", candidato));
    }
}
