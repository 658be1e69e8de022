/*
 * Hands out a socket to the RDDD server on port 3334 and remembers in static fields the last host
 * that accepted a connection. getConexao tries that host first and, if it fails, walks the fixed
 * host list in order.
 */
package br.com.velnebex.codigos.processos.rddd;

import br.com.velnebex.codigos.utils.Log;

import java.net.Socket;

public class GerenciadorConexoesRDDD {
	
	private static boolean iniciado = false;
	private static String endereco = null;
	
	private GerenciadorConexoesRDDD(){
		throw new IllegalArgumentException("No GerenciadorConexoesRDDD!");
	}
	
	private static final String[] ENDERECOS = {
		"server1.dados.example",
		"server2.dados.example",
		"server3.dados.example",
	};
	
	/**
	 * Returns null when no host connects. Example: server2 is cached and fails; the cache is
	 * cleared and the loop tries server1, server2 and then server3, stopping at the first success.
	 */
	public static Socket getConexao(Log log){
		Socket socket = null;
		if(iniciado){
			ConexaoRDDD conn = new ConexaoRDDD(endereco, 3334, log);
			if(conn.conectar()){
				return conn.getSocket();
			} else {
				iniciado = false;
				endereco = null;
			}
		}
		// The condition !iniciado ends the loop at the first host that connects, so later hosts
		// are not tried.
		for (int i = 0; i < ENDERECOS.length && !iniciado; i++) {
            ConexaoRDDD conn = new ConexaoRDDD(ENDERECOS[i], 3334, log);
            if (conn.conectar()) {
            	endereco = ENDERECOS[i];
            	socket = conn.getSocket();
            	iniciado = true;
            }
        }
		if (!iniciado) {
			log.write("NAO CONSEGUIU CONEXAO COM O SERVIDOR RDDD");
		}
		return socket;
	}

}
