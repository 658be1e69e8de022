/*
 * Serves the stubbed certificate pages. consulta checks the candidate's total hours and each
 * theme's hours through Paginas1400, then stores the CPF in the session. inclusao removes that
 * CPF, so a second inclusion without a new consultation gives the error page. Dates are parsed as
 * dd/MM/yyyy. The approval index is the integer percentage of hours over the required hours; for
 * example, 45 of 40 gives 112.
 */
package stubs.site;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the course certificate inclusion (operation 2000): the school's codes (sdaf2350), the
 * consultation of a candidate's certificate of a course type (sdaf2351/sdaf2352), which checks the
 * hours the candidate attended against the course's and each theme's, and its inclusion (sdaf2353),
 * which checks the emission date and the instructor's link to the school.
 */
final class Paginas2000 {

    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private Paginas2000() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/sdaf/paginas/sdaf2349.asp", r -> Resposta.html(Site.modelo("principal", Dados.registro("usuario", "logado"))));
        paginas.put("/sdaf/paginas/sdaf2350.asp", r -> Formulario.pagina("sdaf2351.asp", "CERTIFICADO DE CURSO", "",
                Map.of("codigocfc", Dados.valor("usuario.logado.codigo_cfc"), "filialcfc", Dados.valor("usuario.logado.filial_cfc"))));
        paginas.put("/sdaf/paginas/sdaf2351.asp", Paginas2000::consulta);
        paginas.put("/sdaf/paginas/sdaf2352.asp", Paginas2000::consulta);
        paginas.put("/sdaf/paginas/sdaf2353.asp", Paginas2000::inclusao);
    }

    private static Resposta consulta(Requisicao r) throws Exception {
        String cpf = r.parametro("cpfcidadao");
        Map<String, String> candidato = Paginas1000.candidato(cpf);
        String curso = r.parametro("codcertificado").split("\\|")[0];
        Map<String, String> dadosCurso = Dados.registro("curso", curso);
        if (candidato == null || dadosCurso == null) {
            return Site.erro(candidato == null ? "CANDIDATO INEXISTENTE" : "CERTIFICADO INVALIDO");
        }
        List<String[]> aulas = Paginas1400.aulas(cpf, curso);
        int carga = Paginas1400.carga(aulas, null);
        int exigida = Integer.parseInt(dadosCurso.get("carga"));
        if (carga < exigida) {
            return Formulario.pagina("sdaf2349.asp", "O candidato não cumpriu a carga horária mínima exigida ("
                    + carga + " de " + exigida + ")", "", Map.of());
        }
        for (String[] tema : Paginas1400.temas(curso)) {
            if (Paginas1400.carga(aulas, tema[0]) < Integer.parseInt(tema[2])) {
                return Formulario.pagina("sdaf2349.asp", "Carga Horária incompleta no tema " + tema[1], "", Map.of());
            }
        }
        r.sessao().put("2000.certificado", cpf);
        Map<String, String> campos = new LinkedHashMap<>();
        campos.put("tipooperador", r.parametro("tipooperador"));
        campos.put("cfcEmissor", r.parametro("codigocfc") + r.parametro("filialcfc"));
        campos.put("modalidade", dadosCurso.get("modalidade"));
        campos.put("faltaMunicipio", "N");
        campos.put("municipioCFC", Dados.valor("usuario.logado.municipio"));
        campos.put("cargahorariatotal", String.valueOf(carga));
        campos.put("datainicio", aulas.get(0)[1]);
        campos.put("datatermino", aulas.get(aulas.size() - 1)[1]);
        campos.put("dataemissao", "");
        campos.put("retorno", "");
        campos.put("indiceAprov", String.valueOf(carga * 100 / exigida));
        return Formulario.pagina("sdaf2353.asp", candidato.get("nome") + " - " + dadosCurso.get("nome"),
                Formulario.linha("CPF:", cpf), campos);
    }

    private static Resposta inclusao(Requisicao r) throws Exception {
        String cpf = r.sessao().remove("2000.certificado");
        if (cpf == null) {
            return Site.erro("CERTIFICADO NAO CONSULTADO");
        }
        if (data(r.parametro("dataemissao")).isBefore(data(r.parametro("datatermino")))) {
            return Formulario.pagina("sdaf2349.asp", "DATA EMISSAO CERTIFICADO MENOR QUE DATA TERMINO", "", Map.of());
        }
        String vinculo = Dados.valor("instrutor." + r.parametro("cpfInstrutor") + ".vinculo");
        if (vinculo.isEmpty() || data(vinculo).isAfter(data(r.parametro("datainicio")))) {
            return Formulario.pagina("sdaf2349.asp", "INSTRUTOR DESVINCULADO NA DATA INICIO DO CURSO", "", Map.of());
        }
        return Formulario.pagina("sdaf2349.asp", "CERTIFICADO INCLUÍDO COM SUCESSO",
                Formulario.linha("CPF:", cpf) + Formulario.linha("Certificado:", r.parametro("numregistrocert")), Map.of());
    }

    private static LocalDate data(String data) {
        return LocalDate.parse(data, DATA);
    }
}
