/*
 * Checks certificate inclusion (2000) and CNH data sending (2001) through the server side.
 * certificado fills a fixed body, varying only CPF, certificate type, issue date and instructor.
 * Each failing call changes one of these from the success call (12345678909, type 31, 10/02/2024,
 * instructor 11122233344), so the reply code names the rule that was hit. envioCnh sends a fixed
 * body in which only the CNH number varies.
 */
package br.com.velnebex.codigos.processos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Course certificate inclusion (2000) and the sending of a licence's data (2001).
 */
class Operacao2000Test {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    private static String certificado(String cpf, String tipo, String emissao, String instrutor) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao("2000",
                "<data_emissao>" + emissao + "</data_emissao><cpf_candidato>" + cpf + "</cpf_candidato><tipo_certificado>"
                + tipo + "</tipo_certificado><uf_cfc>MG</uf_cfc><num_certificado>555</num_certificado><num_livro>3"
                + "</num_livro><num_folha>12</num_folha><cod_instrutor>" + instrutor + "</cod_instrutor>"
                + "<cod_dir_ensino>22233344455</cod_dir_ensino>"));
    }

    private static String envioCnh(String cnh) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao("2001",
                "<tipo_certificado>30</tipo_certificado><cnh>" + cnh + "</cnh><tipo_cnh>D</tipo_cnh><sigla_cfc>AMD"
                + "</sigla_cfc><carga_horaria>15</carga_horaria><data_inicio>01/03/2024</data_inicio><data_termino>"
                + "05/03/2024</data_termino><data_emissao>06/03/2024</data_emissao><registro_instrutor>9001"
                + "</registro_instrutor><registro_diretor>9002</registro_diretor><numero_certificado>777"
                + "</numero_certificado><livro_registro>4</livro_registro><folha_registro>8</folha_registro>"
                + "<categoria>AB</categoria>"));
    }

    private static void assertCodigo(String chave, String resposta) {
        assertTrue(resposta.contains(ProgramaEmExecucao.codigo(chave)), resposta);
    }

    @Test
    void inclusaoRespondeOsDadosDoCertificado() throws Exception {
        // The success case: whitespace between tags is removed so the certificate data block can
        // be matched as one string.
        String resposta = certificado("12345678909", "31", "10/02/2024", "11122233344").replaceAll(">\\s+<", "><");
        assertCodigo("SUCESSO", resposta);
        // The course dates come from the student's classes, 05/02/2024 to 06/02/2024, with 4 hours
        // in all.
        assertTrue(resposta.contains("<certificado_dados><tipo_operador>CFC</tipo_operador><cfc_emissor>041701</cfc_emissor>"
                + "<modalidade>PRESENCIAL</modalidade><falta_municipio>N</falta_municipio><municipio_cfc>BELO HORIZONTE"
                + "</municipio_cfc><carga_horaria_total>4</carga_horaria_total><data_inicio>05/02/2024</data_inicio>"
                + "<data_termino>06/02/2024</data_termino>"), resposta);
    }

    @Test
    void desfechosDaCargaHorariaDasDatasEDoInstrutor() throws Exception {
        // Same student and date with type 32 instead of 31 fails the minimum hours.
        assertCodigo("NAO_CUMPRIU_CARGA_HORARIA_MINIMA", certificado("12345678909", "32", "10/02/2024", "11122233344"));
        // hours incomplete in one theme: nothing is included
        assertCodigo("NAO_CUMPRIU_CARGA_HORARIA_MINIMA", certificado("98765432100", "31", "10/04/2024", "11122233344"));
        // Issue date 01/02/2024 falls before the course end 06/02/2024 seen in the success case,
        // so the end date is later than the issue date.
        assertCodigo("DATA_TERMINO_MAIOR_QUE_EMISSAO", certificado("12345678909", "31", "01/02/2024", "11122233344"));
        // An instructor code other than 11122233344 is not linked to the course at its start.
        assertCodigo("INSTRUTOR_DESVINCULADO_INICIO_CURSO", certificado("12345678909", "31", "10/02/2024", "99988877766"));
        // An unknown CPF gives the generic code with CANDIDATO INEXISTENTE instead of a rule code.
        String resposta = certificado("11111111111", "31", "10/02/2024", "11122233344");
        assertCodigo("ERRO_GENERICO", resposta);
        assertTrue(resposta.contains("CANDIDATO INEXISTENTE"), resposta);
    }

    @Test
    void envioDosDadosDaCnhEmEtapas() throws Exception {
        // One CNH number must go through every step with SUCESSO. The other stops with CNH NAO
        // ENCONTRADA under the generic code.
        assertCodigo("SUCESSO", envioCnh("09876543210"));
        String resposta = envioCnh("55555555555");
        assertCodigo("ERRO_GENERICO", resposta);
        assertTrue(resposta.contains("CNH NAO ENCONTRADA"), resposta);
    }
}
