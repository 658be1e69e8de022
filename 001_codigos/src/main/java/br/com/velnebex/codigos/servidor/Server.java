/*
 * Listens on port 5454 and hands each accepted socket to a new GerenciadorServidor thread. stop
 * clears a volatile flag, and the loop checks that flag only after accept returns.
 */
package br.com.velnebex.codigos.servidor;

import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.net.ServerSocket;
import java.net.Socket;

public class Server {

	private static volatile boolean ativo;

	public void start() throws Exception {
		final int porta = 5454;
		Server.ativo = true;
		Log log = new Log(Parametros.getPathLog());
		log.write("Servico iniciado na porta: [" + porta + "]");
		try (ServerSocket server = new ServerSocket(porta)) {
			while (ativo) {
				try {
					Socket socket = server.accept();
					new Thread(new GerenciadorServidor(socket), "GerenciadorServidor").start();
				} catch (Exception ex) {
					log.write(ex);
				}
			}
		}
		log.write("Servido encerrado");
		log.fechar();
	}

	public static void stop() {
		Server.ativo = false;
	}

}
