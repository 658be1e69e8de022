package stubs.site;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the practical exam booking (operation 1300): the school's vehicles (sdaf1010), the exam
 * places a vehicle can book (sdaf1010_ajx1), the booking of candidates on a vehicle and place
 * (sdaf1011), its confirmation with the candidates' DAE numbers (sdaf1012) and the exam form of the
 * booking confirmed in the session (sdaf0341).
 */
final class Paginas1300 {

    private Paginas1300() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/sdaf/paginas/sdaf1000.asp", r -> Resposta.html(Site.modelo("principal", Dados.registro("usuario", "logado"))));
        paginas.put("/sdaf/paginas/sdaf1010.asp", Paginas1300::veiculos);
        paginas.put("/sdaf/paginas/sdaf1010_ajx1.asp", Paginas1300::locais);
        paginas.put("/sdaf/paginas/sdaf1011.asp", Paginas1300::marcacao);
        paginas.put("/sdaf/paginas/sdaf1012.asp", Paginas1300::confirmacao);
        paginas.put("/sdaf/paginas/sdaf0341.asp", Paginas1300::ficha);
    }

    private static String select(String nome, List<String> codigos, String tipo) {
        StringBuilder select = new StringBuilder("<select name=\"" + nome + "\"><option value=\"\">SELECIONE</option>");
        for (String codigo : codigos) {
            select.append("<option value=\"").append(codigo).append("\">")
                    .append(Dados.valor(tipo + "." + codigo + ".nome")).append("</option>");
        }
        return select.append("</select>\n").toString();
    }

    private static Resposta veiculos(Requisicao r) throws Exception {
        Map<String, String> usuario = Dados.registro("usuario", "logado");
        return Formulario.pagina("sdaf1011.asp", "MARCAÇÃO DE EXAME PRÁTICO",
                select("veiculo", List.of(usuario.get("veiculos").split("\\|")), "veiculo"),
                Map.of("codigoCFC", usuario.get("codigo_cfc"), "filialCFC", usuario.get("filial_cfc")));
    }

    /**
     * The exam places of the vehicle, the fragment the booking page loads for the chosen vehicle.
     */
    private static Resposta locais(Requisicao r) throws Exception {
        Map<String, String> veiculo = Dados.registro("veiculo", r.parametro("ID"));
        if (veiculo == null) {
            return Site.erro("VEICULO INEXISTENTE");
        }
        return Resposta.html(select("LocalDoExame", List.of(veiculo.get("locais").split("\\|")), "local"));
    }

    /**
     * Books the candidates (cpf1..cpfN) on the school's vehicle and exam place, and answers the
     * hidden fields of the confirmation: the DAE numbers of each candidate.
     */
    private static Resposta marcacao(Requisicao r) throws Exception {
        Map<String, String> usuario = Dados.registro("usuario", "logado");
        Map<String, String> veiculo = Dados.registro("veiculo", r.parametro("veiculo"));
        String local = r.parametro("LocalDoExame");
        if (!(usuario.get("codigo_cfc") + usuario.get("filial_cfc")).equals(r.parametro("codigoCFC") + r.parametro("filialCFC"))) {
            return Site.erro("CFC NAO AUTORIZADO");
        }
        if (veiculo == null || !veiculo.get("placa").equals(r.parametro("placa"))) {
            return Site.erro("VEICULO NAO CADASTRADO PARA O CFC");
        }
        if (!List.of(veiculo.get("locais").split("\\|")).contains(local)) {
            return Site.erro("LOCAL DE EXAME INVALIDO PARA O VEICULO");
        }
        Map<String, String> campos = new LinkedHashMap<>();
        List<String> cpfs = new ArrayList<>();
        StringBuilder linhas = new StringBuilder();
        for (int i = 1; i <= Integer.parseInt(r.parametro("quantAlunos")); i++) {
            Map<String, String> candidato = Paginas1000.candidato(r.parametro("cpf" + i));
            if (candidato == null) {
                return Site.erro("CANDIDATO INEXISTENTE");
            }
            String[] daes = candidato.get("daes").split(";");
            campos.put("nrDaeSolic1" + i, daes[0]);
            campos.put("nrDaeSolic2" + i, daes[1]);
            cpfs.add(candidato.get("cpf"));
            linhas.append(Formulario.linha(candidato.get("numero"), candidato.get("nome")));
        }
        Map<String, String> primeiro = Paginas1000.candidato(cpfs.get(0));
        campos.put("tipoMarcacao", r.parametro("tipoAluno1"));
        campos.put("certificado", "S");
        campos.put("menorValidade", primeiro.get("validade_medico"));
        campos.put("maiorInterticio", "");
        campos.put("menorVencimento", primeiro.get("validade_psicologico"));
        campos.put("menorLicenca", "");
        campos.put("contLocal", local);
        r.sessao().put("1300.marcacao", String.join("|", r.parametro("veiculo"), local, String.join(",", cpfs)));
        r.sessao().remove("1300.confirmada");
        return Formulario.pagina("sdaf1012.asp", "CONFIRME A MARCAÇÃO", linhas.toString(), campos);
    }

    /**
     * Confirms the booking made in this session when vehicle, place and each candidate's DAE
     * numbers come back as they were given, and answers the hidden fields of the form: the place's
     * CIRETRAN and week, and the candidates' numbers.
     */
    private static Resposta confirmacao(Requisicao r) throws Exception {
        String[] marcacao = r.sessao().getOrDefault("1300.marcacao", "||").split("\\|", -1);
        boolean confere = marcacao[0].equals(r.parametro("veiculo")) && marcacao[1].equals(r.parametro("LocalDoExame"));
        String[] cpfs = marcacao[2].split(",");
        for (int i = 1; confere && i <= cpfs.length; i++) {
            String daes = Dados.valor("candidato." + cpfs[i - 1] + ".daes");
            confere = daes.equals(r.parametro("nrDaeSolic1" + i) + ";" + r.parametro("nrDaeSolic2" + i));
        }
        if (!confere) {
            return Site.erro("MARCACAO NAO CONFERE");
        }
        r.sessao().put("1300.confirmada", marcacao[2]);
        List<String> numeros = new ArrayList<>();
        for (String cpf : cpfs) {
            numeros.add(Paginas1000.candidato(cpf).get("numero"));
        }
        return Formulario.pagina("sdaf0341.asp", "MARCAÇÃO CONFIRMADA", "", Map.of("ciretran",
                Dados.valor("local." + marcacao[1] + ".ciretran"), "codCand", String.join(",", numeros),
                "codSemana", Dados.valor("local." + marcacao[1] + ".semana")));
    }

    /**
     * The exam form of the booking confirmed in this session: school, vehicle, place, date and the
     * candidates.
     */
    private static Resposta ficha(Requisicao r) throws Exception {
        Map<String, String> usuario = Dados.registro("usuario", "logado");
        String[] marcacao = r.sessao().getOrDefault("1300.marcacao", "||").split("\\|", -1);
        Map<String, String> veiculo = Dados.registro("veiculo", r.parametro("codVeiculo"));
        Map<String, String> local = Dados.registro("local", marcacao[1]);
        if (!marcacao[2].equals(r.sessao().get("1300.confirmada")) || !marcacao[0].equals(r.parametro("codVeiculo"))
                || !veiculo.get("placa").equals(r.parametro("codPlaca")) || !local.get("semana").equals(r.parametro("codSemana"))) {
            return Site.erro("MARCACAO INEXISTENTE");
        }
        StringBuilder candidatos = new StringBuilder();
        for (String cpf : marcacao[2].split(",")) {
            Map<String, String> candidato = Paginas1000.candidato(cpf);
            candidatos.append(Formulario.linha("Candidato " + candidato.get("numero") + ":", candidato.get("nome") + " - CPF " + cpf));
        }
        Map<String, String> campos = new LinkedHashMap<>(local);
        campos.put("cfc", usuario.get("nome") + " - " + r.parametro("codCFC"));
        campos.put("veiculo", veiculo.get("nome") + " - " + veiculo.get("placa"));
        campos.put("candidatos", candidatos.toString());
        return Resposta.html(Site.modelo("sdaf0341", campos));
    }
}
