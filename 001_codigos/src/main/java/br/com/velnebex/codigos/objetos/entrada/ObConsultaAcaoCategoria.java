/*
 * Holds the inputs and stored reply values for a four-stage request flow and turns them into a
 * URL-encoded form body through getFormPost. The etapa field picks which of four field sets gets
 * written. The two names given to the constructor become the bracketed group names inside every
 * field key. Values read from earlier replies are stored through the chained setters and echoed
 * back in the later stages. Subclasses supply the per-stage links, and the fields marked for XML
 * are mapped by JAXB.
 */
package br.com.velnebex.codigos.objetos.entrada;

import br.com.velnebex.codigos.objetos.model.ObClinica;
import br.com.velnebex.codigos.utils.DateUtils;
import br.com.velnebex.codigos.utils.StringUtils;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

/**
 * With access type NONE, JAXB binds only the fields that carry an annotation, so the two transient
 * group names and any unannotated state stay out of the XML.
 */
@XmlAccessorType(XmlAccessType.NONE)
public abstract class ObConsultaAcaoCategoria extends ObConsulta3000
{

    /**
     * These are the stage codes matched by the switch in getFormPost. A value outside 1..4 reaches
     * the default branch, whose exception is caught there, so the method returns "".
     */
    public static final int INFORMAR_DADOS = 1;
    public static final int SOLICITAR_ACAO_CATEGORIA = 2;
    public static final int SELECIONAR_DATA_HORA_EXAME = 3;
    public static final int EMITIR_BOLETIM_RESUMO_GUIA_DAE = 4;

    /**
     * Selects the field set that getFormPost writes. The two-argument constructor starts it at
     * INFORMAR_DADOS, and setEtapa moves it to later stages.
     */
    @XmlElement(name = "etapa")
    private int etapa;
    @XmlElement(name = "pgu")
    private String pgu;
    @XmlElement(name = "codigo_ciretran")
    private String codigoCiretran;
    @XmlElement(name = "categoria_concedida")
    private String categoriaConcedida;
    @XmlElement(name = "data_primeira_habilitacao")
    private String dataPrimeiraHabilitacao;
    @XmlElement(name = "data_validade_exame_medico")
    private String dataValidadeExameMedico;
    @XmlElement(name = "quantidade_ocorrencias_regiao")
    private String quantidadeOcorrenciasRegiao;
    /**
     * Stage 3 sends both this value and ocorrencias00, while stage 4 sends only ocorrencias00
     * under the [00] key.
     */
    @XmlElement(name = "ocorrencias")
    private String ocorrencias;
    @XmlElement(name = "ocorrencias_00")
    private String ocorrencias00;
    @XmlElement(name = "codigo_usuario_operador")
    private String codigoUsuarioOperador;
    @XmlElement(name = "ciretran_descricao")
    private String descricaoCiretran;
    @XmlElement(name = "codigo_servico")
    private String codigoServico;
    @XmlElement(name = "servico")
    private String servico;
    @XmlElement(name = "ddd")
    private String ddd;
    @XmlElement(name = "telefone")
    private String telefone;
    @XmlElement(name = "codigo_taxa")
    private String codigoTaxa;
    @XmlElement(name = "valor_taxa")
    private String valorTaxa;
    @XmlElement(name = "flag_agendamento")
    private String flagAgendamento;
    /**
     * The list reference is final, so setHorasExames replaces the contents in place and never
     * swaps the list. getFormPost does not read this list.
     */
    @XmlElementWrapper(name = "horas_exames")
    @XmlElement(name = "hora_exame")
    private final List<String> horasExames;
    /**
     * In stage 4, every element after the first becomes a separate datas entry in the body.
     */
    @XmlElementWrapper(name = "datas_exames")
    @XmlElement(name = "data_exame")
    private final List<String> datasExames;
    /**
     * Stage 4 calls this object's getters directly. If clinica is null at that point, the
     * resulting exception is caught in getFormPost and the whole body comes back as "".
     */
    @XmlElement(name = "clinica", type = ObClinica.class)
    private ObClinica clinica;

    /**
     * This value is not in the XML. It is the group name in keys such as data[<name>][registro]
     * for the fields this side fills in.
     */
    @XmlTransient
    private final String acaoSolicitacaoCategoria;
    /**
     * This value is not in the XML either. It is the group name for the stage-4 block that echoes
     * reply data such as fee, clinic and contact fields.
     */
    @XmlTransient
    private final String descricaoRetorno;

