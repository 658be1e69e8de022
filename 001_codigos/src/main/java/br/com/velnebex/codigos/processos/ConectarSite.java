/*
 * Abstract base for clients that fetch pages over HTTPS from the DETRAN-MG sites. Subclasses
 * implement processar() and call the getPagina overloads, which all end in getPaginaOpen through
 * HttpUtils.openHttps, applying custom headers, the session cookie, a fixed 2 s pause and an
 * optional POST body. Login state lives in the static Sessao. iniciaSessao logs in through logar
 * when needed, which runs two ConectarSiteTimer stages under a timeout, and then confirms the
 * session by loading check pages. The cookie field links these steps: the login stages set it,
 * getPaginaOpen sends it, and iniciaSessao reloads it from Sessao.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObEntrada;
import br.com.velnebex.codigos.processos.site.ConectarSiteTimer;
import br.com.velnebex.codigos.utils.HttpUtils;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;
import br.com.velnebex.codigos.utils.Sessao;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

public abstract class ConectarSite {

	/**
	 * Public, static and non-final, so any code can change these charset names at run time.
	 */
	public static String CODIFICACAO_ISO = "ISO-8859-1";
	public static String CODIFICACAO_UTF = "UTF-8";
	public static String CODIFICACAO_EU_OCIDENTAL = "Windows-1252";

	/**
	 * Session cookie. It is set from the timer after each login stage and from Sessao in
	 * iniciaSessao, and it is sent only to the two DETRAN hosts.
	 */
	private String cookie;
	private String codRetorno;

    protected final Log log;

	protected ObEntrada entrada;
    /**
     * Optional extra request headers; null means none are added.
     */
    private final Map<String, String> headers;
    
	public ConectarSite(ObEntrada entrada, Log log){
    	this(entrada, log, null);
    }
    
	public ConectarSite(ObEntrada entrada, Log log, Map<String, String> headers) {
		this.entrada = entrada;
		this.log = log;
        this.headers = headers;
	}

	public abstract byte[] processar() throws Exception;
	
	/**
	 * Decodes the bytes with the platform default charset, not entrada's codificacao.
	 */
	public String getStrPagina(String link, String metodo) throws Exception {
		return new String(getPagina(link, metodo, entrada.toString()));
	}
	
	public byte[] getPagina(String link, String metodo) throws Exception {
		return getPagina(link, metodo, entrada.toString());
	}

	public byte[] getPagina(String link, String metodo, String strEntrada) throws Exception {
		return getPagina(link, metodo, strEntrada, true);
	}

	/**
	 * Reports status and logs the link, then lets HttpUtils open the HTTPS connection and hands it
	 * to getPaginaOpen. colocaCookie = false sends no Cookie header even to the DETRAN hosts.
	 */
	public byte[] getPagina(String link, String metodo, String strEntrada, boolean colocaCookie) throws Exception {
		log.enviaStatus("Pesquisa em Andamento...", "AGUARDE...");
		log.write("Acessando o link: " + link);

		return HttpUtils.<byte[]>openHttps(link, (HttpsURLConnection conn) -> {
			return this.getPaginaOpen(conn, link, metodo, strEntrada, colocaCookie);
		});
	}

	public byte[] getPaginaOpen(HttpsURLConnection conn, String link, String metodo) throws InterruptedException, IOException, UnsupportedEncodingException, ProtocolException {
		return getPaginaOpen(conn, link, metodo, entrada.toString(), true);
	}

	public byte[] getPaginaOpen(HttpsURLConnection conn, String link, String metodo, String strEntrada, boolean colocaCookie) throws InterruptedException, IOException, UnsupportedEncodingException, ProtocolException {        

        // Custom headers are applied first, so a "Cookie" entry in them is replaced below when the
        // link matches a DETRAN host and colocaCookie is set.
        if(headers != null) {
            headers.forEach((key, value) -> {
                conn.setRequestProperty(key, value);
            });
        }
        
        conn.setDoInput(true);
		conn.setDoOutput(true);

		conn.setRequestMethod(metodo);
		if (link.contains("https://www.detrannet.empresas.mg.gov.br")) {
			if (colocaCookie) {
				conn.setRequestProperty("Cookie", cookie);
			}
		}
		if (link.contains("https://www.detran.mg.gov.br")) {
			if (colocaCookie && !(cookie == null)) {
				conn.setRequestProperty("Cookie", cookie);
			}
		}

		SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		Date dt = new Date();
		log.write("Hora atual do sistema: " + ft.format(dt));

		conn.connect();
		// Every request waits 2 s after connect, before any body is written.
		Thread.sleep(2000); // 2 segundos de espera

		// A body is sent only for POST with a non-empty strEntrada; any other method ignores
		// strEntrada. A null strEntrada with POST throws NullPointerException.
		if (metodo.equalsIgnoreCase("POST")) {
			if (!strEntrada.isEmpty()) {
				OutputStreamWriter osw = new OutputStreamWriter(conn.getOutputStream());
				osw.write(strEntrada); // envia os dados para o server

				log.write("ENTRADA > " + strEntrada);

				osw.flush();
			}
		}

		// getResponseCode makes the request complete, so the body must already have been written.
		log.write("Response-Code: " + conn.getResponseCode());
		log.write("Response-Message: " + conn.getResponseMessage());

		log.write(conn.getHeaderFields()+"");

		// The read uses Parametros' timeout cast to int and decodes with the charset declared in
		// entrada.
		return HttpUtils.readAll(conn, (int) Parametros.getTimeout(), entrada.getCodificacao());
	}

	/**
	 * Two stages: stage 1 obtains the initial cookie, and stage 2 reuses that cookie for the
	 * digital certificate access. A failure in either stage returns false right away. Only when
	 * both pass is the cookie stored in Sessao and the connection-attempt count reset.
	 */
	private boolean logar() {
		Sessao.setLogando(true);
		ConectarSiteTimer timerCookie = new ConectarSiteTimer(1, log);

		if (!conectaNoSite(timerCookie)) {
			return false;
		}
		//tenta acessar o site com certificado digital

		ConectarSiteTimer timerCertificadoDigital = new ConectarSiteTimer(this.cookie, 2, log);
        if (!conectaNoSite(timerCertificadoDigital)) {
            return false;
        }

		Sessao.loga();
		Sessao.setCookie(this.cookie);
		Sessao.resetTentativasConexao();
		Sessao.verificaSessao();
		this.log.enviaStatus("Entrou no site do ECRV", "SUCESSO NO LOGIN");
		return true;
	}

	/**
	 * Waits at most Parametros.getTimeout() ms. A timeout or an error in the task is only logged,
	 * and shutdownNow then interrupts the task. The caller reads the outcome from the timer
	 * object, not from this method.
	 */
	private void connectWithTimeout(ConectarSiteTimer connect) {
		ExecutorService executor = Executors.newSingleThreadExecutor();

		try {
			executor.submit(connect).get(Parametros.getTimeout(), TimeUnit.MILLISECONDS);
		} catch (Exception ex) {
			log.write(ex);
		} finally {
			executor.shutdownNow();
		}
	}

	/**
	 * Copies the timer's cookie even on failure. On failure it logs out. isTerminou() separates a
	 * timeout (the task never finished) from a site that answered badly, and each case gets its
	 * own status message.
	 */
	private boolean conectaNoSite(ConectarSiteTimer timer) {
		log.enviaStatus("Procurando certificado Digital", "AGUARDE...", (int) (Parametros.getTimeout() / 1000));
		connectWithTimeout(timer);
		this.cookie = timer.getCookie();
		if (!timer.isResultado()) {
			log.write("Falha ao buscar certificado digital");
			entrada.setRetorno(Parametros.getRetornos().getProperty("FALHA_COOKIE_INICIAL"));
			Sessao.desloga();
			final String msg = "Não foi possível acessar o site do DETRAN-MG. Verifique se o site está disponível";
			if (!timer.isTerminou()) {
				log.enviaStatus(msg, "TEMPO ESGOTADO AO ACESSAR O SITE DO DETRAN-MG");
			} else {
				log.enviaStatus(msg, "SITE DO DETRAN-MG FORA DO AR");
			}
			log.write(msg);
			return false;
		}
		return true;
	}

	/**
	 * Returns true only when a login, either existing or new, is confirmed by verificaSessao. If
	 * confirmation fails, it clears the cookie, logs out and records the session error, so the
	 * next call logs in again.
	 */
	protected boolean iniciaSessao() throws Exception {
		boolean logado = true;
		if (!Sessao.isLogado()) {
			logado = logar();
		}
		if (logado) {
			cookie = Sessao.getCookie();
			if (verificaSessao(cookie)) {
				return true;
			}
			cookie = "";
			Sessao.desloga();
			VerificadorSessao.setErroSessao(log);
			// The session was lost on the site: this request fails and the next one logs in again.
			logado = false;
		}
		return logado;
	}

	/**
	 * Parametros.getVerificadorPagina() chooses the pages: 1 loads the siaex pages and 2 the siccf
	 * pages, in that order, the last one checked with verificaSessao(cookie, url); any other value
	 * fetches nothing and returns true.
	 */
	protected boolean verificaSessao(String cookie) throws Exception {		
		switch (Parametros.getVerificadorPagina()) {
		case 1:
			getPagina("https://www.detrannet.empresas.mg.gov.br/sdaf/paginas/siaex0999.asp" + Sessao.getLocation(),
					"GET");
			getPagina("https://www.detrannet.empresas.mg.gov.br/sdaf/paginas/siaexcabec.asp", "GET");
			return verificaSessao(cookie, "https://www.detrannet.empresas.mg.gov.br/sdaf/paginas/siaexusua.asp");
		case 2:
			getPagina("https://www.detrannet.empresas.mg.gov.br/sdaf/paginas/siccf0998.asp" + Sessao.getLocation(),
					"GET");
			getPagina("https://www.detrannet.empresas.mg.gov.br/sdaf/paginas/siccfcabec.asp", "GET");
			return verificaSessao(cookie, "https://www.detrannet.empresas.mg.gov.br/sdaf/paginas/siccfusua.asp");
		default:
		}
		return true;
    }  

    /**
     * Sends a GET with the cookie and reads header field 0, the status line, for example "HTTP/1.1
     * 200 OK". There "200" sits at index 9, so indexOf > 0 passes, and any "200" after the first
     * character counts as success. A null status line throws NullPointerException inside the
     * lambda, and the catch turns that into false.
     */
    protected boolean verificaSessao(String cookie, String url) {
		try {
			return HttpUtils.<Boolean>openHttps(url, (HttpsURLConnection conn) -> {
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Cookie", cookie);

				conn.connect();
				//primeiro campo contém o status da requisição
				String result = conn.getHeaderField(0);
				if (result.indexOf("200") > 0) {//verifica se o status de retorno é 200
					log.write("V.S.: SUCESSO");
					return true;
				} else {
					log.write("V.S.: FALHA [" + result + "]");
					return false;
				}
			});

		} catch (Exception ex) {
			log.write("ConectarSite.verificaSessao()", ex);
			return false;
		}
    }
    
	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getCodRetorno() {
		return codRetorno;
	}

	public void setCodRetorno(String codRetorno) {
		this.codRetorno = codRetorno;
	}

}
