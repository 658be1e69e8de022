package stubs.site;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.Pdf;
import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the category requests on www.detran.mg.gov.br, no login (operations 3016, add a
 * category, form group SolicitarAdicaoCategoria and return group RetornoIs455, and 3031, change
 * category, SolicitarMudancaCategoria and RetornoIs457): the request (the driver's summary, or the
 * flash message for a driver the data does not hold), the exam date and time (the clinic's dates;
 * a clinic with no telephone has no Telefone line), the clinic's free hours for a date (or the
 * driver's booked or missed exam) and the summary bulletin, a PDF made from the posted data.
 */
final class PaginasAcaoCategoria {

    private static final String BASE = "/habilitacao/cnh-e-permissao-para-dirigir/";
    private static final String HORARIOS = BASE
            + "agendamento-e-ou-reagendamento-do-exame-medico-e-psicotecnico/-/ajax_buscar_horarios_disponiveis/";

    private PaginasAcaoCategoria() {
    }

    static void registra(Map<String, Pagina> paginas) {
        servico(paginas, "adicao-de-categoria", "solicita_adicao_categoria_cnh", "SolicitarAdicaoCategoria", "RetornoIs455");
        servico(paginas, "mudanca-de-categoria", "solicita_mudanca_categoria_cnh", "SolicitarMudancaCategoria", "RetornoIs457");
    }

    private static void servico(Map<String, Pagina> paginas, String servico, String solicitacao, String acao, String retorno) {
        String base = BASE + servico + "/-/";
        paginas.put(base + solicitacao + "/", r -> solicitacao(r, acao));
        paginas.put(base + "selecionar_data_hora_agendamento/", r -> dataHora(r, acao, retorno));
        paginas.put(HORARIOS + retorno + "/" + retorno + "/", r -> horarios(r, retorno));
        paginas.put(base + "emite_boletim_resumo_para_condutor/", r -> boletim(r, acao, retorno));
    }

    /**
     * The driver of the registro, with the birth date the request gives; null otherwise.
     */
    private static Map<String, String> condutor(Requisicao r, String acao) {
        String registro = r.parametro("data[" + acao + "][registro]");
        Map<String, String> condutor = Dados.registro("condutor", registro);
        if (condutor == null || !condutor.get("nascimento").equals(r.parametro("data[" + acao + "][data_nascimento]"))) {
            return null;
        }
        condutor = new HashMap<>(condutor);
        condutor.put("registro", registro);
        condutor.put("acao", acao);
        condutor.put("categoria_pretendida", r.parametro("data[" + acao + "][categoria_pretendida]"));
        return condutor;
    }

    /**
     * The page with the flash message the site shows for a driver it does not find.
     */
    private static Resposta aviso() throws Exception {
        return Resposta.html(Site.modelo("categoria_aviso",
                Map.of("mensagem", "Condutor não encontrado. Verifique o registro e a data de nascimento.")));
    }

    private static Resposta solicitacao(Requisicao r, String acao) throws Exception {
        Map<String, String> condutor = condutor(r, acao);
        return condutor == null ? aviso() : Resposta.html(Site.modelo("categoria_solicitacao", condutor));
    }

    private static Resposta dataHora(Requisicao r, String acao, String retorno) throws Exception {
        Map<String, String> condutor = condutor(r, acao);
        if (condutor == null) {
            return aviso();
        }
        Map<String, String> pagina = new HashMap<>(condutor);
        Dados.registro("clinica", condutor.get("clinica")).forEach((campo, valor) -> pagina.put("clinica_" + campo, valor));
        Dados.registro("servico_categoria", retorno).forEach((campo, valor) -> pagina.put("servico_" + campo, valor));
        StringBuilder datas = new StringBuilder();
        for (String data : horarios(condutor.get("clinica")).keySet()) {
            datas.append("<option value=\"").append(data).append("\">").append(data).append("</option>");
        }
        pagina.put("datas", datas.toString());
        pagina.put("retorno", retorno);
        String html = Site.modelo("categoria_data_hora", pagina);
        return Resposta.html(pagina.containsKey("clinica_telefone") ? html
                : html.replaceFirst("<div class=\"linha\"><div class=\"primeira_coluna\">Telefone</div>.*\n", ""));
    }

