/*
 * Sends a log frame to an RDDD server over a socket taken from GerenciadorConexoesRDDD, then waits
 * for and reads the reply. enviaLog builds the frame from parts of the reply text, a security
 * string, two length fields and both payloads, writes it, polls the input stream until bytes
 * appear or 60 s pass, and then drains what has arrived. Every failure is logged and turned into a
 * false return, never rethrown.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.processos.rddd.GerenciadorConexoesRDDD;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class ConectaCriarRDDD {

	private final boolean disponivelServidorRDDD = false;
	private boolean usuarioECRV;
	private final String envio;
	private final Log log;
	private String codigoRetorno;
	private String resposta = "";

	public ConectaCriarRDDD(String envio, Log log) {
		this.envio = envio;
		this.log = log;
		this.usuarioECRV = false;
	}

	public boolean conecta() {
		return true;
	}

	/**
	 * The resposta parameter shadows the field of the same name, and only the parameter is used.
	 * resposta must be at least 40 characters long; a shorter value throws
	 * StringIndexOutOfBoundsException, which the catch turns into false. The socket closes when
	 * the try block exits.
	 */
	public boolean enviaLog(String entrada, String resposta, String seguranca) {
		try (Socket socket = GerenciadorConexoesRDDD.getConexao(log)) {
			if (null == socket) {
				return false;
			}

			log.write("ENVIANDO LOG RDDD");

			int tamanhoEntrada = entrada.length();
			int tamanhoResposta = resposta.length();

			StringBuilder sbEnvio = new StringBuilder();

			// Frame layout: the first 34 characters of resposta, the literal "800001", characters
			// 34 to 39 of resposta, seguranca, the lengths of entrada and resposta (each adjusted
			// to width 5 with "0"), and then the full entrada and resposta.
			sbEnvio.append(resposta.substring(0, 34));
			sbEnvio.append("800001");
			sbEnvio.append(resposta.substring(34, 40));
			sbEnvio.append(seguranca);
			sbEnvio.append(StringUtils.ajustaTamanho(String.valueOf(tamanhoEntrada), 5, "0"));
			sbEnvio.append(StringUtils.ajustaTamanho(String.valueOf(tamanhoResposta), 5, "0"));
			sbEnvio.append(entrada);
			sbEnvio.append(resposta);

			// OutputStreamWriter without a charset uses the platform default encoding, so
			// non-ASCII characters may take more bytes than the character counts written in the
			// header.
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

			writer.write(sbEnvio.toString());
			writer.flush();

			// Polls every 100 ms until bytes arrive, for at most 60 s. An interrupt during sleep, or
			// no reply in time, throws and ends in the catch with false.
			final long limite = System.currentTimeMillis() + 60000;
			while (socket.getInputStream().available() == 0 && !Thread.currentThread().isInterrupted()) {
				if (System.currentTimeMillis() > limite) {
					throw new SocketTimeoutException("Servidor RDDD sem resposta");
				}
				Thread.sleep(100);
			} // Aguarda server responder

			// Called only after at least one byte is available, but it returns just what has
			// arrived by then; a reply still in transit is not awaited.
			byte[] bresp = receive(socket.getInputStream());

			log.write("RETORNO RDDD_LOG: " + new String(bresp));
			return true;
		} catch (Exception ex) {
			log.write("ConectCriarRDDD-conecta()", ex);
			return false;
		}
	}

	/**
	 * Loops while available() on the raw stream reports bytes, reading each such count through a
	 * buffered wrapper and keeping the chunks. It returns null on IOException.
	 */
	private byte[] receive(InputStream in) {
		BufferedInputStream bis = new BufferedInputStream(in);

		try {
			int length;
			List<byte[]> list = new ArrayList<>();
			while ((length = in.available()) > 0 && !Thread.currentThread().isInterrupted()) {
				byte[] temp = new byte[length];
				bis.read(temp);
				list.add(temp);
			}

			return geraBytes(list);
		} catch (IOException ex) {
			log.write("ConectCriarRDDD-receive", ex);
			return null;
		}
	}

	/**
	 * Concatenates the chunks in arrival order into one array sized by the sum of their lengths;
	 * an empty list gives a zero-length array.
	 */
	private byte[] geraBytes(List<byte[]> list) {
		final int size = list.stream().mapToInt(array -> array.length).sum();
		final byte[] full = new byte[size];
		int lastPos = 0;
		for (byte[] partial : list) {
			System.arraycopy(partial, 0, full, lastPos, partial.length);
			lastPos += partial.length;
		}
		return full;
	}

	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public String getResposta() {
		return resposta;
	}

	public void setResposta(String resposta) {
		this.resposta = resposta;
	}

	public boolean isUsuarioECRV() {
		return usuarioECRV;
	}

	public void setUsuarioECRV(boolean usuarioECRV) {
		this.usuarioECRV = usuarioECRV;
	}

	/**
	 * Expects at least 11 characters and formats the first 11 as ddd.ddd.ddd-dd; for example
	 * "12345678901" becomes "123.456.789-01". A shorter input throws
	 * StringIndexOutOfBoundsException.
	 */
	public String formataUsuarioCPF(String usuario) {
		String cpf = usuario.substring(0, 3);
		cpf += ".";
		cpf += usuario.substring(3, 6);
		cpf += ".";
		cpf += usuario.substring(6, 9);
		cpf += "-";
		cpf += usuario.substring(9, 11);
		return cpf;
	}
}
