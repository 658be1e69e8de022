/*
 * Sends add-category (3016) and change-category (3031) requests to the running program and checks
 * the return code of each reply, the fields it echoes and, on success, the PDF bulletin embedded
 * in it. Every request goes through solicita, which fixes category, municipality and type, so only
 * the driver, birth date and the chosen date and hour decide the outcome. assertRetorno finds the
 * expected code by looking its key up in Parametros.getRetornos. assertBoletim decodes the Base64
 * content before searching it. The program is started once, before any test of the class sends.
 */
package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;
import br.com.velnebex.codigos.utils.Parametros;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Operations 3016 (add category) and 3031 (change category), both OperacaoAcaoCategoria, against
 * the drivers and clinics of the stand-in site's data.
 */
class OperacaoAcaoCategoriaTest {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    /**
     * The fields go in a fixed order, and category AB, BELO HORIZONTE and type A are the same in
     * every case, so the tests differ only in these five arguments.
     */
    private static String solicita(String operacao, String registro, String nascimento, String data, String hora)
            throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao(operacao,
                "<registro>" + registro + "</registro><data_nascimento>" + nascimento + "</data_nascimento>"
                + "<categoria>AB</categoria><municipio>BELO HORIZONTE</municipio><tipo>A</tipo>"
                + "<data_exame>" + data + "</data_exame><hora_exame>" + hora + "</hora_exame>"));
    }

    private static void assertRetorno(String chave, String resposta, String... dados) {
        // The code is looked up by key, not written into the test, so the check follows whatever
        // value the key maps to. The closing quote after the value stops a code such as 1 from
        // matching 10.
        assertTrue(resposta.contains("<retorno codigo=\"" + Parametros.getRetornos().getProperty(chave) + "\""), resposta);
        for (String dado : dados) {
            assertTrue(resposta.contains(dado), dado + " em " + resposta);
        }
    }

    /**
     * The reply's content is a PDF holding each of the data.
     */
    private static void assertBoletim(String resposta, String... dados) {
        // [^<]+ stops at the next tag, so only the first content element is taken, and an empty
        // one makes find() fail.
        Matcher conteudo = Pattern.compile("<conteudo>([^<]+)</conteudo>").matcher(resposta);
        assertTrue(conteudo.find(), resposta);
        // US-ASCII is enough for the "%PDF-" header and the plain text searched below; any
        // non-ASCII byte decodes to a replacement character, which is why every string checked in
        // the PDF is ASCII.
        String pdf = new String(Base64.getDecoder().decode(conteudo.group(1)), StandardCharsets.US_ASCII);
        assertTrue(pdf.startsWith("%PDF-"), pdf);
        for (String dado : dados) {
            assertTrue(pdf.contains(dado), dado + " em " + pdf);
        }
    }

    @Test
    void adicaoDeCategoriaEmiteOBoletimDoCondutor() throws Exception {
        // Driver, birth date, 15/04/2025 and 09:00 succeed here; the later tests change one of
        // these at a time to reach each other outcome.
        String resposta = solicita("3016", "04512378960", "10/05/1988", "15/04/2025", "09:00");
        assertRetorno("SUCESSO", resposta, "<clinica>", "CLINICA SAO LUCAS");
        assertBoletim(resposta, "ADICAO DE CATEGORIA", "04512378960", "CARLOS EDUARDO PEREIRA", "11144477735",
                "Categoria atual: B", "15/04/2025 as 09:00");
    }

    /**
     * The clinic's name holds an ampersand, which reaches the bulletin only inside its form field.
     */
    @Test
    void mudancaDeCategoriaEmiteOBoletimDoCondutor() throws Exception {
        // A second driver and clinic; the clinic field must keep its "&" when the PDF is built.
        String resposta = solicita("3031", "06698745321", "03/11/1992", "14/04/2025", "13:30");
        assertRetorno("SUCESSO", resposta);
        assertBoletim(resposta, "MUDANCA DE CATEGORIA", "06698745321", "ANA PAULA FERREIRA", "22233344405",
                "Clinica: CLINICA VIDA & SAUDE", "14/04/2025 as 13:30");
    }

    @Test
    void condutorQueOSiteNaoEncontraRecebeOAvisoDoSite() throws Exception {
        // Only the birth date differs from the successful 3016 request, and that alone brings back
        // the site's not-found message in the reply.
        assertRetorno("ERRO_GENERICO", solicita("3016", "04512378960", "01/01/1990", "15/04/2025", "09:00"),
                "Condutor não encontrado");
    }

    @Test
    void paginaDeDataSemALinhaDoTelefoneFalhaSemBoletim() throws Exception {
        // Only the code is checked: a failed search must still produce a reply carrying
        // FALHA_PESQUISA, with no bulletin data to look for.
        assertRetorno("FALHA_PESQUISA", solicita("3016", "09911122233", "12/12/1990", "15/04/2025", "09:00"));
    }

    @Test
    void exameMarcadoOuNaoRealizadoEDiaSemHorarioVoltamSemBoletim() throws Exception {
        // The reply carries the exam already on record, not the slot asked for: 15/04 at 09:00 is
        // requested, 22/04 at 10:00 comes back.
        assertRetorno("EXAME_JA_AGENDADO", solicita("3016", "07788899900", "21/08/1979", "15/04/2025", "09:00"),
                "<data_exame>22/04/2025</data_exame>", "<hora_exame>10:00</hora_exame>");
        assertRetorno("REAGENDAR_EXAME", solicita("3031", "08899900011", "30/01/1995", "14/04/2025", "13:30"),
                "<data_exame>02/04/2025</data_exame>", "<hora_exame>08:30</hora_exame>");
        // The date is one day after the successful case, 16/04 instead of 15/04, with everything
        // else equal, and the answer is DATA_SEM_REGISTRO.
        assertRetorno("DATA_SEM_REGISTRO", solicita("3016", "04512378960", "10/05/1988", "16/04/2025", "09:00"));
    }

    @Test
    void dataOuHoraForaDaAgendaDevolveAsOpcoesDaClinica() throws Exception {
        // A date outside the agenda returns the clinic's dates, among them 15/04/2025, the date
        // the successful case books.
        assertRetorno("RETORNO_DATA_EXAME", solicita("3016", "04512378960", "10/05/1988", "30/04/2025", "09:00"),
                "<data_exame>15/04/2025</data_exame>", "<data_exame>22/04/2025</data_exame>");
        // 11:00 on an open day is not offered; the reply lists that day's hours, which include
        // 08:00 and 10:00.
        assertRetorno("RETORNO_HORA_EXAME", solicita("3016", "04512378960", "10/05/1988", "15/04/2025", "11:00"),
                "<hora_exame>08:00</hora_exame>", "<hora_exame>10:00</hora_exame>");
    }
}
