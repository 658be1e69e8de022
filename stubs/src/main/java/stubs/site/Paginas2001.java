/*
 * Serves the stubbed licence-data form as a session state machine: cnh sets 2001.etapa to 1, dados
 * to 2, confirmacao to 3 and envio to 4. From dados on, each step checks through naEtapa both the
 * stage before and the licence number stored by cnh. dados copies each field of DADOS into the
 * session under the 2001. prefix, and the receipt reads them back. Protocol numbers come from one
 * counter shared by all sessions in the process, starting at 1. comprovante accepts only the
 * number last issued to its own session.
 */
package stubs.site;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.site.Site.Pagina;
import stubs.site.Site.Resposta;

/**
 * Pages of the sending of a licence's course data (operation 2001), in the steps of one form: the
 * licence and certificate type (sdaf2104), the course data (sdaf2101), their confirmation
 * (sdaf2103), the sending (sdaf2200) and its receipt (sdaf2201). Each step needs the one before in
 * the same session and the licence of the first. Errors come back on the form sdaf2100 with the
 * message in its first row.
 */
final class Paginas2001 {

    private static final AtomicInteger PROTOCOLO = new AtomicInteger();
    private static final List<String> DADOS = List.of("codcertificado", "desccertificado", "dataemissao", "tipocnh",
            "codigocfc", "filialcfc", "cargahorariatotal", "datainicio", "datatermino", "siglacfc", "uf", "numregistroinst",
            "cpfInstrutor", "numregistrodiret", "numregistrocert", "numlivregistro", "categorias", "numfolhalivregistro",
            "municipioCFC");

    private Paginas2001() {
    }

    static void registra(Map<String, Pagina> paginas) {
        paginas.put("/sdaf/paginas/sdaf2100.asp", r -> Formulario.pagina("sdaf2104.asp", "ENVIO DE DADOS DE CNH", "",
                Map.of("tipooperador", "CFC", "uf", "MG")));
        paginas.put("/sdaf/paginas/sdaf2104.asp", Paginas2001::cnh);
        paginas.put("/sdaf/paginas/sdaf2101.asp", Paginas2001::dados);
        paginas.put("/sdaf/paginas/sdaf2103.asp", Paginas2001::confirmacao);
        paginas.put("/sdaf/paginas/sdaf2200.asp", Paginas2001::envio);
        paginas.put("/sdaf/paginas/sdaf2201.asp", Paginas2001::comprovante);
    }

    private static Resposta erro(String mensagem) throws Exception {
        return Formulario.pagina("sdaf2100.asp", mensagem, "", Map.of());
    }

    /**
     * True when the request carries the licence of this session's form and the form has reached
     * the step before.
     */
    private static boolean naEtapa(Requisicao r, String etapa) {
        return r.parametro("numcnh").equals(r.sessao().get("2001.numcnh")) && etapa.equals(r.sessao().get("2001.etapa"));
    }

    private static Resposta cnh(Requisicao r) throws Exception {
        String cpf = Dados.busca("candidato", "cnh", r.parametro("numcnh"));
        Map<String, String> curso = Dados.registro("curso", r.parametro("codcertificado"));
        if (cpf == null || curso == null) {
            return erro(cpf == null ? "CNH NAO ENCONTRADA" : "CERTIFICADO INVALIDO");
        }
        r.sessao().put("2001.numcnh", r.parametro("numcnh"));
        r.sessao().put("2001.nome", Dados.valor("candidato." + cpf + ".nome"));
        r.sessao().put("2001.modalidade", curso.get("modalidade"));
        r.sessao().put("2001.etapa", "1");
        Map<String, String> campos = new LinkedHashMap<>();
        campos.put("isencaofreq", "N");
        campos.put("codcertificado", r.parametro("codcertificado"));
        campos.put("desccertificado", curso.get("nome"));
        campos.put("cargahoraria", curso.get("carga"));
        campos.put("cargahorariaant", "0");
        campos.put("cargahorariacap", "0");
        campos.put("cargahorariaatu", curso.get("carga"));
        campos.put("testaant", "N");
        campos.put("cargahorariaRet", "0");
        campos.put("tipooperador", r.parametro("tipooperador"));
        campos.put("uf", r.parametro("uf"));
        campos.put("operacao", "I");
        campos.put("tipocnh", r.parametro("tipocnh"));
        campos.put("codigocfc", Dados.valor("usuario.logado.codigo_cfc"));
        campos.put("filialcfc", Dados.valor("usuario.logado.filial_cfc"));
        campos.put("municipioCFC", Dados.valor("usuario.logado.municipio"));
        campos.put("cpfInstrutor", "");
        return Formulario.pagina("sdaf2101.asp", r.sessao().get("2001.nome"), "", campos);
    }

