/*
 * Serves one client connection: it reads the whole request text, runs at most one operation at a
 * time across all handlers, writes the response bytes and closes the socket. processar reads the
 * operation code from the XML, parses the matching ObConsultaN input object, connects to RDDD and
 * then builds OperacaoN by reflection to produce the reply. Any failure becomes an OperacaoFalha
 * reply instead. After every attempt it clears the Sessao login flag and posts a log record over
 * HTTP. A static busy flag is shared by all instances, so a concurrent request gets the
 * EXECUTANDO_OPERACAO reply instead of waiting.
 */
package br.com.velnebex.codigos.servidor;

import br.com.velnebex.codigos.crc.VerificadorCRC;
import br.com.velnebex.codigos.objetos.entrada.ObEntrada;
import br.com.velnebex.codigos.objetos.entrada.ObGenerico;
import br.com.velnebex.codigos.objetos.ws.ObAutenticacao;
import br.com.velnebex.codigos.objetos.ws.UsuarioEXML;
import br.com.velnebex.codigos.objetos.ws.log.ObLog;
import br.com.velnebex.codigos.processos.ConectaCriarRDDD;
import br.com.velnebex.codigos.processos.ConectarSite;
import br.com.velnebex.codigos.processos.OperacaoFalha;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;
import br.com.velnebex.codigos.utils.Sessao;
import br.com.velnebex.codigos.utils.StringUtils;
import br.com.velnebex.codigos.utils.XmlUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class GerenciadorServidor implements Runnable {

	private final Socket socket;

	private final Log log = new Log(Parametros.getPathLog());
	/**
	 * Shared by every handler thread; compareAndSet lets exactly one request enter processar at a
	 * time.
	 */
	private static final AtomicBoolean executandoOperacao = new AtomicBoolean();

	public GerenciadorServidor(Socket socket) {
		this.socket = Objects.requireNonNull(socket);
	}

	@Override
	public void run() {
		try {
			// A fallback built on an empty input object, used when processar returns null or fails
			// before any input is parsed.
			OperacaoFalha falha = new OperacaoFalha(new ObEntrada(), log);
			log.write("Preparando para receber os dados");
			byte[] buffer;
			try (DataInputStream dis = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
				int length;
				// Blocks until the first byte; a connection closed without data ends here.
				dis.mark(1);
				if (dis.read() < 0) {
					throw new EOFException("Conexão encerrada sem dados");
				}
				// Puts the probed byte back so that it becomes part of the request that is read
				// next.
				dis.reset();
				// A request split over several segments: reads on until 100 ms pass with nothing new.
				ByteArrayOutputStream recebido = new ByteArrayOutputStream();
				// Each pass sleeps 100 ms and then drains whatever is available. Example: two
				// segments arrive 50 ms apart; pass one reads the first, pass two reads the
				// second, and pass three finds 0 bytes and ends the loop.
				do {
					sleep();
					length = dis.available();
					buffer = new byte[length];
					dis.readFully(buffer);
					recebido.write(buffer);
				} while (length > 0 && !Thread.currentThread().isInterrupted());
				buffer = recebido.toByteArray();
				// Decoded with the platform default charset.
				String xmlEntrada = new String(buffer);
				log.write("Dados recebidos, tamanho String [" + xmlEntrada.length() + "]");
				if (executandoOperacao.compareAndSet(false, true)) {
					try {
						buffer = processar(xmlEntrada, falha);
					} finally {
						// Released in finally so that an exception inside processar does not leave
						// every later request refused.
						executandoOperacao.set(false);
					}
				} else {
					buffer = Parametros.getRetornos().getProperty("EXECUTANDO_OPERACAO").trim().getBytes();
				}
				// Envia a resposta

				if (null == buffer) {
					falha.setRetorno("ERRO_GENERICO");
					buffer = falha.processar();
				}
				log.write("Tamanho retorno servidor[" + buffer.length + "]");
				try (DataOutputStream dos = new DataOutputStream(socket.getOutputStream())) {
					dos.write(buffer, 0, buffer.length);
					dos.flush();
				}
				log.write("Saida:\n[" + new String(buffer) + "]\n");
				log.write("Dados enviado com sucesso");
			} finally {
				// Closes the socket on every path, including read and write failures.
				socket.close();
			}
		} catch (Exception ex) {
			log.write("Falha geral no RUN()", ex);
		} finally {
			log.fechar();
		}
	}

	private void sleep() {
		try {
			Thread.sleep(100);
		} catch (Exception ex) {
			log.write("Falha ao receber dados", ex);
		}
	}

	/**
	 * The order matters. The CRC check and start logging come first, then the wait for any login
	 * in progress, then the RDDD connection, and only then the operation. Every return passes
	 * through the finally block.
	 */
	private byte[] processar(String xmlEntrada, OperacaoFalha falha) throws Exception {
		String codRetorno = "";
		byte[] retorno = null;
		try {
			// Runs on its own thread and is never awaited, so processing continues without its
			// result.
			verificaFuncionamentoCrc();
			registraInicioLog(xmlEntrada);
			AguardaSessao.aguarda(log);
			final long startTime = System.currentTimeMillis();
			ConectaCriarRDDD conectarRDDD = new ConectaCriarRDDD(xmlEntrada, log);
			// A code that cannot be parsed becomes 0. getObjetoOperacao returns null when the
			// input class or XML fails.
			int operacao = getCodigoOperacao(xmlEntrada);
			log.write("Executando operaçao: " + operacao);
			ObEntrada objeto = getObjetoOperacao(operacao, xmlEntrada);
			if (conectarRDDD.conecta()) {
				final long elapsedTime = System.currentTimeMillis() - startTime;
				log.write("TEMPO RDDD: " + elapsedTime);
				ConectarSite conectarSite = getNovoObjOperacao(operacao, objeto);
				retorno = conectarSite.processar();
				codRetorno = conectarSite.getCodRetorno();
				return retorno;
			} else {
				falha = new OperacaoFalha(objeto, log);
				return retorno = falha.processar();
			}
		} catch (ClassNotFoundException ex) {
			return retorno = getFalhaProcessada(ex, "OPERACAO_INVALIDA", falha);
		} catch (Throwable th) {
			return retorno = getFalhaProcessada(th, "FALHA_PESQUISA", falha);
		} finally {
			log.write("Retorno: " + (null == retorno ? null : new String(retorno)));
			autenticaEEnviaLog(xmlEntrada, retorno, codRetorno);
		}
	}

	/**
	 * Logs the code with underscores replaced by spaces, for example FALHA_PESQUISA becomes FALHA
	 * PESQUISA, and uses the original code as the failure's return code.
	 */
	private byte[] getFalhaProcessada(final Throwable th, final String msg, final OperacaoFalha falha)
			throws Exception {
		//
		// Indica a falha
		//
		log.write(msg.replace("_", " ")).write(th);
		//
		// Define o retorno e processa a falha
		//
		falha.setRetorno(msg);
		return falha.processar();
	}

	private void autenticaEEnviaLog(final String xmlEntrada, final byte[] retorno, final String codRetorno) {
		// Clearing the flag releases any requests looping in AguardaSessao.aguarda.
		Sessao.setLogando(false);
		ObEntrada objeto = new ObEntrada();
		ObAutenticacao autenticacao = new ObAutenticacao();
		autenticacao.setOperador(objeto.getOperador());
		autenticacao.setUsuario(new UsuarioEXML(objeto.getUsuario().getUsuario(), objeto.getUsuario().getSenha(),
				objeto.getUsuario().getUf(), "", "", ""));
		ObLog obLog = new ObLog();
		obLog.setEntrada(autenticacao).setConteudo(xmlEntrada).setConteudoRetorno(null == retorno ? null : new String(retorno, StandardCharsets.UTF_8))
				.setEstado("MG").setIp(objeto.getUsuario().getIpInterno())
				.setMacAddress(objeto.getUsuario().getMacAddress()).setOperacao(objeto.getOperacao())
				.setOrigem(objeto.getUsuario().getOrigem()).setRetorno(codRetorno);
		enviaLog(obLog);
	}

	private void registraInicioLog(final String xmlEntrada) {
		log.write("String entrada [" + xmlEntrada + "]");
		String ipExternoCliente = getIpExternoCliente();
		log.setIpClienteStatus(ipExternoCliente.trim());
		log.write("ipExternoCliente [" + ipExternoCliente + "]");
		log.write("MaiIpServidor [" + getMacIpServidor() + "]");
	}

	private void verificaFuncionamentoCrc() {
		// Started and never joined, so the check runs in parallel with the request.
		new Thread(() -> new VerificadorCRC().gerenciaCRC(false, log), "VerificadorFuncionamentoCRC").start();
	}

	// Instancia por reflexao a classe OperacaoN correspondente ao codigo da operacao
	private ConectarSite getNovoObjOperacao(int operacao, ObEntrada objeto) throws Exception {
		// Example: code 12 loads Operacao12. The constructor is looked up by the runtime classes
		// of the input object and the Log, so the class must declare exactly those parameter
		// types. A null input object throws here and ends as FALHA_PESQUISA.
		Class<?> classe = Class.forName("br.com.velnebex.codigos.processos.Operacao" + operacao);
		return (ConectarSite) classe.getConstructor(objeto.getClass(), log.getClass()).newInstance(objeto, log);
	}

	/**
	 * Every exception is caught here, so a failed log post never changes the reply already chosen
	 * for the client.
	 */
	private void enviaLog(ObLog obLog) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://log.example:8080/WSCNHSystem/log/gravar")
					.openConnection();
			String xml = XmlUtils.objectToXML(obLog);
			System.out.println(xml);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.addRequestProperty("Content-Type", "application/xml");
			conn.setRequestProperty("Accept", "application/xml");
			conn.setRequestProperty("Content-Length", String.valueOf(xml.length()));
			try (BufferedOutputStream dos = new BufferedOutputStream(conn.getOutputStream())) {
				dos.write(xml.getBytes(StandardCharsets.UTF_8));
				dos.flush();
			}
			// Any non-200 response is ignored without a log entry.
			if (conn.getResponseCode() == 200) {
				log.write("log enviado com sucesso");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			log.write(ex);
		}
	}

	/**
	 * The result is cached in Parametros, so only the first successful call queries the network
	 * interface. The MAC is fitted to 17 characters and the IP to 15, the same 32 total as the
	 * fallback. A failure returns 32 blanks without caching, so the next call tries again.
	 */
	public String getMacIpServidor() {
		String macIp = Parametros.getMacIp();
		if (null == macIp || macIp.isEmpty()) {
			String ip;

			try {
				ip = InetAddress.getLocalHost().getHostAddress();

				InetAddress localHost = InetAddress.getByName(ip);
				NetworkInterface netInter = NetworkInterface.getByInetAddress(localHost);
				byte[] macAddressBytes = netInter.getHardwareAddress();

				String macAddress = String.format("%1$02x-%2$02x-%3$02x-%4$02x-%5$02x-%6$02x",
						macAddressBytes[0], macAddressBytes[1], macAddressBytes[2], macAddressBytes[3],
						macAddressBytes[4], macAddressBytes[5]).toUpperCase();

				log.write(ip + " - " + macAddress);

				final String result = StringUtils.ajustaTamanho(macAddress, 17, " ")
						+ StringUtils.ajustaTamanho(ip, 15, " ");

				Parametros.setMacIp(result);
			} catch (Exception ex) {
				log.write("Falha ao recuperar macaddres", ex);
				return StringUtils.ajustaTamanho(" ", 32, " ");
			}
		}
		return Parametros.getMacIp();
	}

	public String getIpExternoCliente() {
		// 15 characters is the longest dotted IPv4 address.
		return StringUtils.ajustaTamanho(socket.getInetAddress().getHostAddress(), 15, " ");
	}

	private ObEntrada getObjetoOperacao(int operacao, String xmlEntrada) {
		try {
			// Math.abs makes a negative code use the same input class, so -7 loads ObConsulta7.
			String nomeClasse = "br.com.velnebex.codigos.objetos.entrada.ObConsulta" + Math.abs(operacao);
			log.write("nomeClasse: " + nomeClasse);
			return XmlUtils.xmlToObject(xmlEntrada, Class.forName(nomeClasse));
		} catch (Exception ex) {
			log.write("Falha no getObjetoOperacao", ex);
			return null;
		}
	}

	private int getCodigoOperacao(String xmlEntrada) {
		try {
			ObGenerico ob = XmlUtils.xmlToObject(xmlEntrada, ObGenerico.class);
			return Integer.parseInt(ob.getOperacao());
		} catch (Exception ex) {
			log.write("Falha no getCodigoOperacao", ex);
			return 0;
		}
	}
}