    /**
     * Starts with an empty ciretran code at the first stage, with both group names given by the
     * caller.
     */
    public ObConsultaAcaoCategoria(String acaoSolicitacaoCategoria, String descricaoRetorno)
    {
        this("", INFORMAR_DADOS, acaoSolicitacaoCategoria, descricaoRetorno);
    }

    /**
     * The lists are created before anything else, so both are never null. Both group names pass
     * through StringUtils.requireNonNullOrEmpty before they are stored.
     */
    public ObConsultaAcaoCategoria(String codigoCiretran, int etapa, String acaoSolicitacaoCategoria, String descricaoRetorno)
    {
        horasExames = new ArrayList<>();
        datasExames = new ArrayList<>();
        this.codigoCiretran = codigoCiretran;
        this.etapa = etapa;
        this.acaoSolicitacaoCategoria = StringUtils.requireNonNullOrEmpty(acaoSolicitacaoCategoria);
        this.descricaoRetorno = StringUtils.requireNonNullOrEmpty(descricaoRetorno);
    }

    /**
     * Each stage's target URL and the ajax action come from the concrete subclass. getFormPost
     * only builds the body that goes to those links.
     */
    public abstract String getLinkSolicitaoAcaoCategoria();

    public abstract String getLinkSelecionaDataHoraExame();

    public abstract String getLinkEmitiBoletimResumoGuiaDae();

    public abstract String getAcaoSolicitacaoHoraAjax();

    /**
     * Printing or concatenating this object runs getFormPost. In stage 4 that includes the local
     * host lookup, and any failure shows up as an empty string.
     */
    @Override
    public String toString()
    {
        return getFormPost();
    }

    public String getAcaoSolicitacaoCategoria()
    {
        return acaoSolicitacaoCategoria;
    }

    public String getDescricaoRetorno()
    {
        return descricaoRetorno;
    }

