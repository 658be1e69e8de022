/*
 * Checks the query with validarDae and posts it to the practical-exam link. When the reply is not
 * the site's XHTML page, it writes the bytes to a file named after the CPF and returns them
 * encoded in the output with SUCESSO.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3023;
import br.com.velnebex.codigos.objetos.saida.s3000.ObSaida3000;
import br.com.velnebex.codigos.utils.Log;

import java.io.File;

public class Operacao3023 extends OperacaoSolicitacao {

	private final ObConsulta3023 consulta;
	private final ObSaida3000 saida;

	public Operacao3023(ObConsulta3023 entrada, Log log) {
		super(entrada, log);
		this.consulta = entrada;
		// ISO encoding is set on the query in the constructor, before any request is made.
		this.consulta.setCodificacao(CODIFICACAO_ISO);
		this.saida = new ObSaida3000();
	}

	@Override
	public byte[] processar() throws Exception {

		String validacao = validarDae(this.consulta);

		if (validacao != null) {
			this.saida.setMensagem(validacao);
			return getDadosRetorno(this.saida, "ERRO_GENERICO");
		}

		byte[] conteudo = getPagina(this.consulta.getLinkExamePratico(), "POST");

		// A reply containing this exact XHTML opening tag is taken as a page rather than a PDF;
		// any other reply is saved as it is.
		if (new String(conteudo).contains("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"pt-br\" lang=\"pt-br\" dir=\"ltr\" >")) {
			this.saida.setMensagem("NÃO FOI POSSÍVEL GERAR O PDF");
			return getDadosRetorno(this.saida, "ERRO_GENERICO");
		}

		File pdf = criarArquivo(this.consulta.getCpf() + ".pdf");
		salvarArquivo(pdf, conteudo);

		this.saida.setConteudo(encoder.encodeToString(conteudo));

		return getDadosRetorno(this.saida, "SUCESSO");
	}

}
