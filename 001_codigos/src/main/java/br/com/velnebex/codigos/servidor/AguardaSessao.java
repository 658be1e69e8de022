package br.com.velnebex.codigos.servidor;

import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Sessao;

import java.util.concurrent.TimeUnit;

public final class AguardaSessao {

	private AguardaSessao() {
		throw new IllegalArgumentException("No AguardaSessao!");
	}
	
	/**
	 * Aguarda enquanto outra requisicao estiver abrindo a sessao<br>
	 *  Obs: Os clientes (agentes/terminais) que fizerem requisicoes durante um login em andamento aguardam,
	 * verificando a cada 100ms, ate que a operacao de login se complete e possam entao prosseguir, pois apenas
	 * uma requisicao pode logar ao mesmo tempo.
	 */
	public static void aguarda(Log log) {
		try {
			if (Sessao.isLogando()) {
				log.write("Aguardando abertura de sessão de outra requisição");
				log.enviaStatus("Aguardando abertura de sessão requerida por outro terminal",
						"AGUARDE...");
			}
			while (Sessao.isLogando()) {
				try {
					TimeUnit.MILLISECONDS.sleep(100);
				} catch (Exception ex) {
					// Nao faz nada
				}
			}
		} catch (Exception ex) {
			log.write("Falha ao aguardar sessao", ex);
		}
	}

}
