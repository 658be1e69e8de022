/*
 * Validates the request, posts to the practical-exam link and treats the answer as a PDF unless it
 * contains a specific XHTML page header, which is reported as a failure to generate the PDF. A
 * valid answer is saved as a file named after the CPF and returned encoded in the output.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3015;
import br.com.velnebex.codigos.objetos.saida.s3000.ObSaida3000;
import br.com.velnebex.codigos.utils.Log;

import java.io.File;

public class Operacao3015 extends OperacaoSolicitacao {

    private final ObConsulta3015 consulta;
    private final ObSaida3000 saida;

    public Operacao3015(ObConsulta3015 entrada, Log log) {
        super(entrada, log);
        this.consulta = entrada;
        this.consulta.setCodificacao(CODIFICACAO_ISO);
        this.saida = new ObSaida3000();
    }

    @Override
    public byte[] processar() throws Exception {
        // A non-null result is an error message, passed to the caller as it is.
        String validacao = validarDae(consulta);
        if (validacao != null) {
            this.saida.setMensagem(validacao);
            return this.getDadosRetorno(this.saida, "ERRO_GENERICO");
        }
        byte[] conteudo = getPagina(this.consulta.getLinkExamePratico(), "POST");
        if (new String(conteudo).contains("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"pt-br\" lang=\"pt-br\" dir=\"ltr\" >")) {
            this.saida.setMensagem("NÃO FOI POSSÍVEL GERAR O PDF");
            return this.getDadosRetorno(this.saida, "ERRO_GENERICO");
        }
        File pdf = criarArquivo(consulta.getCpf() + ".pdf");
        salvarArquivo(pdf, conteudo);

        this.saida.setConteudo(this.encoder.encodeToString(conteudo));
        return this.getDadosRetorno(this.saida, "SUCESSO");
    }
}
