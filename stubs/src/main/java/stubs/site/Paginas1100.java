package stubs.site;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the exam dates and booking (operation 1100): the menu with the driving school's
 * ciretran (sdaf0500), the booking form with the ciretrans, places and shifts (sdaf0501), the dates
 * of a ciretran, place and shift (sdaf0501_ajx1), and the booking in three steps kept in the
 * session: the request (sdaf0502), its confirmation (sdaf0503) and the receipt (sdaf0326).
 */
final class Paginas1100 {

    private Paginas1100() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/sdaf/paginas/sdaf0500.asp",
                r -> Resposta.html(Site.modelo("sdaf0500", Dados.registro("usuario", "logado"))));
        paginas.put("/sdaf/paginas/sdaf0501.asp", Paginas1100::formulario);
        paginas.put("/sdaf/paginas/sdaf0501_ajx1.asp", r -> Resposta.html(Site.modelo("sdaf0501_ajx1", Map.of("datas",
                Paginas1020.opcoes(datas(r.parametro("ciretran"), r.parametro("localExame"), r.parametro("turno")))))));
        paginas.put("/sdaf/paginas/sdaf0502.asp", Paginas1100::agenda);
        paginas.put("/sdaf/paginas/sdaf0503.asp", r -> agendamento("sdaf0503", r));
        paginas.put("/sdaf/paginas/sdaf0326.asp", r -> agendamento("sdaf0326", r));
    }

    private static Resposta formulario(Requisicao r) throws Exception {
        if (Dados.registro("ciretran", r.parametro("ciretran")) == null) {
            return Site.erro("CIRETRAN INEXISTENTE");
        }
        StringBuilder ciretrans = new StringBuilder();
        for (String ciretran : Dados.registro("usuario", "logado").get("ciretrans").split("\\|")) {
            ciretrans.append("<td>").append(ciretran).append(" - ")
                    .append(Dados.registro("ciretran", ciretran).get("nome")).append("</td>");
        }
        return Resposta.html(Site.modelo("sdaf0501", Map.of("ciretran", r.parametro("ciretran"),
                "ciretrans", ciretrans.toString(), "locais", Paginas1020.opcoes(Dados.valor("exame.locais")),
                "turnos", Paginas1020.opcoes(Dados.valor("exame.turnos")))));
    }

    private static String datas(String ciretran, String local, String turno) {
        Map<String, String> registro = Dados.registro("ciretran", ciretran);
        return registro == null ? "" : registro.getOrDefault("datas." + local + "." + turno, "");
    }

    /**
     * The name of a code in a list of the data, "" when absent.
     */
    private static String nome(String lista, String codigo) {
        return Arrays.stream(lista.split("\\|")).map(item -> item.split(";"))
                .filter(campo -> campo[0].equals(codigo)).map(campo -> campo[1]).findFirst().orElse("");
    }

    /**
     * Books the candidate on a date the ciretran offers for the place and shift.
     */
    private static Resposta agenda(Requisicao r) throws Exception {
        Map<String, String> candidato = Paginas1000.candidato(r.parametro("cpfcnpj"));
        if (candidato == null) {
            return Site.erro("CANDIDATO INEXISTENTE");
        }
        String ciretran = r.parametro("ciretran");
        String data = r.parametro("datadoexame");
        String datas = datas(ciretran, r.parametro("localExame"), r.parametro("turno"));
        if (data.isEmpty() || !Arrays.asList(datas.split("\\|")).contains(data)) {
            return Site.erro("DATA DE EXAME NAO DISPONIVEL");
        }
        Map<String, String> agendamento = Map.of("cpf", candidato.get("cpf"), "exame", candidato.get("numero"),
                "ciretran", ciretran, "data", data, "local", r.parametro("localExame"), "turno", r.parametro("turno"));
        agendamento.forEach((campo, valor) -> r.sessao().put("agendamento." + campo, valor));
        return Resposta.html(Site.modelo("sdaf0502", candidato));
    }

    /**
     * The booking of this session: its confirmation with the exam's number, or the receipt of that
     * exam.
     */
    private static Resposta agendamento(String modelo, Requisicao r) throws Exception {
        Map<String, String> sessao = r.sessao();
        if (!sessao.containsKey("agendamento.exame")
                || modelo.equals("sdaf0326") && !sessao.get("agendamento.exame").equals(r.parametro("exame"))) {
            return Site.erro("NENHUM AGENDAMENTO EM ANDAMENTO");
        }
        Map<String, String> valores = new HashMap<>(Paginas1000.candidato(sessao.get("agendamento.cpf")));
        sessao.forEach((chave, valor) -> {
            if (chave.startsWith("agendamento.")) {
                valores.put(chave.substring("agendamento.".length()), valor);
            }
        });
        valores.put("ciretran_nome", Dados.registro("ciretran", valores.get("ciretran")).get("nome"));
        valores.put("local_nome", nome(Dados.valor("exame.locais"), valores.get("local")));
        valores.put("turno_nome", nome(Dados.valor("exame.turnos"), valores.get("turno")));
        return Resposta.html(Site.modelo(modelo, valores));
    }
}
