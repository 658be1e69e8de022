/*
 * Runs a multi-step scheduling flow over HTML pages. processar first posts the category-action
 * step and parses its form cells into the consulta. It then posts the date and hour step, parses
 * the clinic data and may query the hours lookup. Only if that step yields no status and no choice
 * list does it post the final step and save the returned bytes as a PDF. The consulta carries
 * state between steps: its etapa is set before each POST, and later steps and the response read
 * the fields that parsing fills in. mensagemRetorno is shared by the parsing methods and processar
 * to pick the returned status.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsultaAcaoCategoria;
import br.com.velnebex.codigos.objetos.model.ObClinica;
import br.com.velnebex.codigos.objetos.saida.ObSaida;
import br.com.velnebex.codigos.objetos.saida.s3000.ObSaida3000;
import br.com.velnebex.codigos.utils.DateUtils;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OperacaoAcaoCategoria extends OperacaoSolicitacao {
    /**
     * Base of the hours lookup; setHorasExame appends requisicaoAjax to it and posts the form
     * fields.
     */
    private static final String URL_BUSCAR_HORARIOS =
            "https://www.detran.mg.gov.br/habilitacao/cnh-e-permissao-para-dirigir/agendamento-e-ou-reagendamento-do-exame-medico-e-psicotecnico/-/ajax_buscar_horarios_disponiveis";

    private final ObConsultaAcaoCategoria consulta;
    private final ObSaida3000 saida;
    private final String acaoSolicitacaoCategoria;
    /**
     * Dates listed on the date and hour page, kept so the final step can send them back.
     */
    private List<String> datasExamesPaginaEtapaFinal;
    /**
     * Status set by the parsing steps or by selecionaDataHoraExame; null until one of them assigns
     * it.
     */
    private String mensagemRetorno;
    private final String requisicaoAjax;
    /**
     * Prefix of the element ids read from the date and hour page, and of the keys in the hours
     * lookup form.
     */
    private final String descricaoRetorno;

    public OperacaoAcaoCategoria(ObConsultaAcaoCategoria consulta, Log log) {
        super(consulta, log);
        this.consulta = consulta;
        this.consulta.setCodificacao(CODIFICACAO_ISO);
        this.saida = new ObSaida3000();
        // These three values build element ids, the lookup URL and form keys, so they are checked
        // before any request is made.
        this.acaoSolicitacaoCategoria = StringUtils.requireNonNullOrEmpty(consulta.getAcaoSolicitacaoCategoria());
        this.requisicaoAjax = StringUtils.requireNonNullOrEmpty(consulta.getAcaoSolicitacaoHoraAjax());
        this.descricaoRetorno = StringUtils.requireNonNullOrEmpty(consulta.getDescricaoRetorno());
    }

    @Override
    public byte[] processar() throws Exception {
        solicitaAcaoCategoria();

        if (contemErro()) {
            return retornaErro();
        }

        if (selecionaDataHoraExame()) {
            return getDadosRetorno(this.saida, mensagemRetorno);
        }

        emiteBoletimResumoGuiaDae();

        return getDadosRetorno(this.saida, "SUCESSO");
    }

    private boolean contemErro() {
        // The category-action page counts as valid only if it contains CONFIRMAR in any letter
        // case.
        return !getPagina().toUpperCase().contains("CONFIRMAR");
    }

    private void emiteBoletimResumoGuiaDae() throws Exception {
        consulta.setEtapa(ObConsultaAcaoCategoria.EMITIR_BOLETIM_RESUMO_GUIA_DAE);
        // The final step sends the dates read from the date and hour page, replacing any list the
        // consulta held before.
        consulta.setDatasExames(datasExamesPaginaEtapaFinal);

        byte[] conteudoEmitirGuiaDae = getPagina(consulta.getLinkEmitiBoletimResumoGuiaDae(), "POST");
        this.saida.setConteudo(encoder.encodeToString(conteudoEmitirGuiaDae));

        File pdf = criarArquivo(consulta.getRegistro() + ".pdf");
        salvarArquivo(pdf, conteudoEmitirGuiaDae);

        // Clearing the dates here keeps them out of the consulta that getDadosRetorno attaches to
        // the response.
        consulta.getDatasExames().clear();
    }

    private byte[] retornaErro() {
        this.saida
                .setConteudo("")
                .setMensagem(extrairCampo("div", "id", "flashMessage", null, true));
        return getDadosRetorno(this.saida, "ERRO_GENERICO");
    }

    private void solicitaAcaoCategoria() throws Exception {
        consulta.setEtapa(ObConsultaAcaoCategoria.SOLICITAR_ACAO_CATEGORIA);
        byte[] conteudoAcaoCategoria = getPagina(consulta.getLinkSolicitaoAcaoCategoria(), "POST");
        // The stored page is what contemErro and the category parser read.
        setPagina(new String(conteudoAcaoCategoria));
        this.saida.setConteudo(encoder.encodeToString(conteudoAcaoCategoria));
        preencheObConsultaComDadosAcaoCategoria();
    }

    @Override
    protected byte[] getDadosRetorno(ObSaida obSaida, String retorno) {
        this.saida.setConsulta(this.consulta);
        if (this.saida.getMensagem().trim().isEmpty()) {
            this.saida.setMensagem(retorno);
        }
        return super.getDadosRetorno(obSaida, retorno);
    }

    private boolean selecionaDataHoraExame() throws Exception {
        consulta.setEtapa(ObConsultaAcaoCategoria.SELECIONAR_DATA_HORA_EXAME);
        byte[] conteudoDataHoraExame = getPagina(consulta.getLinkSelecionaDataHoraExame(), "POST");

        setPagina(new String(conteudoDataHoraExame));
        preencheObConsultaComDadosDataHoraExame();

        // These statuses come from setHorasExame, or FALHA_PESQUISA from a failed step-3 page or
        // hours lookup, and are returned before the date and hour lists are looked at.
        if ("EXAME_JA_AGENDADO".equals(mensagemRetorno)
                || "DATA_SEM_REGISTRO".equals(mensagemRetorno)
                || "REAGENDAR_EXAME".equals(mensagemRetorno)
                || "FALHA_PESQUISA".equals(mensagemRetorno)) {
            return true;
        }

        // Dates take precedence over hours. Dates are set when the requested date is missing from
        // the page, and hours when the date is present but the hour is not. The result is false
        // only when both lists are empty, which lets processar run the final step.
        boolean comDatas = !consulta.getDatasExames().isEmpty();
        boolean comHoras = !consulta.getHorasExames().isEmpty();

        if (comDatas) {
            mensagemRetorno = "RETORNO_DATA_EXAME";
        } else if (comHoras) {
            mensagemRetorno = "RETORNO_HORA_EXAME";
        }

        return comDatas || comHoras;
    }

    private void preencheObConsultaComDadosAcaoCategoria() {
        try {
            Document document = Jsoup.parse(getPagina());
            // The cells are read by position, registro first and the medical-exam validity date
            // eighth. If a cell is missing, the exception is logged and the remaining fields stay
            // unset, while processing goes on.
            Elements informacoes = document.select(".formulario .segunda_coluna");

            this.consulta.setRegistro(informacoes.get(0).text());
            this.consulta.setPgu(informacoes.get(1).text());
            this.consulta.setNome(informacoes.get(2).text());
            this.consulta.setCategoria(informacoes.get(3).text());
            this.consulta.setCategoriaConcedida(informacoes.get(4).text());
            this.consulta.setDataNascimento(informacoes.get(5).text());
            this.consulta.setDataPrimeiraHabilitacao(informacoes.get(6).text());
            this.consulta.setDataValidadeExameMedico(informacoes.get(7).text());
            // Unlike the three fields below, a missing RetornoCodigoCiretran element throws here,
            // and that stops the parse.
            this.consulta.setCodigoCiretran(document.getElementById("RetornoCodigoCiretran").attr("value"));
            this.consulta.setQuantidadeOcorrenciasRegiao(getInputValueById(document, "RetornoQuantidadeOcorrenciasRegiao"));
            this.consulta.setOcorrencias(getInputValueById(document, "RetornoOcorrencias"));
            this.consulta.setOcorrencias00(getInputValueById(document, "RetornoOcorrencias00"));
        } catch (Exception ex) {
            log.write(ex);
        }
    }

    private String getInputValueById(Document document, String id) {
        // An absent element gives an empty string instead of an exception.
        return document.getElementById(id) != null ? document.getElementById(id).attr("value") : "";
    }

    private void preencheObConsultaComDadosDataHoraExame() {
        try {
            Document document = Jsoup.parse(getPagina());
            // Paragraph 0 is the office description, 1 the CPF, 3 to 7 the clinic details and 8
            // the service; paragraph 2 is not read.
            Elements elements = document.select(".retorno-formulario .segunda_coluna p");

            String codigoTaxa = document.getElementById(descricaoRetorno + "CodigoTaxa").attr("value");
            String valorTaxa = document.getElementById(descricaoRetorno + "ValorTaxa").attr("value");
            String flagAgendamento = document.getElementById(descricaoRetorno + "FlagAgendamento").attr("value");
            // The operator code is a fixed value and is not read from the page.
            String codigoUsuarioOperador = "999999999";
            String codigoServico = document.getElementById(descricaoRetorno + "CodigoServico")
                    .attr("value");

            this.consulta
                    .setCodigoTaxa(codigoTaxa)
                    .setValorTaxa(valorTaxa)
                    .setFlagAgendamento(flagAgendamento)
                    .setCodigoUsuarioOperador(codigoUsuarioOperador)
                    .setCodigoServico(codigoServico);

            // The texts of the children of the DataExame select, in page order.
            List<String> datasExamesPagina = document.getElementById(acaoSolicitacaoCategoria + "DataExame").children().stream()
                    .map(Element::text)
                    .collect(Collectors.toList());

            datasExamesPaginaEtapaFinal = datasExamesPagina;

            // The requested date must match one option text exactly. If no option matches, the
            // page dates become the consulta's date list and the hours lookup is skipped. An empty
            // page list still counts as not found.
            boolean dataPresente = datasExamesPagina.stream().anyMatch(data -> data.equals(this.consulta.getDataExame()));

            ObClinica clinica = new ObClinica();
            clinica
                    .setCodigo(document.getElementById(descricaoRetorno + "CodigoClinica").attr("value"))
                    .setNome(document.getElementById(descricaoRetorno + "NomeClinica").attr("value"))
                    .setDescricao(elements.get(3).text())
                    .setEndereco(elements.get(4).text())
                    .setBairro(elements.get(5).text())
                    .setMunicipio(elements.get(6).text())
                    .setTelefone(elements.get(7).text())
                    .setMensagem(document.getElementById(descricaoRetorno + "MensagemClinica").attr("value"))
                    .setMensagemEndereco(document.getElementById(descricaoRetorno + "MensagemEnderecoClinica").attr("value"))
                    .setMensagemHorario(document.getElementById(descricaoRetorno + "MensagemHorarioClinica").attr("value"));

            this.consulta
                    .setDescricaoCiretran(elements.get(0).text())
                    .setClinica(clinica)
                    .setServico(elements.get(8).text())
                    .setDDD(document.getElementById(acaoSolicitacaoCategoria + "DddTelefone").attr("value"))
                    .setTelefone(document.getElementById(acaoSolicitacaoCategoria + "Telefone").attr("value"))
                    .setCpf(elements.get(1).text());

            if (!dataPresente) {
                this.consulta.setDatasExames(datasExamesPagina);
                return;
            }

            // The CPF is paragraph 1, the same value stored with setCpf above.
            setHorasExame(
                    this.consulta.getCodigoCiretran(),
                    document.getElementById(descricaoRetorno + "CodigoClinica").attr("value"),
                    elements.get(1).text(),
                    document.getElementById(descricaoRetorno + "CodigoServico").attr("value"));
        } catch (Exception ex) {
            log.write(ex);
            mensagemRetorno = "FALHA_PESQUISA";
        }
    }

    /**
     * Posts the chosen date and hour and sets either mensagemRetorno or the hour list. Any
     * exception is logged and sets mensagemRetorno to FALHA_PESQUISA.
     */
    private void setHorasExame(String codigoCiretran, String codigoClinica, String cpf, String codigoServico) {
        try {
            StringBuilder parametrosHorasExames = new StringBuilder();
            parametrosHorasExames
                    .append("data[").append(descricaoRetorno).append("][flag_agendamento]=").append(consulta.getTipoAgendamento())
                    .append("&data[").append(descricaoRetorno).append("][data_exame]=").append(consulta.getDataExameTratada())
                    .append("&data[").append(descricaoRetorno).append("][hora_exame]=").append(consulta.getHoraExame())
                    .append("&data[").append(descricaoRetorno).append("][codigo_ciretran]=").append(codigoCiretran)
                    .append("&data[").append(descricaoRetorno).append("][codigo_clinica]=").append(codigoClinica)
                    .append("&data[").append(descricaoRetorno).append("][cpf]=").append(cpf)
                    .append("&data[").append(descricaoRetorno).append("][codigo_servico]=").append(codigoServico);

            byte[] paginaComHorasExames = getPagina(URL_BUSCAR_HORARIOS + requisicaoAjax, "POST", parametrosHorasExames.toString());

            // The response is uppercased so the markers and option tags match whatever their case.
            // Already-scheduled is checked first, then reschedule, then no records.
            String strPagina = new String(paginaComHorasExames).toUpperCase();

            if (exameAgendado(strPagina)) {
                mensagemRetorno = "EXAME_JA_AGENDADO";
                return;
            }

            if (reagendarExame(strPagina)) {
                mensagemRetorno = "REAGENDAR_EXAME";
                return;
            }

            if (strPagina.contains("NENHUM REGISTRO ENCONTRADO")) {
                mensagemRetorno = "DATA_SEM_REGISTRO";
                return;
            }

            // For example, <OPTION VALUE="">SELECIONE</OPTION><OPTION VALUE="08:00">08:00</OPTION>
            // becomes ">SELECIONE08:00">08:00, which splits into an empty piece, SELECIONE08:00
            // and 08:00. Hour labels therefore begin at piece 2, and each later piece starts with
            // a label.
            String[] horas = strPagina
                    .replace("<OPTION VALUE=\"", "")
                    .replace("</OPTION>", "")
                    .split("\">");
            boolean horaPresente = false;
            String hora;
            String horaExame = consulta.getHoraExame();

            List<String> horasExame = new ArrayList<>();

            // The loop stops at the requested hour, but the list is kept only when that hour was
            // never found, so a stored list is always complete.
            for (int i = 2; i < horas.length; i++) {
                // A piece shorter than five characters throws here, and the lookup fails.
                hora = horas[i].substring(0, 5);
                horasExame.add(hora);

                if (hora.equals(horaExame)) {
                    horaPresente = true;
                    break;
                }
            }

            // Without any option tag, neither list is touched, so selecionaDataHoraExame may let
            // the final step run.
            boolean comOption = strPagina.contains("<OPTION");
            if (!comOption) {
                return;
            }

            if (!horaPresente) {
                consulta.setHorasExames(horasExame);
            }
        } catch (Exception ex) {
            log.write(ex);
            mensagemRetorno = "FALHA_PESQUISA";
        }
    }

    private boolean exameAgendado(String strPagina) {
        return validaExame(strPagina, "EXAME AGENDADO PARA");
    }

    private boolean reagendarExame(String strPagina) {
        return validaExame(strPagina, "REAGENDAR EXAME NAO REALIZADO");
    }

    /**
     * The marker, all whitespace, HS and div tags are removed, and the text is split on AS. For
     * example, <DIV>EXAME AGENDADO PARA X AS 08:00 HS</DIV> becomes XAS08:00, which gives X as the
     * date text and 08:00 as the hour.
     */
    private boolean validaExame(String strPagina, String mensagemBuscar) {
        if (strPagina.contains(mensagemBuscar)) {
            String[] dataHora = strPagina
                    .replaceAll("(" + mensagemBuscar + "|\\s+|HS|<DIV>|</DIV>)", "")
                    .split("AS");
            // The existing appointment's date and hour overwrite the requested ones, so the
            // response reports them.
            String dataExame = DateUtils.correctDate(dataHora[0]);
            this.consulta
                    .setDataExame(dataExame)
                    .setHoraExame(dataHora[1]);
            return true;
        }
        return false;
    }
}