    /**
     * The clinic's free hours by date, from its "horarios" (DATE;HOUR,HOUR|...).
     */
    private static Map<String, List<String>> horarios(String clinica) {
        Map<String, List<String>> horarios = new LinkedHashMap<>();
        for (String dia : Dados.valor("clinica." + clinica + ".horarios").split("\\|")) {
            String[] campo = dia.split(";", 2);
            horarios.put(campo[0], campo[1].isEmpty() ? List.of() : List.of(campo[1].split(",")));
        }
        return horarios;
    }

    /**
     * The answer to the ajax call: the driver's booked or missed exam, else the clinic's free hours
     * on the date (yyyyMMdd) as options of a select, or that it has none (also when the clinic does
     * not serve the CIRETRAN of the code).
     */
    private static Resposta horarios(Requisicao r, String retorno) {
        Map<String, String> condutor = Dados.registro("condutor",
                String.valueOf(Dados.busca("condutor", "cpf", r.parametro("data[" + retorno + "][cpf]"))));
        if (condutor != null && condutor.containsKey("exame_agendado")) {
            return Resposta.html("<div>Exame agendado para " + condutor.get("exame_agendado") + " hs</div>");
        }
        if (condutor != null && condutor.containsKey("exame_nao_realizado")) {
            return Resposta.html("<div>Reagendar exame nao realizado " + condutor.get("exame_nao_realizado") + " hs</div>");
        }
        String clinica = r.parametro("data[" + retorno + "][codigo_clinica]");
        List<String> horas = !Dados.valor("clinica." + clinica + ".ciretran").equals(r.parametro("data[" + retorno + "][codigo_ciretran]"))
                ? List.of() : horarios(clinica).getOrDefault(data(r.parametro("data[" + retorno + "][data_exame]")), List.of());
        if (horas.isEmpty()) {
            return Resposta.html("<div>Nenhum registro encontrado</div>");
        }
        StringBuilder opcoes = new StringBuilder("<option value=\"\">Selecione</option>");
        for (String hora : horas) {
            opcoes.append("<option value=\"").append(hora).append("\">").append(hora).append("</option>");
        }
        return Resposta.html(opcoes.toString());
    }

    /**
     * yyyyMMdd as dd/MM/yyyy.
     */
    private static String data(String data) {
        return data.length() != 8 ? data : data.substring(6) + "/" + data.substring(4, 6) + "/" + data.substring(0, 4);
    }

    private static Resposta boletim(Requisicao r, String acao, String retorno) {
        String a = "data[" + acao + "]";
        String d = "data[" + retorno + "]";
        return Resposta.pdf(Pdf.gera(List.of(
                "DETRAN-MG - BOLETIM RESUMO PARA O CONDUTOR",
                "Servico: " + r.parametro(d + "[nome_servico]"),
                "Registro: " + r.parametro(a + "[registro]") + "   PGU: " + r.parametro("data[Retorno][numero_pgu]"),
                "Condutor: " + r.parametro("data[Retorno][nome_condutor]") + "   CPF: " + r.parametro(d + "[numero_cpf_condutor]"),
                "Nascimento: " + r.parametro(a + "[data_nascimento]"),
                "Categoria atual: " + r.parametro("data[Retorno][codigo_categoria_concedida]")
                        + "   Categoria pretendida: " + r.parametro(a + "[categoria_pretendida]"),
                "CIRETRAN: " + r.parametro(d + "[nome_ciretran]"),
                "Exame medico e psicologico: " + data(r.parametro(a + "[data_exame]")) + " as " + r.parametro(a + "[hora_exame]"),
                "Clinica: " + r.parametro(d + "[nome_clinica]"),
                "Taxa: " + r.parametro(d + "[codigo_taxa]") + "   Valor: " + r.parametro(d + "[valor_taxa]"))));
    }
}
