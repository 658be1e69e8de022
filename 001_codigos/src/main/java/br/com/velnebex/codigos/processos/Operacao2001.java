/*
 * Walks a four-step form on the site after login. Each step sets the etapa number, copies input
 * values from the page returned by the previous request into the request object, posts it and
 * stops with ERRO_GENERICO if verificaError reports a failure. The page returned by step 4 carries
 * a link that is cut out and fetched with GET as the last call. Because every step reads its
 * inputs from the current page, the steps must run in this order. A value set in an earlier step
 * stays in the request unless a later step overwrites it.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta2001;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.objetos.saida.s2000.ObSaida2000;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

public class Operacao2001 extends OperacaoSolicitacao {

    private final ObConsulta2001 consulta;
    private final ObSaida2000 obSaida2000;

    public Operacao2001(ObConsulta2001 consulta, Log log) {
        super(consulta, log);
        this.consulta = consulta;
        this.obSaida2000 = new ObSaida2000();
    }

    @Override
    public byte[] processar() throws Exception {
        // Unlike the other flows here, the page verifier is set to 2 before login.
        Parametros.setVerificadorPagina(2);
        //inicia sessão na pagina.
        if (!iniciaSessao()) {
            log.write("Falha ao tentar iniciar sessão");
            return getDadosRetorno(obSaida2000, "CHAVE_PESQUISA_INVALIDA");
        }
        // Step 1 reads the operator type and state from the main page.
        setPagina(new String((getPagina(consulta.getLinkPaginaMain(), "GET")), CODIFICACAO_EU_OCIDENTAL));
        consulta.setEtapa(1);
        consulta.setTipoOperador(extrairInput("tipooperador"));
        consulta.setUf(extrairInput("uf"));
        setPagina(new String((getPagina(consulta.getLinkEnvioCNH(), "POST")), CODIFICACAO_EU_OCIDENTAL));
        System.out.println(getPagina());
        // The same check follows each of the five requests made after login.
        ObSaidaFalha falha = verificaError();
        if (falha != null) {
            return getDadosRetorno(falha, "ERRO_GENERICO");
        }
        // Step 2 values come from the page answered by step 1; operator type and state are read
        // again and replace the earlier ones.
        consulta.setEtapa(2);
        consulta.setIsencaoFreq(extrairInput("isencaofreq"));
        consulta.setCodCertificado(extrairInput("codcertificado"));
        consulta.setDescCertificado(extrairInput("desccertificado"));
        consulta.setCargaHoraria(extrairInput("cargahoraria"));
        consulta.setCargaHorariaAnt(extrairInput("cargahorariaant"));
        consulta.setCargaHorariaCap(extrairInput("cargahorariacap"));
        consulta.setCargaHorariaAtu(extrairInput("cargahorariaatu"));
        consulta.setTestaAnt(extrairInput("testaant"));
        consulta.setCargaHorariaRet(extrairInput("cargahorariaRet"));
        consulta.setTipoOperador(extrairInput("tipooperador"));
        consulta.setUf(extrairInput("uf"));
        consulta.setOperacao(extrairInput("operacao"));
        consulta.setTipoCnh(extrairInput("tipocnh"));
        consulta.setCodCFC(extrairInput("codigocfc"));
        consulta.setFilialCFC(extrairInput("filialcfc"));
        consulta.setMunicipioCFC(extrairInput("municipioCFC"));
        consulta.setCpfInstrutor(extrairInput("cpfInstrutor"));
        setPagina(new String((getPagina(consulta.getLinkEnvioDados(), "POST")), CODIFICACAO_EU_OCIDENTAL));
        falha = verificaError();
        if (falha != null) {
            return getDadosRetorno(falha, "ERRO_GENERICO");
        }
        // Step 3 reads the certificate, CFC, instructor and register data shown for confirmation.
        consulta.setEtapa(3);
        consulta.setCodCertificado(extrairInput("codcertificado"));
        consulta.setDescCertificado(extrairInput("desccertificado"));
        consulta.setDataEmissao(extrairInput("dataemissao"));
        consulta.setDataCadastro(extrairInput("datacadastro"));
        consulta.setTipoCnh(extrairInput("tipocnh"));
        consulta.setCodCFC(extrairInput("codigocfc"));
        consulta.setFilialCFC(extrairInput("filialcfc"));
        consulta.setCargaHorariaTotal(extrairInput("cargahorariatotal"));
        consulta.setDataInicio(extrairInput("datainicio"));
        consulta.setDataTermino(extrairInput("datatermino"));
        consulta.setDataValidade(extrairInput("datavalidade"));
        consulta.setSiglaCFC(extrairInput("siglacfc"));
        consulta.setModalidade(extrairInput("modalidade"));
        consulta.setClassificacao(extrairInput("classificacao"));
        consulta.setIsencao(extrairInput("isencao"));
        consulta.setUf(extrairInput("uf"));
        consulta.setRegistroInstrutor(extrairInput("numregistroinst"));
        consulta.setCpfInstrutor(extrairInput("cpfInstrutor"));
        consulta.setRegistroDiretor(extrairInput("numregistrodiret"));
        consulta.setNumeroCertificado(extrairInput("numregistrocert"));
        consulta.setLivroRegistro(extrairInput("numlivregistro"));
        consulta.setCategoria(extrairInput("categorias"));
        consulta.setFolhaRegistro(extrairInput("numfolhalivregistro"));
        consulta.setMunicipioCFC(extrairInput("municipioCFC"));
        setPagina(new String((getPagina(consulta.getLinkEnvioConfirmacaoDados(), "POST")), CODIFICACAO_EU_OCIDENTAL));
        falha = verificaError();
        if (falha != null) {
            return getDadosRetorno(falha, "ERRO_GENERICO");
        }
        consulta.setEtapa(4);
        consulta.setCodCertificado(extrairInput("codcertificado"));
        consulta.setDescCertificado(extrairInput("desccertificado"));
        // Here the inputs are named TipoOperador and ufoperador, unlike the tipooperador and uf
        // read in earlier steps.
        consulta.setTipoOperador(extrairInput("TipoOperador"));
        consulta.setUf(extrairInput("ufoperador"));
        setPagina(new String((getPagina(consulta.getLinkEnvioConsulta(), "POST")), CODIFICACAO_EU_OCIDENTAL));
        falha = verificaError();
        if (falha != null) {
            return getDadosRetorno(falha, "ERRO_GENERICO");
        }
        // The cut starts 8 characters on, the length of "<A href=". The link is then taken between
        // the first quote and the first quote-bracket pair: for <A href="res.asp?n=5"> this gives
        // res.asp?n=5. The search is case-sensitive. If no quote-bracket pair follows, substring
        // throws and the exception leaves processar.
        String link = getPagina().substring(getPagina().indexOf("<A href=") + 8);
        link = link.substring(link.indexOf("\"") + 1, link.indexOf("\">"));
        setPagina(new String((getPagina(consulta.getLinkEnvioConsultaFinal(link), "GET")), CODIFICACAO_EU_OCIDENTAL));
        falha = verificaError();
        if (falha != null) {
            return getDadosRetorno(falha, "ERRO_GENERICO");
        }
        return getDadosRetorno(obSaida2000, "SUCESSO");
    }

}
