/*
 * Sends one status line to port 64001 on the given IP when run, with a 5-second connect timeout.
 * The line is semicolon-separated: the fixed password field, the system name and the status,
 * followed by the time only when it is nonzero. Every failure is swallowed, so callers get no
 * signal that the send failed.
 */
package br.com.velnebex.codigos.servidor;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class EnviaStatus implements Runnable {

	private final String ip;
	private final String status;
	private final String senha = "<SENHA_STATUS>";
	private String sistema = "E-CRV";
	private int tempo = 0;

	public EnviaStatus(String ip, String status, String sistema, int tempo) {
		this.sistema = sistema;
		this.status = status;
		this.ip = ip;
		this.tempo = tempo;
	}

	@Override
	public void run() {
		try {
			InetAddress addr = InetAddress.getByName(ip);
			int port = 64001;
			SocketAddress sockaddr = new InetSocketAddress(addr, port);
			try (Socket socket = new Socket()) {
				socket.connect(sockaddr, 5000);
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
				// A time of 0 means no time field. Example: status "OK", system "E-CRV" and time
				// 30 give password;E-CRV;OK;30.
				if (tempo == 0)
					writer.write(senha + ";" + sistema + ";" + status);
				else
					writer.write(senha + ";" + sistema + ";" + status + ";" + tempo);
				writer.flush();
			}
		} catch (Exception ex) {
			// Nao faz nada
		}
	}

}
