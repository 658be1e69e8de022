/*
 * Serves the stubbed course pages from the key-value data in Dados, splitting pipe-separated lists
 * and semicolon-separated fields. temas, aulas and carga are shared with Paginas2000. aulas keeps
 * only the classes whose theme belongs to the course, and carga sums their sixth field. The
 * attendance page's night share is the integer percentage of hours in classes starting at or after
 * 18:00; for example, 6 of 20 hours gives 30%.
 */
package stubs.site;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the school's courses: a candidate's class attendance in the course whose roster holds
 * them (sdaf3170, operation 1400), and the class closing (operation 1401): the school's courses
 * (sdaf3150) and each course's students with their hours (sdaf3151).
 */
final class Paginas1400 {

    private Paginas1400() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/sdaf/paginas/sdaf3100.asp", r -> Resposta.html(Site.modelo("principal", Dados.registro("usuario", "logado"))));
        paginas.put("/sdaf/paginas/sdaf3170.asp", Paginas1400::frequencia);
        paginas.put("/sdaf/paginas/sdaf3150.asp", Paginas1400::cursos);
        paginas.put("/sdaf/paginas/sdaf3151.asp", Paginas1400::alunos);
    }

    /**
     * The themes of the course, each codigo;descricao;carga.
     */
    static List<String[]> temas(String curso) {
        List<String[]> temas = new ArrayList<>();
        for (String tema : Dados.valor("curso." + curso + ".temas").split("\\|")) {
            temas.add(tema.split(";"));
        }
        return temas;
    }

    /**
     * The candidate's classes in the themes of the course, each
     * tema;data;chegada;inicio;saida;carga;situacao, in the order of the data.
     */
    static List<String[]> aulas(String cpf, String curso) {
        List<String> codigos = new ArrayList<>();
        temas(curso).forEach(tema -> codigos.add(tema[0]));
        List<String[]> aulas = new ArrayList<>();
        for (String aula : Dados.valor("candidato." + cpf + ".aulas").split("\\|")) {
            String[] campo = aula.split(";");
            if (codigos.contains(campo[0])) {
                aulas.add(campo);
            }
        }
        return aulas;
    }

    /**
     * Hours of the classes, all of them or those of one theme (null for all).
     */
    static int carga(List<String[]> aulas, String tema) {
        int carga = 0;
        for (String[] aula : aulas) {
            if (tema == null || tema.equals(aula[0])) {
                carga += Integer.parseInt(aula[5]);
            }
        }
        return carga;
    }

    private static Resposta frequencia(Requisicao r) throws Exception {
        if (r.metodo().equals("GET")) {
            return Formulario.pagina("sdaf3170.asp", "CONSULTA DE FREQUÊNCIA", "", Map.of());
        }
        String cpf = r.parametro("cpfCandidato");
        Map<String, String> candidato = Paginas1000.candidato(cpf);
        String curso = null;
        for (String codigo : Dados.valor("usuario.logado.cursos").split("\\|")) {
            if (List.of(Dados.valor("curso." + codigo + ".alunos").split("\\|")).contains(cpf)) {
                curso = codigo;
            }
        }
        if (candidato == null || curso == null) {
            return Site.erro("CANDIDATO INEXISTENTE");
        }
        StringBuilder legenda = new StringBuilder();
        for (String[] tema : temas(curso)) {
            legenda.append("<tr><td align=left>").append(tema[0]).append("</td><td align=left>").append(tema[1])
                    .append("</b></td><td align=left>").append(tema[2]).append("</td></tr>\n");
        }
        List<String[]> aulas = aulas(cpf, curso);
        StringBuilder linhas = new StringBuilder();
        int noturna = 0;
        for (String[] a : aulas) {
            linhas.append("<tr><td width=\"10%\" align=left>").append(a[1]).append("</td><td width=\"5%\" align=center>")
                    .append(a[0]).append("</td><td width=\"10%\"align=center>").append(a[2])
                    .append("</td><td width=\"12%\"align=center>").append(a[3]).append("</td><td width=\"11%\"align=center>")
                    .append(a[1]).append("</td><td width=\"10%\"align=center>").append(a[4])
                    .append("</td><td width=\"14%\" align=center>").append(a[5]).append("</td><td>").append(a[6])
                    .append("</td></tr>\n");
            noturna += a[3].compareTo("18:00") >= 0 ? Integer.parseInt(a[5]) : 0;
        }
        int total = carga(aulas, null);
        candidato.put("codigo_cfc", Dados.valor("usuario.logado.codigo_cfc"));
        candidato.put("curso", curso);
        candidato.put("curso_nome", Dados.valor("curso." + curso + ".nome"));
        candidato.put("carga_exigida", Dados.valor("curso." + curso + ".carga"));
        candidato.put("legenda", legenda.toString());
        candidato.put("aulas", linhas.toString());
        candidato.put("total", String.valueOf(total));
        candidato.put("noturno", (total == 0 ? 0 : noturna * 100 / total) + "%");
        return Resposta.html(Site.modelo("sdaf3170", candidato));
    }

    private static Resposta cursos(Requisicao r) throws Exception {
        StringBuilder linhas = new StringBuilder();
        for (String curso : Dados.valor("usuario.logado.cursos").split("\\|")) {
            Map<String, String> dados = Dados.registro("curso", curso);
            linhas.append("<tr><td><a href='sdaf3151.asp?curso=").append(curso).append("'><font size=2>")
                    .append(dados.get("nome")).append("</font></a></td><td><font size=2>").append(dados.get("situacao"))
                    .append("</font></td><td><font size=2>").append(dados.get("inicio")).append("</font></td></tr>\n");
        }
        return Formulario.pagina("sdaf3150.asp", "FECHAMENTO DE AULAS", linhas.toString(), Map.of());
    }

    /**
     * The course's students, numbered from 1: name, CPF and the hours they attended.
     */
    private static Resposta alunos(Requisicao r) throws Exception {
        String curso = r.parametro("curso");
        Map<String, String> dados = Dados.registro("curso", curso);
        if (dados == null) {
            return Site.erro("CURSO INEXISTENTE");
        }
        StringBuilder linhas = new StringBuilder();
        int numero = 1;
        for (String cpf : dados.get("alunos").split("\\|")) {
            linhas.append("<tr><td width=\"42%\"><font size=2>").append(Dados.valor("candidato." + cpf + ".nome"))
                    .append("</font></td><td><input type=\"hidden\" name=\"numcpf").append(numero).append("\" value=\"")
                    .append(cpf).append("\"><input type=\"text\" name=\"tempoaula").append(numero).append("\" value=\"")
                    .append(carga(aulas(cpf, curso), null)).append("\"></td></tr>\n");
            numero++;
        }
        return Formulario.pagina("sdaf3151.asp", dados.get("nome"), linhas.toString(), Map.of());
    }
}