    /**
     * Only values pass through codifica, while group names and fixed key parts are appended as
     * they are. With group "X" and registro 12345, the body starts
     * "_method=POST&data[X][registro]=12345". Any exception, from an unknown stage, a host lookup,
     * a bad charset or a null clinica, is printed and turned into "", so an empty result means the
     * build failed.
     */
    public String getFormPost()
    {
        try
        {
            final StringBuilder request = new StringBuilder();

            switch (etapa)
            {
                // Stages 1 and 2 send the same four lookup fields, which come from the inherited
                // getters.
                case INFORMAR_DADOS:
                case SOLICITAR_ACAO_CATEGORIA:
                    // Values are URL-encoded in the site's charset (getCodificacao). A null result
                    // appears as the text "null" in the body.
                    request.append("_method=POST")
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][registro]=").append(codifica(getRegistro()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][data_nascimento]=").append(codifica(getDataNascimento()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][categoria_pretendida]=").append(codifica(getCategoria()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][municipio_descricao]=").append(codifica(getMunicipio()));

                    break;

                // Stage 3 repeats the lookup fields and adds the operator code. It then echoes a
                // Retorno block with flag_erro fixed at 000 and an empty mensagem, filled from
                // values stored by the setters after the previous reply. The registro value is
                // sent twice, once as registro and once as numero_cnh.
                case SELECIONAR_DATA_HORA_EXAME:
                    request.append("_method=POST")
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][registro]=").append(codifica(getRegistro()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][data_nascimento]=").append(codifica(getDataNascimento()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][categoria_pretendida]=").append(codifica(getCategoria()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][municipio_descricao]=").append(codifica(getMunicipio()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][codigo_usuario_operador]=").append(codifica(getCodigoUsuarioOperador()))
                            .append("&data[Retorno][flag_erro]=000")
                            .append("&data[Retorno][mensagem]=")
                            .append("&data[Retorno][numero_cnh]=").append(codifica(getRegistro()))
                            .append("&data[Retorno][numero_pgu]=").append(codifica(getPgu()))
                            .append("&data[Retorno][codigo_categoria_pretendida]=").append(codifica(getCategoria()))
                            .append("&data[Retorno][codigo_categoria_concedida]=").append(codifica(getCategoriaConcedida()))
                            .append("&data[Retorno][nome_condutor]=").append(codifica(getNome()))
                            .append("&data[Retorno][data_nascimento]=").append(codifica(getDataNascimento()))
                            .append("&data[Retorno][data_primeira_habilitacao]=").append(codifica(getDataPrimeiraHabilitacao()))
                            .append("&data[Retorno][data_validade_exame_medico]=").append(codifica(getDataValidadeExameMedico()))
                            .append("&data[Retorno][codigo_ciretran]=").append(codifica(getCodigoCiretran()))
                            .append("&data[Retorno][quantidade_ocorrencias_regiao]=").append(codifica(getQuantidadeOcorrenciasRegiao()))
                            .append("&data[Retorno][ocorrencias]=").append(codifica(getOcorrencias()))
                            .append("&data[Retorno][ocorrencias][00]=").append(codifica(getOcorrencias00()));
                    break;

                case EMITIR_BOLETIM_RESUMO_GUIA_DAE:

                    // This is the address of the machine running this code, sent without encoding.
                    // If the lookup throws, the outer catch makes the whole body "".
                    final String ipServidor = InetAddress.getLocalHost().getHostAddress();

                    // Stage 4 starts like stage 3 plus the local address. It then adds a second
                    // block under descricaoRetorno with fee, clinic, service, CPF, phone and
                    // scheduling flag. The clinic fields require clinica to be set.
                    request.append("_method=POST")
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][registro]=").append(codifica(getRegistro()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][data_nascimento]=").append(codifica(getDataNascimento()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][categoria_pretendida]=").append(codifica(getCategoria()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][municipio_descricao]=").append(codifica(getMunicipio()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][codigo_usuario_operador]=").append(codifica(getCodigoUsuarioOperador()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][numero_endereco_micro]=").append(ipServidor)
                            .append("&data[Retorno][flag_erro]=000")
                            .append("&data[Retorno][mensagem]=")
                            .append("&data[Retorno][numero_cnh]=").append(codifica(getRegistro()))
                            .append("&data[Retorno][numero_pgu]=").append(codifica(getPgu()))
                            .append("&data[Retorno][codigo_categoria_pretendida]=").append(codifica(getCategoria()))
                            .append("&data[Retorno][codigo_categoria_concedida]=").append(codifica(getCategoriaConcedida()))
                            .append("&data[Retorno][nome_condutor]=").append(codifica(getNome()))
                            .append("&data[Retorno][data_nascimento]=").append(codifica(getDataNascimento()))
                            .append("&data[Retorno][data_primeira_habilitacao]=").append(codifica(getDataPrimeiraHabilitacao()))
                            .append("&data[Retorno][data_validade_exame_medico]=").append(codifica(getDataValidadeExameMedico()))
                            .append("&data[Retorno][codigo_ciretran]=").append(codifica(getCodigoCiretran()))
                            .append("&data[Retorno][quantidade_ocorrencias_regiao]=").append(codifica(getQuantidadeOcorrenciasRegiao()))
                            .append("&data[Retorno][ocorrencias][00]=").append(codifica(getOcorrencias00()))
                            .append("&data[").append(descricaoRetorno).append("][flag_erro]=000")
                            .append("&data[").append(descricaoRetorno).append("][mensagem]=")
                            .append("&data[").append(descricaoRetorno).append("][codigo_taxa]=").append(codifica(getCodigoTaxa()))
                            .append("&data[").append(descricaoRetorno).append("][valor_taxa]=").append(codifica(getValorTaxa()))
                            .append("&data[").append(descricaoRetorno).append("][numero_cnh]=").append(codifica(getRegistro()))
                            .append("&data[").append(descricaoRetorno).append("][mensagem_clinica]=").append(codifica(clinica.getMensagem()))
                            .append("&data[").append(descricaoRetorno).append("][mensagem_endereco_clinica]=").append(codifica(clinica.getMensagemEndereco()))
                            .append("&data[").append(descricaoRetorno).append("][mensagem_horario_clinica]=").append(codifica(clinica.getMensagemHorario()))
                            .append("&data[").append(descricaoRetorno).append("][codigo_ciretran]=").append(codifica(getCodigoCiretran()))
                            .append("&data[").append(descricaoRetorno).append("][nome_ciretran]=").append(codifica(getDescricaoCiretran()))
                            .append("&data[").append(descricaoRetorno).append("][codigo_servico]=").append(codifica(getCodigoServico()))
                            .append("&data[").append(descricaoRetorno).append("][nome_servico]=").append(codifica(getServico()))
                            .append("&data[").append(descricaoRetorno).append("][codigo_clinica]=").append(codifica(clinica.getCodigo()))
                            .append("&data[").append(descricaoRetorno).append("][nome_clinica]=").append(codifica(clinica.getNome()))
                            .append("&data[").append(descricaoRetorno).append("][numero_cpf_condutor]=").append(codifica(getCpf()))
                            .append("&data[").append(descricaoRetorno).append("][ddd_telefone]=").append(codifica(getDDD()))
                            .append("&data[").append(descricaoRetorno).append("][telefone]=").append(codifica(getTelefone()))
                            .append("&data[").append(descricaoRetorno).append("][flag_agendamento]=").append(codifica(getFlagAgendamento()));

                    // skip(1) drops the first date, so a list of zero or one element adds no datas
                    // entries. For each later date d, the key holds DateUtils.brToEnDate(d)
                    // without encoding and the value holds d encoded, in list order.
                    getDatasExames().stream().skip(1).forEach((final String dataExame) ->
                    {
                        request.append("&data[").append(descricaoRetorno).append("][datas][").append(DateUtils.brToEnDate(dataExame)).append("]=").append(codifica(dataExame));
                    });

                    // This closes the body with contact and scheduling choices under the request
                    // group. The exam date and time come from the inherited getDataExameTratada
                    // and getHoraExame.
                    request.append("&data[").append(acaoSolicitacaoCategoria).append("][ddd_telefone]=").append(codifica(getDDD()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][telefone]=").append(codifica(getTelefone()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][tipo_agendamento]=")
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][tipo_agendamento]=").append(codifica(getTipoAgendamento()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][data_exame]=").append(codifica(getDataExameTratada()))
                            .append("&data[").append(acaoSolicitacaoCategoria).append("][hora_exame]=").append(codifica(getHoraExame()));
                    break;

                default:
                    throw new IllegalArgumentException("Operação inválida!");
            }
            // Only the stages matched above reach this return, each with a body starting
            // "_method=POST".
            return request.toString();
        }
        catch (Exception ex)
        {
            // The stack trace goes to standard error, and callers receive no exception, only the
            // empty string.
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * The value as a form field: URL-encoded in getCodificacao(), the charset the site reads.
     */
    private String codifica(Object valor)
    {
        // String.valueOf turns null into "null" before encoding. An unknown charset name from
        // getCodificacao makes Charset.forName throw, which getFormPost catches.
        return URLEncoder.encode(String.valueOf(valor), Charset.forName(getCodificacao()));
    }

    public ObClinica getClinica()
    {
        return clinica;
    }

    /**
     * The setters return this, so calls can be chained while building a request. Nothing is
     * validated here.
     */
    public ObConsultaAcaoCategoria setClinica(ObClinica clinica)
    {
        this.clinica = clinica;
        return this;
    }

    public int getEtapa()
    {
        return etapa;
    }

    /**
     * This value is checked only when getFormPost runs, so any int is accepted here.
     */
    public ObConsultaAcaoCategoria setEtapa(int etapa)
    {
        this.etapa = etapa;
        return this;
    }

    public String getCodigoCiretran()
    {
        return codigoCiretran;
    }

    public ObConsultaAcaoCategoria setCodigoCiretran(String codigoCiretran)
    {
        this.codigoCiretran = codigoCiretran;
        return this;
    }

    public ObConsultaAcaoCategoria setPgu(String pgu)
    {
        this.pgu = pgu;
        return this;
    }

    public String getPgu()
    {
        return pgu;
    }

    public ObConsultaAcaoCategoria setCategoriaConcedida(String categoriaConcedida)
    {
        this.categoriaConcedida = categoriaConcedida;
        return this;
    }

    public String getCategoriaConcedida()
    {
        return categoriaConcedida;
    }

    public ObConsultaAcaoCategoria setDataPrimeiraHabilitacao(String dataPrimeiraHabilitacao)
    {
        this.dataPrimeiraHabilitacao = dataPrimeiraHabilitacao;
        return this;
    }

    public String getDataPrimeiraHabilitacao()
    {
        return dataPrimeiraHabilitacao;
    }

    public ObConsultaAcaoCategoria setDataValidadeExameMedico(String dataValidadeExameMedico)
    {
        this.dataValidadeExameMedico = dataValidadeExameMedico;
        return this;
    }

    public String getDataValidadeExameMedico()
    {
        return dataValidadeExameMedico;
    }

    public String getQuantidadeOcorrenciasRegiao()
    {
        return quantidadeOcorrenciasRegiao;
    }

    public String getOcorrencias()
    {
        return ocorrencias;
    }

    public String getOcorrencias00()
    {
        return ocorrencias00;
    }

    public String getCodigoUsuarioOperador()
    {
        return codigoUsuarioOperador;
    }

    public ObConsultaAcaoCategoria setCodigoUsuarioOperador(String codigoUsuarioOperador)
    {
        this.codigoUsuarioOperador = codigoUsuarioOperador;
        return this;
    }

    public ObConsultaAcaoCategoria setDescricaoCiretran(String descricaoCiretran)
    {
        this.descricaoCiretran = descricaoCiretran;
        return this;
    }

    public String getDescricaoCiretran()
    {
        return descricaoCiretran;
    }

    /**
     * This returns the live internal list, so edits by a caller change which datas entries stage 4
     * writes.
     */
    public List<String> getDatasExames()
    {
        return datasExames;
    }

    public ObConsultaAcaoCategoria setServico(String servico)
    {
        this.servico = servico;
        return this;
    }

    public String getServico()
    {
        return servico;
    }

    public ObConsultaAcaoCategoria setTelefone(String telefone)
    {
        this.telefone = telefone;
        return this;
    }

    public ObConsultaAcaoCategoria setDDD(String ddd)
    {
        this.ddd = ddd;
        return this;
    }

    public String getDDD()
    {
        return ddd;
    }

    public String getTelefone()
    {
        return telefone;
    }

    public ObConsultaAcaoCategoria setQuantidadeOcorrenciasRegiao(String quantidadeOcorrenciasRegiao)
    {
        this.quantidadeOcorrenciasRegiao = quantidadeOcorrenciasRegiao;
        return this;
    }

    public ObConsultaAcaoCategoria setOcorrencias(String ocorrencias)
    {
        this.ocorrencias = ocorrencias;
        return this;
    }

    public ObConsultaAcaoCategoria setOcorrencias00(String ocorrencias00)
    {
        this.ocorrencias00 = ocorrencias00;
        return this;
    }

    /**
     * The list is cleared before the null check runs. A null argument throws NullPointerException
     * and leaves the list empty. Passing getHorasExames() itself also ends empty, because its
     * contents are cleared before they are copied.
     */
    public ObConsultaAcaoCategoria setHorasExames(List<String> horasExame)
    {
        horasExames.clear();
        horasExames.addAll(Objects.requireNonNull(horasExame));
        return this;
    }

    public List<String> getHorasExames()
    {
        return horasExames;
    }

    /**
     * This follows the same order as setHorasExames. A null argument, or the list from
     * getDatasExames itself, leaves datasExames empty.
     */
    public ObConsultaAcaoCategoria setDatasExames(List<String> datasExames)
    {
        this.datasExames.clear();
        this.datasExames.addAll(Objects.requireNonNull(datasExames));
        return this;
    }

    public String getCodigoTaxa()
    {
        return codigoTaxa;
    }

    public ObConsultaAcaoCategoria setCodigoTaxa(String codigoTaxa)
    {
        this.codigoTaxa = codigoTaxa;
        return this;
    }

    public String getValorTaxa()
    {
        return valorTaxa;
    }

    public ObConsultaAcaoCategoria setValorTaxa(String valorTaxa)
    {
        this.valorTaxa = valorTaxa;
        return this;
    }

    public String getFlagAgendamento()
    {
        return flagAgendamento;
    }

    public ObConsultaAcaoCategoria setFlagAgendamento(String flagAgendamento)
    {
        this.flagAgendamento = flagAgendamento;
        return this;
    }

    public String getCodigoServico()
    {
        return codigoServico;
    }

    public ObConsultaAcaoCategoria setCodigoServico(String codigoServico)
    {
        this.codigoServico = codigoServico;
        return this;
    }

}
