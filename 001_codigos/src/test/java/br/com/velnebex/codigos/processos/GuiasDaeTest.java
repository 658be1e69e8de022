/*
 * Exercises DAE guide operations 3015, 3023 and 3026 through the server side. Valid data must
 * produce a Base64 PDF whose text names the person. Each invalid field must be rejected with its
 * own validation message. An error page from the site must turn into the generic error. guia
 * builds the operation body from the six fields in a fixed order, and guiaEmPdf adds the success
 * and PDF checks on top of it.
 */
package br.com.velnebex.codigos.processos;

import static br.com.velnebex.codigos.ProgramaEmExecucao.codigo;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Operations 3015, 3023 and 3026: the DAE guide posted to www.detran.mg.gov.br, after validarDae.
 */
class GuiasDaeTest {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    private static String guia(String codigo, String identidade, String orgao, String uf, String nome, String cpf,
            String municipio) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao(codigo,
                "<identidade>" + identidade + "</identidade><orgao_expedidor>" + orgao + "</orgao_expedidor><uf_expedicao>"
                        + uf + "</uf_expedicao><nome>" + nome + "</nome><cpf>" + cpf + "</cpf><municipio>" + municipio
                        + "</municipio>"));
    }

    private static void guiaEmPdf(String codigo, String nome, String cpf, String municipio) throws Exception {
        String resposta = guia(codigo, "MG1234567", "SSP", "MG", nome, cpf, municipio);
        assertTrue(resposta.contains(codigo("SUCESSO")), resposta);
        // Takes the first <conteudo> element; [^<]+ requires it to be non-empty and stops at the
        // next tag.
        Matcher conteudo = Pattern.compile("<conteudo>([^<]+)</conteudo>").matcher(resposta);
        assertTrue(conteudo.find(), resposta);
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF decodes without loss.
        // Its text operands, such as "(Nome: ...)", can then be matched as plain strings.
        String pdf = new String(Base64.getDecoder().decode(conteudo.group(1)), StandardCharsets.ISO_8859_1);
        // The decoded bytes must begin with the %PDF- header and hold the name and CPF as literal
        // strings in the page content.
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("(Nome: " + nome + ")") && pdf.contains("(CPF: " + cpf + ")"),
                pdf);
    }

    @Test
    void guia3015() throws Exception {
        guiaEmPdf("3015", "JOSE DA SILVA SAURO", "12345678909", "BELO HORIZONTE");
    }

    @Test
    void guia3023() throws Exception {
        guiaEmPdf("3023", "MARIA APARECIDA DOS SANTOS", "98765432100", "CONTAGEM");
    }

    @Test
    void guia3026() throws Exception {
        guiaEmPdf("3026", "MARIA APARECIDA DOS SANTOS", "98765432100", "BETIM");
    }

    @Test
    void validarDaeRecusaOPrimeiroCampoInvalidoSemIrAoSite() throws Exception {
        // Columns are identidade, issuing body, UF, name, CPF and municipality, then the expected
        // message. Each row leaves earlier fields valid and breaks the next one, so the rows
        // follow the order in which fields are checked. In the third row "crm" passes as issuing
        // body and a single space in UF counts as empty.
        String[][] casos = {
            {"", "SSP", "MG", "JOSE", "12345678909", "BETIM", "O campo identidade deve ser preenchido!"},
            {"MG1", "XYZ", "MG", "JOSE", "12345678909", "BETIM", "Orgão Expedidor inválido!"},
            {"MG1", "crm", " ", "JOSE", "12345678909", "BETIM", "O campo UF orgão expedidor deve ser preenchido!"},
            {"MG1", "PC", "MG", "", "12345678909", "BETIM", "O campo nome deve ser preenchido!"},
            {"MG1", "PC", "MG", "JOSE", "", "BETIM", "Campo CPF é de preenchimento obrigatório!"},
            {"MG1", "PC", "MG", "JOSE", "12345678909", "", "O campo municipio deve ser preenchido!"}};
        for (String[] caso : casos) {
            String resposta = guia("3015", caso[0], caso[1], caso[2], caso[3], caso[4], caso[5]);
            // Both the generic code and the field's message must be present; the failure text
            // shows which case broke.
            assertTrue(resposta.contains(codigo("ERRO_GENERICO")) && resposta.contains(caso[6]), caso[6] + " em " + resposta);
        }
    }

    @Test
    void paginaDeErroDoSiteNaoGeraPdf() throws Exception {
        for (String operacao : new String[] {"3015", "3023", "3026"}) {
            // With municipality "BH" each of the three operations must report the generic error
            // and the no-PDF message instead of a guide.
            String resposta = guia(operacao, "MG1234567", "SSP", "MG", "JOSE DA SILVA SAURO", "12345678909", "BH");
            assertTrue(resposta.contains(codigo("ERRO_GENERICO")) && resposta.contains("NÃO FOI POSSÍVEL GERAR O PDF"),
                    operacao + ": " + resposta);
        }
    }
}
