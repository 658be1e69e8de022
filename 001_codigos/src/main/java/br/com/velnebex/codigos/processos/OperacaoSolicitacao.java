/*
 * Holds the last page fetched from the remote site as one string, `pagina`, and offers helpers
 * that read values from it. The helpers work by cutting text between markers, by Jsoup lookups on
 * id, tag or attribute, and by htmlparser extraction of tables, select options and tag attributes.
 * Callers load `pagina` with `setPagina` first and then call the extractors; among them only
 * `extraiDado` moves `pagina` forward, so its successive calls walk through the page. Results and
 * failures are wrapped in `ObSaida` objects and marshalled to XML by `getDadosRetorno`. The class
 * also saves pages to ./temp as HTML and PDF, and drives a browser through `SeleniumUtils` to
 * submit a fee form.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3000;
import br.com.velnebex.codigos.objetos.entrada.ObEntrada;
import br.com.velnebex.codigos.objetos.saida.ObSaida;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.objetos.saida.s3000.ObSaida3000;
import br.com.velnebex.codigos.utils.HtmlToPdf;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;
import br.com.velnebex.codigos.utils.SeleniumUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.tags.OptionTag;
import org.htmlparser.tags.SelectTag;
import org.htmlparser.tags.TableColumn;
import org.htmlparser.tags.TableHeader;
import org.htmlparser.tags.TableRow;
import org.htmlparser.tags.TableTag;
import org.htmlparser.util.NodeList;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

public abstract class OperacaoSolicitacao extends ConectarSite {

    protected int tentativasCaptcha = 0;
    protected final Base64.Encoder encoder = Base64.getEncoder();
    /**
     * Starts empty, so an extractor called before any `setPagina` finds nothing and returns an
     * empty result.
     */
    private String pagina = "";

    public OperacaoSolicitacao(ObEntrada entrada, Log log) {
        super(entrada, log);
    }

    public OperacaoSolicitacao(ObEntrada entrada, Log log, Map<String, String> headers) {
        super(entrada, log, headers);
    }

    /**
     * Drops everything up to and including `inicio` from `pagina`, then returns the trimmed text
     * between the first `inicioBegin` and the first `fimEnd` in what remains. Example: with
     * `pagina` "<TR><TD><B>X</B></TD>" and markers "<TR>", "<TD><B>", "</B></TD>", the cut leaves
     * "<TD><B>X</B></TD>", the start index is 7, the end index is 8, and the result is "X".
     */
    protected String extraiDado(String inicio, String inicioBegin, String fimEnd) {
        try {
            int indice = this.pagina.indexOf(inicio);
            // No marker, or nothing left after it: return without moving pagina.
            if (indice < 0) {
                return "";
            }
            String rs = this.pagina.substring(indice + inicio.length());
            if (rs.length() <= 0) {
                return "";
            }
            // The cut is kept even when the search below finds nothing, so the next call always
            // starts after this marker.
            this.pagina = rs;

            int indexInicio = this.pagina.indexOf(inicioBegin);
            // `fimEnd` is searched from the start of the remaining text, not after `inicioBegin`;
            // if it comes first, `substring` throws and the catch returns "".
            int indexFim = this.pagina.indexOf(fimEnd);

            if ((indexInicio > -1) && (indexFim > -1)) {
                int lastInicio = indexInicio + inicioBegin.length();
                int lastFim = indexFim;
                return this.pagina.substring(lastInicio, lastFim).trim();
            } else {
                return "";
            }

        } catch (Exception e) {
            this.log.write("Erro OperacaoSolicitacao.extraiDado() " + e.getMessage(), e);
            return "";
        }
    }

    /**
     * Re-parses the whole page on each call. When the id is missing, `getElementById` yields null,
     * and the resulting exception is logged and turned into "".
     */
    protected String getElementTextById(String id) {

        try {
            Document document = Jsoup.parse(this.pagina);
            return document.getElementById(id).text();
        } catch (Exception ex) {
            this.log.write(ex);
            return "";
        }

    }

    /**
     * Writes the current page to ./temp/<nomeArquivo>.html and converts it to
     * ./temp/<nomeArquivo>.pdf, returning whatever `HtmlToPdf.converter` returns.
     */
    protected File getPdfGravado(String nomeArquivo, String cpfCandidato) throws Exception {
        File html = criarArquivo(nomeArquivo + ".html");
        File pdf = criarArquivo(nomeArquivo + ".pdf");
        // The replacements are regular expressions, so '.' in the patterns matches any character.
        // They rename "button" to "hidden", point relative image paths at absolute site URLs, and
        // put `cpfCandidato` as the file name before ".jpg". The result is encoded with
        // `CODIFICACAO_ISO`.
        salvarArquivo(html, this.getPagina().replaceAll("button", "hidden")
                .replaceAll("imagens/", "https://www.detrannet.empresas.mg.gov.br/sdaf/paginas/imagens/")
                .replaceAll("../ImagensBiometria", "https://www.detrannet.empresas.mg.gov.br/sdaf/ImagensBiometria")
                .replaceAll("/.jpg", "/" + cpfCandidato + ".jpg").getBytes(CODIFICACAO_ISO));
        return HtmlToPdf.converter(html.getAbsolutePath(), pdf.getAbsolutePath());
    }

    /**
     * Adds "_pagina" to the name, so "rel" gives ./temp/rel_pagina.pdf. Any failure is logged and
     * gives null, which callers must check.
     */
    protected File getSafePdfGravado(String nomeArquivo, String cpfCandidato) {
        try {
            return getPdfGravado(nomeArquivo + "_pagina", cpfCandidato);
        } catch (Exception ex) {
            this.log.write(ex);
        }
        return null;
    }

    /**
     * Returns the text of the first element with that tag, or "" when there is none or parsing
     * fails.
     */
    protected String getElementTextByTagName(String tag) {

        try {
            Document document = Jsoup.parse(this.pagina);
            Elements elements = document.getElementsByTag(tag);
            if (elements.size() <= 0) {
                return "";
            }
            return elements.get(0).text();
        } catch (Exception ex) {
            this.log.write(ex);
            return "";
        }

    }

    /**
     * Same as the tag lookup, but matches elements whose attribute `key` equals `value`.
     */
    protected String getElementTextByAttributeValue(String key, String value) {

        try {
            Document document = Jsoup.parse(this.pagina);
            Elements elements = document.getElementsByAttributeValue(key, value);
            if (elements.size() <= 0) {
                return "";
            }
            return elements.get(0).text();
        } catch (Exception ex) {
            this.log.write(ex);
            return "";
        }

    }

    /**
     * Takes the first element with tag `tag` and `atributo`=`valor` and treats it as a table, so
     * `tag` must name a table element. No match or another element type throws, and the exception
     * is logged, leaving the list empty.
     */
    protected List<String[]> extrairTabela(String tag, String atributo, String valor) {
        List<String[]> lista = new ArrayList<String[]>();

        try {

            // create a parser
            Parser parser = new Parser(this.pagina);

            // parse the table tag
            NodeFilter fTable = new AndFilter(
                    new NodeFilter[]{
                        new TagNameFilter(tag),
                        new HasAttributeFilter(atributo, valor)
                    });

            NodeList nl = parser.parse(fTable);

            // extract the table
            TableTag table = (TableTag) nl.elementAt(0);

            // get the table rows
            TableRow[] rows = table.getRows();
            for (TableRow row : rows) {

                TableHeader[] cabecalhos = row.getHeaders();
                // Rows with two or more header cells become a header array, and rows with no
                // header cells become a data array. Rows with exactly one header cell match
                // neither branch and are dropped.
                if (cabecalhos.length > 1) {

                    String[] alias = new String[cabecalhos.length];
                    for (int j = 0; j < cabecalhos.length; j++) {
                        alias[j] = cabecalhos[j].toPlainTextString().trim();
                        System.out.println("Cabecalho [" + alias[j] + "]");
                    }

                    System.out.println("-------------------------------------");

                    // Header and data arrays go into one list in table order, so callers tell them
                    // apart by position.
                    lista.add(alias);

                } else if (cabecalhos.length == 0) {

                    TableColumn[] colunas = row.getColumns();
                    String[] valores = new String[colunas.length];

                    for (int j = 0; j < colunas.length; j++) {
                        valores[j] = colunas[j].toPlainTextString().trim();
                        System.out.println("valor [" + valores[j] + "]");
                    }
                    System.out.println("-------------------------------------");
                    lista.add(valores);
                }

            }
        } catch (Exception ex) {
            this.log.write("OperacaoSolicitacao.extrairTabela() - " + ex.getMessage(), ex);
        }
        return lista;

    }

    /**
     * Maps option value to option text for the first matching select, starting at index `inicio`;
     * for example, 1 skips the first option. `LinkedHashMap` keeps option order. A repeated value
     * keeps its first position but takes the later text.
     */
    protected Map<String, String> extrairSelect(String atributo, String valor, int inicio) {
        Map<String, String> valores = new LinkedHashMap<String, String>();

        try {

            // create a parser
            Parser parser = new Parser(this.pagina);

            // parse the select tag
            NodeFilter fTable = new AndFilter(
                    new NodeFilter[]{
                        new TagNameFilter("select"),
                        new HasAttributeFilter(atributo, valor)
                    });

            NodeList nl = parser.parse(fTable);
            System.out.println("----------------------------------" + nl.toHtml());

            // extract the select
            SelectTag select = (SelectTag) nl.elementAt(0);

            // get the select options
            OptionTag[] option = select.getOptionTags();
            for (int i = inicio; i < option.length; i++) {

                valores.put(option[i].getValue(), option[i].getStringText());
                System.out.println("valor [" + option[i].getValue() + "]");
                System.out.println("local [" + option[i].getStringText() + "]");

            }
        } catch (Exception ex) {
            this.log.write("OperacaoSolicitacao.extrairSelect() - " + ex.getMessage(), ex);
        }
        return valores;

    }

    /**
     * Returns the attribute `atributoRetorno`, or the plain text when that argument is null, of
     * matching tags; it returns "" on any exception.
     */
    protected String extrairCampo(String tag, String atributo, String valor, String atributoRetorno, boolean trim) {

        try {

            Parser parser = new Parser(this.pagina);
            NodeFilter fTable = new AndFilter(
                    new NodeFilter[]{
                        new TagNameFilter(tag),
                        new HasAttributeFilter(atributo, valor)
                    });
            NodeList nl = parser.parse(fTable);
            System.out.println(nl.toHtml());

            String buffer = "";
            // Each match overwrites `buffer`, so the last match wins; with no match the result is
            // "".
            for (int i = 0; i < nl.size(); i++) {

                Tag elemento = (Tag) nl.elementAt(i);
                if (atributoRetorno != null) {
                    buffer = elemento.getAttribute(atributoRetorno);
                } else {
                    buffer = elemento.toPlainTextString();
                }
            }
            return trim ? buffer.trim() : buffer;
        } catch (Exception ex) {
            this.log.write("Erro OperacaoSolicitacao.extrairCampo() " + ex.getMessage(), ex);
            return "";
        }
    }

    /**
     * Resolves against the working directory and creates only the single ./temp level. It does not
     * create the file itself.
     */
    protected File criarArquivo(String arquivo) {
        File dir = new File("./temp/");

        if (!dir.exists()) {
            dir.mkdir();
        }

        return new File("./temp/" + arquivo);
    }

    /**
     * `Files.write` creates the file or truncates an existing one before writing.
     */
    protected void salvarArquivo(File arquivo, byte[] conteudo) throws Exception {
        Files.write(arquivo.toPath(), conteudo);
    }

    /**
     * Sizes the array from `available()` and fills it with one `read` call.
     */
    protected byte[] lerArquivo(File arquivo) throws Exception {
        try (FileInputStream fis = new FileInputStream(arquivo)) {
            byte[] retorno = new byte[fis.available()];
            fis.read(retorno);
            return retorno;
        }
    }

    /**
     * `retorno` is a key into the `Parametros.getRetornos()` properties, for example "SUCESSO".
     * The mapped code is set on `obSaida` and also stored through `setCodRetorno` before
     * marshalling. On failure the error is logged and whatever was already written is returned,
     * possibly an empty array.
     */
    protected byte[] getDadosRetorno(ObSaida obSaida, String retorno) {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        JAXBContext jaxbContext;

        try {
            obSaida.setCodigoRetorno(Parametros.getRetornos().getProperty(retorno));
            log.write("CODIGO RETORNO: " + retorno);
            setCodRetorno(obSaida.getCodigoRetorno());

            // The context is built from the runtime class, so a subclass such as `ObSaida3000` is
            // marshalled with its own fields.
            jaxbContext = JAXBContext.newInstance(obSaida.getClass());

            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            marshaller.marshal(obSaida, os);
        } catch (Exception ex) {
            log.write("Classe [" + obSaida.getClass().getName() + "]", ex);
        }

        return os.toByteArray();

    }

    /**
     * Checks the uppercased page against known error markers in order, and the first hit wins.
     * Every recognised error gets code "E999". Null means no known marker was found.
     */
    public ObSaidaFalha verificaError() {
        final String buffer = this.getPagina().toUpperCase();

        if (buffer.contains("CANDIDATO INEXISTENTE")) {
            return new ObSaidaFalha("E999", "CANDIDATO INEXISTENTE");
        } else if (buffer.contains("<FORM NAME=\"FORM1\" ACTION=\"SDAF2300.ASP\" METHOD=\"POST\">")) {
            // `pagina` is replaced by the uppercase copy because the markers passed to
            // `extraiDado` are uppercase. `pagina` stays uppercased and cut after this call.
            this.setPagina(buffer);
            return new ObSaidaFalha("E999", this.extraiDado("<TR>", "<TD><B>", "</B></TD>").trim().toUpperCase());
        } else if (buffer.contains("<FORM NAME=\"FORM1\" ACTION=\"SDAF2100.ASP\" METHOD=\"POST\">")) {
            this.setPagina(buffer);
            return new ObSaidaFalha("E999", this.extraiDado("<TR>", "<TD><B>", "</B></TD>").trim().toUpperCase());
        } else if (buffer.contains("<FONT SIZE=3 COLOR=\"#FF0000\">")) {
            this.setPagina(buffer);
            return new ObSaidaFalha("E999", this.extraiDado("<FONT SIZE=3 COLOR=\"#FF0000\">", "<B>", "</B></FONT>").trim().toUpperCase());
        } else if (buffer.contains("<FONT SIZE=\"4\" COLOR=\"#FF0000\">")) {
            this.setPagina(buffer);
            return new ObSaidaFalha("E999", this.extraiDado("<FONT SIZE=\"4\" COLOR=\"#FF0000\">", "<B>", "</B></FONT>").trim().toUpperCase());
        } else {
            log.write("Não achou código de erros do site =");
            return null;
        }
    }

    /**
     * Trimmed value attribute of the last INPUT whose name equals `nome`.
     */
    protected String extrairInput(String nome) {
        return extrairCampo("INPUT", "name", nome, "value", true);
    }

    /**
     * Builds a Jsoup CSS selector from `name`; a name that makes the selector invalid throws, and
     * the exception is caught, giving "".
     */
    protected String getInput(Document document, String name) {

        try {
            return document.select("input[name=" + name + "]").attr("value");
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
            return "";
        }

    }

    public String getPagina() {
        return this.pagina;
    }

    public void setPagina(String pagina) {
        this.pagina = pagina;
    }

    /**
     * Decodes the bytes with the named charset; an unknown name throws
     * `UnsupportedEncodingException`.
     */
    public void setPagina(byte[] pagina, String codificacao) throws UnsupportedEncodingException {
        this.setPagina(new String(pagina, codificacao));
    }

    /**
     * Checks the fields in a fixed order and returns the message of the first one that fails, or
     * null when all pass.
     */
    protected String validarDae(ObConsulta3000 consulta) {

        if (consulta.getIdentidade().trim().isEmpty()) {

            return "O campo identidade deve ser preenchido!";

        } else if (!validarOrgaoExp(consulta.getOrgaoExp())) {

            return "Orgão Expedidor inválido!";

        } else if (consulta.getUfExp().trim().isEmpty()) {

            return "O campo UF orgão expedidor deve ser preenchido!";

        } else if (consulta.getNome().trim().isEmpty()) {

            return "O campo nome deve ser preenchido!";

        } else if (consulta.getCpf().trim().isEmpty()) {

            return "Campo CPF é de preenchimento obrigatório!";

        } else if (consulta.getMunicipio().trim().isEmpty()) {

            return "O campo municipio deve ser preenchido!";

        }

        return null;

    }

    /**
     * True only when `orgao` is non-empty and equals one of the listed codes, ignoring case.
     * Because `||` binds looser than `&&`, this is !(empty || not in list). The comparison uses
     * the untrimmed value, so "pc" passes but " SSP" fails.
     */
    private boolean validarOrgaoExp(String orgao) {
        return !(orgao.trim().isEmpty()
                || !orgao.equalsIgnoreCase("SSP") && !orgao.equalsIgnoreCase("PC")
                && !orgao.equalsIgnoreCase("CREC") && !orgao.equalsIgnoreCase("CFA")
                && !orgao.equalsIgnoreCase("CRA") && !orgao.equalsIgnoreCase("CREA")
                && !orgao.equalsIgnoreCase("CRAS") && !orgao.equalsIgnoreCase("CRB")
                && !orgao.equalsIgnoreCase("CRC") && !orgao.equalsIgnoreCase("CRE")
                && !orgao.equalsIgnoreCase("CREN") && !orgao.equalsIgnoreCase("CRF")
                && !orgao.equalsIgnoreCase("CRM") && !orgao.equalsIgnoreCase("CRMV")
                && !orgao.equalsIgnoreCase("CRO") && !orgao.equalsIgnoreCase("CRP")
                && !orgao.equalsIgnoreCase("CRQ") && !orgao.equalsIgnoreCase("CORE")
                && !orgao.equalsIgnoreCase("CRTA") && !orgao.equalsIgnoreCase("DPF")
                && !orgao.equalsIgnoreCase("DRE") && !orgao.equalsIgnoreCase("IFP")
                && !orgao.equalsIgnoreCase("IPF") && !orgao.equalsIgnoreCase("MA")
                && !orgao.equalsIgnoreCase("MEC") && !orgao.equalsIgnoreCase("ME")
                && !orgao.equalsIgnoreCase("MF") && !orgao.equalsIgnoreCase("MJ")
                && !orgao.equalsIgnoreCase("MM") && !orgao.equalsIgnoreCase("MRE")
                && !orgao.equalsIgnoreCase("MT") && !orgao.equalsIgnoreCase("OAB")
                && !orgao.equalsIgnoreCase("PM"));

    }

    /**
     * Validates the input, opens a browser session closed by try-with-resources, fills name and
     * CPF, selects the municipality, submits, then inspects the resulting page. It returns XML
     * bytes, or null when any browser step throws.
     */
    public byte[] buscaServicosPDF(ObSaida3000 saida, ObConsulta3000 consulta, String link) {

        String validacao = this.validarDae(consulta);
        if (validacao != null) {
            saida.setMensagem(validacao);
            return this.getDadosRetorno(saida, "ERRO_GENERICO");
        }

        try (SeleniumUtils selenium = new SeleniumUtils(this.log)) {

            By txtNome = By.id("BuscarDadosTaxaNome");
            By txtCpf = By.id("BuscarDadosTaxaCpfCnpjProprietario");
            By cmbMunicipio = By.id("BuscarDadosTaxaMunicipio");
            By btnEnviar = By.xpath(".//*[@id='conteudo']/div[2]/div/div/div/form/div[2]/div[4]/button");

            By plugin = By.id("plugin");

            //ACESSA O SITE E AGUARDA O CARREGAMENTO DA PÁGINA
            selenium.get(link)
                    .waitFor(10, ExpectedConditions.and(
                            SeleniumUtils.element(txtNome),
                            SeleniumUtils.element(txtCpf),
                            SeleniumUtils.element(cmbMunicipio),
                            SeleniumUtils.element(btnEnviar)));

            //DIGITA OS DADOS NOS CAMPOS E CLICA NO BOTÃO ENVIAR
            selenium.sendText(txtNome, consulta.getNome())
                    .sendText(txtCpf, consulta.getCpf())
                    .selectComboValue(cmbMunicipio, consulta.getMunicipio())
                    .click(btnEnviar)
                    .waitFor(2, SeleniumUtils.element(plugin));

            String tempPagina = selenium.getPageSource();
            // `&&` binds tighter than `||`: a page starting with the XML declaration fails
            // outright, while an XHTML page fails only when it has no "application/pdf" type.
            if (tempPagina.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>") || tempPagina.contains("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"pt-br\" lang=\"pt-br\" dir=\"ltr\">") && !tempPagina.contains("type=\"application/pdf\"")) {

                saida.setMensagem("NÃO FOI POSSÍVEL GERAR O PDF");
                return this.getDadosRetorno(saida, "ERRO_GENERICO");

            }

            // Success returns only the marshalled `saida`; the PDF content is not read here.
            return this.getDadosRetorno(saida, "SUCESSO");

        } catch (Exception ex) {
            this.log.write(ex);
            return null;
        }

    }
}
