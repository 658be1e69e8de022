/*
 * Checks class attendance (1400) by CPF and class closing (1401). The attendance reply lists the
 * student's course, hours attended, each class and a legend of hours required per theme. The
 * closing reply lists each course with its state, start and students. Both replies are flattened
 * by removing whitespace between tags, so long expected fragments match as plain substrings.
 */
package br.com.velnebex.codigos.processos;

import static br.com.velnebex.codigos.ProgramaEmExecucao.codigo;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Class attendance (1400) and class closing (1401).
 */
class Operacao1400Test {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    private static String frequencia(String cpf) throws Exception {
        return ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR,
                ProgramaEmExecucao.operacao("1400", "<cpf>" + cpf + "</cpf>"));
    }

    @Test
    void frequenciaDoAlunoNoCurso() throws Exception {
        // Flattening happens before the checks so the fragments below can span several elements.
        String resposta = frequencia("12345678909").replaceAll(">\\s+<", "><");
        assertTrue(resposta.contains(codigo("SUCESSO")), resposta);
        // A class from 19:00 to 21:00 counts as carga_horaria 2; arrival at 18:50 is kept apart
        // from the start time. The first fragment ends in the next class's date, 06/02/2024,
        // showing classes follow in date order.
        for (String dado : new String[] {"<codigo_cfc>0417</codigo_cfc><nome>JOSE DA SILVA SAURO</nome><cpf>12345678909</cpf>"
                + "<codigo_curso>31</codigo_curso><curso>CURSO TEORICO TECNICO</curso><carga_horaria>4</carga_horaria>"
                + "<total_carga_horaria>4</total_carga_horaria><percentual_carga_horaria>50%</percentual_carga_horaria>",
                "<aula><data_aula>05/02/2024</data_aula><tema>1</tema><hora_chegada>18:50</hora_chegada>"
                + "<hora_inicio>19:00</hora_inicio><data_saida>05/02/2024</data_saida><hora_saida>21:00</hora_saida>"
                + "<carga_horaria>2</carga_horaria><situacao>PRESENTE</situacao></aula><aula><data_aula>06/02/2024",
                "<legenda><valor><codigo_tema>1</codigo_tema><descricao>LEGISLACAO DE TRANSITO</descricao>"
                + "<carga_horaria_exigida>2</carga_horaria_exigida></valor><valor><codigo_tema>2</codigo_tema>"
                + "<descricao>DIRECAO DEFENSIVA</descricao>"}) {
            // Each fragment is checked on its own so the failure names the one missing.
            assertTrue(resposta.contains(dado), dado + " em " + resposta);
        }
    }

    @Test
    void alunoInexistente() throws Exception {
        // An unknown CPF gives the generic code with CANDIDATO INEXISTENTE.
        String resposta = frequencia("11111111111");
        assertTrue(resposta.contains(codigo("ERRO_GENERICO")), resposta);
        assertTrue(resposta.contains("CANDIDATO INEXISTENTE"), resposta);
    }

    @Test
    void fechamentoListaCursosEAlunos() throws Exception {
        // Operation 1401 takes an empty body.
        String resposta = ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, ProgramaEmExecucao.operacao("1401", ""))
                .replaceAll(">\\s+<", "><");
        assertTrue(resposta.contains(codigo("SUCESSO")), resposta);
        // Courses appear in this order: the ENCERRADO theory course with 4 hours for its student,
        // then the practical course EM ANDAMENTO with 2. Each course carries its start as date and
        // time.
        assertTrue(resposta.contains("<curso nome=\"CURSO TEORICO TECNICO\"><situacao>ENCERRADO</situacao>"
                + "<data_hora>05/02/2024 19:00</data_hora><alunos><aluno><cpf>12345678909</cpf><tempo>4</tempo>"
                + "<nome>JOSE DA SILVA SAURO</nome></aluno></alunos></curso><curso nome=\"AULAS PRATICAS 04 RODAS\">"
                + "<situacao>EM ANDAMENTO</situacao><data_hora>08/04/2024 14:00</data_hora><alunos><aluno>"
                + "<cpf>98765432100</cpf><tempo>2</tempo><nome>MARIA APARECIDA DOS SANTOS</nome></aluno></alunos></curso>"),
                resposta);
    }
}
