/*
 * Runs one of two request sequences in one session, chosen by the search key. CONSULTA_LOCAL reads
 * the vehicle select, then fetches each vehicle's exam-site page and collects its site select,
 * returning a list of ObVeiculo. AGENDAMENTO posts the booking and stops with ERRO_GENERICO if
 * verificaError reports a failure. Otherwise it carries inputs from each response into the query
 * through the confirmation and ficha posts, and returns the ficha as a one-item list holding the
 * encoded PDF. The search key is changed before each following link is built.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta1300;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.objetos.saida.s1300.ObLocalExame;
import br.com.velnebex.codigos.objetos.saida.s1300.ObSaida1300;
import br.com.velnebex.codigos.objetos.saida.s1300.ObVeiculo;
import br.com.velnebex.codigos.utils.HtmlToPdf;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Operacao1300 extends OperacaoSolicitacao {

    private final ObConsulta1300 consulta;
    /**
     * Its elementos list holds ObVeiculo objects for CONSULTA_LOCAL but a single encoded string
     * for AGENDAMENTO.
     */
    private final ObSaida1300 saida;

    public Operacao1300(ObConsulta1300 consulta, Log log) {
        super(consulta, log);
        this.consulta = consulta;
        this.saida = new ObSaida1300();
    }

    @Override
    public byte[] processar() throws Exception {
        Parametros.setVerificadorPagina(1);
        if (iniciaSessao()) {
            switch (consulta.getChavePesquisa()) {
                case ObConsulta1300.CONSULTA_LOCAL:
                    getPagina(consulta.getLinkPaginaMain(), "GET");
                    // Only "&nbsp" without the semicolon is replaced, so "A&nbsp;B" becomes "A
                    // ;B".
                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkMarcarExame(), "GET"),
                                    CODIFICACAO_EU_OCIDENTAL)
                                    .replaceAll(Pattern.quote("&nbsp"), " "));

                    Map<String, String> veiculos = extrairVeiculos();
                    List<ObVeiculo> veiculosArray = new ArrayList<>();

                    // The vehicle code is set on the query before its site link is requested, so 3
                    // vehicles make 3 site requests.
                    for (String codVeiculo : veiculos.keySet()) {
                        consulta.setVeiculo(codVeiculo);

                        setPagina(
                                new String(
                                        getPagina(consulta.getLinkLocalExame(), "GET"),
                                        CODIFICACAO_EU_OCIDENTAL)
                                        .replaceAll(Pattern.quote("&nbsp"), " "));

                        ObVeiculo obVeiculo = new ObVeiculo();
                        obVeiculo.setCodigo(codVeiculo);
                        obVeiculo.setNome(veiculos.get(codVeiculo));

                        Map<String, String> locais = extrairLocais();

                        for (String codLocal : locais.keySet()) {

                            // Each site keeps the select's key as its code and the key's value as
                            // its name.
                            ObLocalExame obLocalExame = new ObLocalExame(codLocal, locais.get(codLocal));

                            obVeiculo.getLocais().add(obLocalExame);
                        }

                        veiculosArray.add(obVeiculo);
                    }

                    saida.setElementos(veiculosArray);
                    return getDadosRetorno(saida, "SUCESSO");

                case ObConsulta1300.AGENDAMENTO:
                    getPagina(consulta.getLinkPaginaMain(), "GET");
                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkMarcarExame(), "GET"),
                                    CODIFICACAO_EU_OCIDENTAL));

                    // Both values come from the marcar-exame page and are stored before the
                    // inclusion link is built.
                    consulta.setCodigoCFC(extrairInput("codigoCFC"));
                    consulta.setFilialCFC(extrairInput("filialCFC"));

                    // This response is decoded with the platform default charset, while the other
                    // pages use CODIFICACAO_EU_OCIDENTAL.
                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkInclusaoMarcacao(), "POST")));

                    System.out.println(getPagina());
                    // A non-null failure returns ERRO_GENERICO before any confirmation input is
                    // read.
                    ObSaidaFalha falha = verificaError();
                    if (falha != null) {
                        return getDadosRetorno(falha, "ERRO_GENERICO");
                    }

                    // CONFIRMACAO is set here, but the confirmation link is only built after the
                    // inputs below are read from the same page.
                    consulta.setChavePesquisa(ObConsulta1300.CONFIRMACAO);

                    consulta.setTipoMarcacao(extrairInput("tipoMarcacao"));
                    consulta.setCertificado(extrairInput("certificado"));
                    consulta.setMenorValidade(extrairInput("menorValidade"));
                    consulta.setMaiorInterticio(extrairInput("maiorInterticio"));
                    consulta.setMenorVencimento(extrairInput("menorVencimento"));
                    consulta.setMenorLicenca(extrairInput("menorLicenca"));
                    consulta.setContLocal(extrairInput("contLocal"));

                    // One pair of DAE inputs per student, numbered from 1. With 2 students the
                    // fields read are nrDaeSolic11, nrDaeSolic12, nrDaeSolic21 and nrDaeSolic22;
                    // with no students both arrays are empty.
                    String daes1[] = new String[consulta.getAlunos().size()];
                    String daes2[] = new String[daes1.length];

                    for (int i = 0; i < daes1.length; i++) {
                        daes1[i] = extrairInput("nrDaeSolic1" + (i + 1));
                        daes2[i] = extrairInput("nrDaeSolic2" + (i + 1));
                    }

                    consulta.setNrDaeSolic(daes1);
                    consulta.setNrDaeSolic2(daes2);

                    // The next three inputs are read from the confirmation response.
                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkConfirmacao(), "POST"),
                                    CODIFICACAO_EU_OCIDENTAL));

                    // FICHA is set before the ficha link is built from the three inputs read next.
                    consulta.setChavePesquisa(ObConsulta1300.FICHA);

                    consulta.setCiretran(extrairInput("ciretran"));
                    consulta.setCodCand(extrairInput("codCand"));
                    consulta.setCodSemana(extrairInput("codSemana"));

                    setPagina(
                            new String(
                                    getPagina(consulta.getLinkFicha(), "POST"),
                                    CODIFICACAO_EU_OCIDENTAL));

                    System.out.println(getPagina());
                    // The files are named after the plate, and getName keeps only its last path
                    // part. The PDF returned by converter becomes the only item of elementos.
                    String nomeArquivo = new File(consulta.getPlaca()).getName();
                    File html = criarArquivo(nomeArquivo + ".html");
                    File pdf = criarArquivo(nomeArquivo + ".pdf");

                    salvarArquivo(html, getPagina().getBytes(CODIFICACAO_ISO));
                    pdf = HtmlToPdf.converter(html.getAbsolutePath(), pdf.getAbsolutePath());

                    List<String> conteudo = new ArrayList<>();
                    conteudo.add(encoder.encodeToString(lerArquivo(pdf)));
                    saida.setElementos(conteudo);

                    return getDadosRetorno(saida, "SUCESSO");
                default:
                    return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
            }
        } else {
            return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
        }
    }

    /**
     * The veiculo select of the stored page, as a map from code to name.
     */
    public Map<String, String> extrairVeiculos() {

        return extrairSelect("name", "veiculo", 1);
    }

    /**
     * The LocalDoExame select of the stored page, as a map from code to name.
     */
    public Map<String, String> extrairLocais() {

        return extrairSelect("name", "LocalDoExame", 1);
    }
}
