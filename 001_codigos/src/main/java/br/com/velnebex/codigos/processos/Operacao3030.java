/*
 * Opens a session, posts the candidate query and reads the returned HTML into five section objects
 * attached to an ObSaida3030: candidate, medical exam, psychological test, legislation exam and
 * booked practical exam. Extraction runs in two passes. The first uses unquoted markers such as
 * <td colspan=3>, and the second repeats the searches with quoted markers, but only when the page
 * contains <td colspan="3">. A failed session gives CHAVE_PESQUISA_INVALIDA and a page error found
 * by verificaError gives ERRO_GENERICO. An exception during extraction gives FALHA_PESQUISA.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3030;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.objetos.saida.s3030.ObSaida3030;
import br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame.ObCandidato;
import br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame.ObExame;
import br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame.ObExameMarcado;
import br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame.ObLegislacao;
import br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame.ObPsicotecnico;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.FileOutputStream;
import java.util.regex.Pattern;

public class Operacao3030 extends OperacaoSolicitacao {

    private final ObConsulta3030 consulta;

    private final ObSaida3030 obSaida3030;
    private final ObExameMarcado exameMarcado;
    private final ObExame exame;
    private final ObCandidato candidato;
    private final ObPsicotecnico psicotecnico;
    private final ObLegislacao legislacao;

    public Operacao3030(ObConsulta3030 consulta, Log log) {
        super(consulta, log);
        this.consulta = consulta;
        // The query is sent with ISO encoding, while the reply below is decoded with
        // CODIFICACAO_EU_OCIDENTAL.
        this.consulta.setCodificacao(CODIFICACAO_ISO);
        obSaida3030 = new ObSaida3030();
        exameMarcado = new ObExameMarcado();
        exame = new ObExame();
        candidato = new ObCandidato();
        psicotecnico = new ObPsicotecnico();
        legislacao = new ObLegislacao();
    }

    @Override
    public byte[] processar() throws Exception {
        // The static flag in Parametros is set before the session starts, as in Operacao3020.
        Parametros.setVerificadorPagina(1);
        if (!iniciaSessao()) {
            log.write("Falha ao tentar iniciar sessão");
            return getDadosRetorno(obSaida3030, "CHAVE_PESQUISA_INVALIDA");
        }

        consulta.setChaveConsulta(ObConsulta3030.CHAVE_CONSULTA_DADOS);
        // The body of this GET is not used.
        getPagina(consulta.getLinkPaginaMain(), "GET");
        // replaceAll reads '\n' as a regex that matches only the newline character, so this acts
        // like replace; '\r' stays in the page.
        setPagina(new String(getPagina(consulta.getLinkConsulta(), "POST"), CODIFICACAO_EU_OCIDENTAL).replaceAll("\n", ""));
        // Here the full entity "&nbsp;", including the ';', is replaced with a space.
        setPagina(getPagina().replaceAll(Pattern.quote("&nbsp;"), " "));
        System.out.println("PAGINA:" + getPagina());
        ObSaidaFalha obFalha;
        if (((obFalha = verificaError()) != null)) {
            return getDadosRetorno(obFalha, "ERRO_GENERICO");
        }
        // A false result still returns obSaida3030, holding whatever sections were attached before
        // the failure.
        if (!iniciaExtracao()) {
            return getDadosRetorno(obSaida3030, "FALHA_PESQUISA");
        }
        return getDadosRetorno(obSaida3030, "SUCESSO");
    }

    private boolean iniciaExtracao() {
        // The page copy, consultaCandidato.html in the working directory, is written inside the
        // same try. Unlike in Operacao3020, a failed write skips extraction and makes the method
        // return false.
        try (FileOutputStream fos = new FileOutputStream(".\\consultaCandidato.html")) {
            fos.write(getPagina().getBytes());

            // In the first pass, labels end with '</b></td>' and values sit in the cell opened by
            // '<td colspan=3>'.
            candidato.setNome(extraiDado(">Nome:</b></td>", "<td colspan=3>", "</td>"));
            candidato.setDataNascimento(extraiDado("Data Nascimento:</b></td>", "<td colspan=3>", "</td>"));
            String doc = extraiDado("Doc. Identidade:</b></td>", "<td colspan=3>", "</td>");
            // The identity cell is split in two steps. For "123 Orgão : SSP - UF: SP",
            // identidadeOrgao[0] is "123 ", identidadeOrgao[1] is " SSP - UF: SP", orgaoUf[0] is
            // " SSP " and orgaoUf[1] is " SP". A cell without "Orgão :" or without a UF gives ""
            // for the missing parts.
            String[] identidadeOrgao = doc.split("Orgão :");
            candidato.setIdentidade(identidadeOrgao[0].trim());
            String[] orgaoUf = (identidadeOrgao.length > 1 ? identidadeOrgao[1] : "").split("- UF:");
            candidato.setOrgaoIdentidade(orgaoUf[0].trim());
            candidato.setUF(orgaoUf.length > 1 ? orgaoUf[1].trim() : "");
            System.out.println("ORGAO:" + candidato.getOrgaoIdentidade());
            candidato.setCpf(extraiDado(">CPF:</b></td>", "<td colspan=3>", "</td>"));
            exame.setDataExameMedico(extraiDado(">Ex. Médico:</b></td>", "<td>", "</td>"));
            psicotecnico.setDataExamePsic(extraiDado(">Ex. Psicotécnico:", "</b>", "</td>"));
            exame.setDataValidExMedico(extraiDado("ico:</b></td>", "<td>", "</td>"));
            psicotecnico.setDataValidadePsic(extraiDado(">Data Validade Psicotécnico:", "</b>", "</td>"));
            // 'td colspan=3>' and 'd colspan=3>' are shortened start markers, and both still occur
            // inside '<td colspan=3>'.
            psicotecnico.setCategPertmitida(extraiDado("Categoria Permitida:</b></td>", "td colspan=3>", "</td>"));
            psicotecnico.setCategPretendida(extraiDado("Categoria Pretendida:</b></td>", "d colspan=3>", "</td>"));
            psicotecnico.setCategConcedida(extraiDado("Categoria Concedida:</b></td>", "<td colspan=3>", "</td>"));
            legislacao.setDataExame(extraiDado("Data Exame Legislação:</b></td>", "<td>", "</td>"));
            exameMarcado.setDataExamePratico(extraiDado("Data Exame Prática Veícular:</b></td>", "<td>", "</td>"));
            exameMarcado.setTurno(extraiDado("Turno:</b></td>", "<td>", "</td>"));
            exameMarcado.setHora(extraiDado("Hora:</b></td>", "<td>", "</td>"));
            // The first observation is found after its label; the later ones are searched with
            // '<tr>' as the label.
            String observacao = extraiDado("<b>Observações:</b></td>", "<td>", "</td>");
            // Each non-empty value is added in order, and the loop stops only when extraiDado
            // returns an empty string.
            while (!observacao.isEmpty()) {
                obSaida3030.getObservacoes().getObservacoes().add(observacao);
                observacao = extraiDado("<tr>", "<td>", "</td>");
            }

            // candidato is attached before the second pass, and that pass keeps calling setters on
            // the same object.
            obSaida3030.setObCandidato(candidato);

            // mesma extração para a página com atributos entre aspas
            // It runs only when the rest of the page has quoted attributes; each of its results then
            // replaces the first-pass value.
            if (getPagina().contains("<td colspan=\"3\">")) {
                // The second pass uses the same labels, but values start after the quoted '<td
                // colspan="3">'. Cells opened by a plain '<td>' are searched with the same markers
                // as in the first pass.
                candidato.setNome(extraiDado(">Nome:</b></td>", "<td colspan=\"3\">", "</td>"));
                candidato.setDataNascimento(extraiDado("Data Nascimento:</b></td>", "<td colspan=\"3\">", "</td>"));
                System.out.println("NOME:" + candidato.getNome());
                // Reuses orgaoUf from the first pass. The identity cell is not searched again.
                candidato.setOrgaoIdentidade(orgaoUf[0].trim());
                candidato.setUF(orgaoUf.length > 1 ? orgaoUf[1].trim() : "");
                candidato.setCpf(extraiDado(">CPF:</b></td>", "<td colspan=\"3\">", "</td>"));
                exame.setDataExameMedico(extraiDado(">Ex. Médico:</b></td>", "<td>", "</td>"));
                psicotecnico.setDataExamePsic(extraiDado(">Ex. Psicotécnico:", "</b>", "</td>"));
                exame.setDataValidExMedico(extraiDado("ico:</b></td>", "<td>", "</td>"));
                psicotecnico.setDataValidadePsic(extraiDado(">Data Validade Psicotécnico:", "</b>", "</td>"));
                psicotecnico.setCategPertmitida(extraiDado("Categoria Permitida:</b></td>", "td colspan=\"3\">", "</td>"));
                psicotecnico.setCategPretendida(extraiDado("Categoria Pretendida:</b></td>", "d colspan=\"3\">", "</td>"));
                psicotecnico.setCategConcedida(extraiDado("Categoria Concedida:</b></td>", "<td colspan=\"3\">", "</td>"));
                legislacao.setDataExame(extraiDado("Data Exame Legislação:</b></td>", "<td>", "</td>"));
                exameMarcado.setDataExamePratico(extraiDado("Data Exame Prática Veícular:</b></td>", "<td>", "</td>"));
                exameMarcado.setTurno(extraiDado("Turno:</b></td>", "<td>", "</td>"));
                exameMarcado.setHora(extraiDado("Hora:</b></td>", "<td>", "</td>"));
                while (!observacao.isEmpty()) {
                    legislacao.getObservacoes().getObservacoes().add(observacao);
                    observacao = extraiDado(observacao, "<td>", "</td>");
                }
            }

            // The remaining sections are attached only after both passes, so they hold the values
            // of the last pass that ran.
            obSaida3030.setObLegislacao(legislacao);
            obSaida3030.setObExame(exame);
            obSaida3030.setObPsicotecnico(psicotecnico);
            obSaida3030.setObExameMarcado(exameMarcado);

        } catch (Exception ex) {
            // An exception from the file write or from either pass ends extraction here: the stack
            // trace is printed, the error is logged, and processar then returns FALHA_PESQUISA.
            ex.printStackTrace();
            log.write("Operacao3030.iniciaExtracao()", ex);
            return false;
        }

        // Empty extracted values do not count as failure, so this is reached whenever no exception
        // was thrown.
        return true;
    }
}