    /**
     * The course data of an inclusion ("operacao" I, as the step before gave it), shown back for
     * confirmation with the date of registration.
     */
    private static Resposta dados(Requisicao r) throws Exception {
        if (!naEtapa(r, "1") || !r.parametro("operacao").equals("I")) {
            return erro("OPERACAO INVALIDA");
        }
        Map<String, String> campos = new LinkedHashMap<>();
        for (String campo : DADOS) {
            campos.put(campo, r.parametro(campo));
            r.sessao().put("2001." + campo, r.parametro(campo));
        }
        r.sessao().put("2001.tipooperador", r.parametro("tipooperador"));
        r.sessao().put("2001.etapa", "2");
        campos.put("datacadastro", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        campos.put("datavalidade", "");
        campos.put("modalidade", r.sessao().get("2001.modalidade"));
        campos.put("classificacao", "");
        campos.put("isencao", r.parametro("isencaofreq"));
        return Formulario.pagina("sdaf2103.asp", "CONFIRME OS DADOS DE " + r.sessao().get("2001.nome"), "", campos);
    }

    private static Resposta confirmacao(Requisicao r) throws Exception {
        if (!naEtapa(r, "2") || !r.parametro("numregistrocert").equals(r.sessao().get("2001.numregistrocert"))) {
            return erro("DADOS NAO CONFEREM");
        }
        r.sessao().put("2001.etapa", "3");
        return Formulario.pagina("sdaf2200.asp", "CONFIRMA O ENVIO?", "", Map.of("codcertificado", r.parametro("codcertificado"),
                "desccertificado", r.parametro("desccertificado"), "TipoOperador", r.sessao().get("2001.tipooperador"),
                "ufoperador", r.parametro("uf")));
    }

    private static Resposta envio(Requisicao r) throws Exception {
        if (!naEtapa(r, "3")) {
            return erro("ENVIO NAO CONFIRMADO");
        }
        String protocolo = String.valueOf(PROTOCOLO.incrementAndGet());
        r.sessao().put("2001.protocolo", protocolo);
        r.sessao().put("2001.etapa", "4");
        return Formulario.pagina("sdaf2201.asp", "DADOS ENVIADOS",
                "<tr><td><A href=\"sdaf2201.asp?protocolo=" + protocolo + "\">COMPROVANTE</A></td></tr>\n", Map.of());
    }

    private static Resposta comprovante(Requisicao r) throws Exception {
        if (!r.parametro("protocolo").equals(r.sessao().get("2001.protocolo"))) {
            return erro("PROTOCOLO INEXISTENTE");
        }
        Map<String, String> s = r.sessao();
        return Formulario.pagina("sdaf2104.asp", "COMPROVANTE DE ENVIO "
                + r.parametro("protocolo"), Formulario.linha("CNH:", s.get("2001.numcnh") + " - " + s.get("2001.nome"))
                + Formulario.linha("Certificado:", s.get("2001.numregistrocert") + " - " + s.get("2001.desccertificado"))
                + Formulario.linha("Curso:", s.get("2001.datainicio") + " a " + s.get("2001.datatermino"))
                + Formulario.linha("Emissão:", s.get("2001.dataemissao")), Map.of());
    }
}
