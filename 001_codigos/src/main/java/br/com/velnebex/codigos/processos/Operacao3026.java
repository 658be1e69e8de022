/*
 * Follows the same flow as Operacao3023, but for an ObConsulta3026. A message from validarDae ends
 * it with ERRO_GENERICO and an XHTML reply ends it with a fixed message. Any other reply is saved
 * as <cpf>.pdf and returned encoded with SUCESSO.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3026;
import br.com.velnebex.codigos.objetos.saida.s3000.ObSaida3000;
import br.com.velnebex.codigos.utils.Log;

import java.io.File;

public class Operacao3026 extends OperacaoSolicitacao {// Gerar documento Exame Prático

	private final ObConsulta3026 consulta;
	private final ObSaida3000 saida;

	public Operacao3026(ObConsulta3026 entrada, Log log) {
		super(entrada, log);
		this.consulta = entrada;
		this.consulta.setCodificacao(CODIFICACAO_ISO);		
		this.saida = new ObSaida3000();
	}
		
	@Override
	public byte[] processar() throws Exception {
		
		String validacao = validarDae(consulta);
		
		if (validacao != null) {
			this.saida.setMensagem(validacao);
			return getDadosRetorno(this.saida, "ERRO_GENERICO");
		}
		
		byte[] conteudo = getPagina(consulta.getLinkExamePratico(), "POST");

		// Validation runs before this check, so an invalid query never sends a request; only this
		// exact tag marks a reply as a failed PDF.
		if (new String(conteudo).contains("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"pt-br\" lang=\"pt-br\" dir=\"ltr\" >")) {
			this.saida.setMensagem("NÃO FOI POSSÍVEL GERAR O PDF");
			return getDadosRetorno(this.saida, "ERRO_GENERICO");
		}
		
		File pdf = criarArquivo(consulta.getCpf() + ".pdf");
		salvarArquivo(pdf, conteudo);
		
		this.saida.setConteudo(encoder.encodeToString(conteudo));
		
		return getDadosRetorno(this.saida, "SUCESSO");
	}

}
