/*
 * Checks operation 1300, practical exam booking. chave_pesquisa 1 lists vehicles with their exam
 * locations. 2 books a student and returns a form as a Base64 PDF, whose text is read with the
 * pdftotext command. 3 is rejected. marcacao builds the booking body around one CPF, so the
 * success and missing-candidate cases differ only there.
 */
package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Operacao1300Test {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    private static String envia(String corpo) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao("1300", corpo));
    }

    private static String marcacao(String cpf) {
        // Vehicle 101 and location 12 are a pair the listing returns, with plate HMG1A23 and
        // student type 1.
        return "<veiculo>101</veiculo><placa>HMG1A23</placa><local_exame>12</local_exame><aluno><tipo>1</tipo>"
                + "<cpf>" + cpf + "</cpf><renach>MG001</renach><pgu>0</pgu></aluno><chave_pesquisa>2</chave_pesquisa>";
    }

    private static void assertCodigo(String chave, String resposta) {
        assertTrue(resposta.contains(ProgramaEmExecucao.codigo(chave)), resposta);
    }

    @Test
    void veiculosComSeusLocaisDeExame() throws Exception {
        String resposta = envia("<chave_pesquisa>1</chave_pesquisa>");
        assertCodigo("SUCESSO", resposta);
        // (?s) lets "." span newlines, and \s* allows any layout between elements. The whole reply
        // must match, with vehicle 101 listing locations 11 and 12 before vehicle 202.
        assertTrue(resposta.matches("(?s).*<veiculo codigo=\"101\">\\s*<nome>VW GOL 1.0 AUTOMOVEL</nome>\\s*"
                + "<local_exame codigo=\"11\" nome=\"PATIO CIRETRAN BELO HORIZONTE\"/>\\s*"
                + "<local_exame codigo=\"12\" nome=\"PISTA GAMELEIRA\"/>\\s*</veiculo>\\s*<veiculo codigo=\"202\">\\s*"
                + "<nome>FIAT UNO 1.0 AUTOMOVEL</nome>\\s*<local_exame codigo=\"21\" nome=\"PATIO CIRETRAN CONTAGEM\"/>.*"),
                resposta);
    }

    @Test
    void marcacaoDevolveAFichaEmPdf() throws Exception {
        String resposta = envia(marcacao("98765432100"));
        assertCodigo("SUCESSO", resposta);
        // Adding 10, the length of "<conteudo>", skips the opening tag; the Base64 text ends at
        // the first closing tag.
        String conteudo = resposta.substring(resposta.indexOf("<conteudo>") + 10, resposta.indexOf("</conteudo>"));
        Path pdf = Files.createTempFile("ficha", ".pdf");
        Files.write(pdf, Base64.getDecoder().decode(conteudo));
        // The "-" argument makes pdftotext write the text to standard output. The command must be
        // on the PATH.
        Process texto = new ProcessBuilder("pdftotext", pdf.toString(), "-").start();
        // readAllBytes blocks until the process closes its output, so the whole text is read
        // before checking.
        String ficha = new String(texto.getInputStream().readAllBytes(), "UTF-8");
        // Several of these values are not in the request (the code, exam date and time, CFC). They
        // must come from the booking itself.
        for (String dado : new String[] {"MARIA APARECIDA DOS SANTOS", "98765432100", "7005678", "HMG1A23",
                "PISTA GAMELEIRA", "19/04/2024 14:00", "AUTOESCOLA MODELO LTDA - 041701"}) {
            assertTrue(ficha.contains(dado), dado + " em " + ficha);
        }
    }

    @Test
    void candidatoInexistenteEChaveInvalida() throws Exception {
        String resposta = envia(marcacao("11111111111"));
        assertCodigo("ERRO_GENERICO", resposta);
        assertTrue(resposta.contains("CANDIDATO INEXISTENTE"), resposta);
        // Key 3 is outside 1 and 2 and gets the invalid-key code.
        assertCodigo("CHAVE_PESQUISA_INVALIDA", envia("<chave_pesquisa>3</chave_pesquisa>"));
    }
}
