/*
 * Holds login state for the whole process in static volatile fields: the session cookie, logged-in
 * and logging-in flags, ECRV credentials, a connection-attempt counter and a location string.
 * verificaSessao starts a VerificadorSessao task on a low-priority daemon thread, interrupting the
 * previous thread first when one exists, and inicializar simply calls it. loga and desloga move
 * the two flags between states, and desloga also clears the cookie. The private constructor
 * throws, so the class is used only statically.
 */
package br.com.velnebex.codigos.utils;

import br.com.velnebex.codigos.processos.VerificadorSessao;

import java.util.Objects;

public class Sessao {

    private static volatile String cookie = "";
    private static volatile boolean logado = false;
    private static volatile boolean logando = false;
    private static volatile String usuarioECRV = "";
    private static volatile String senhaECRV = "";
    private static volatile String senhaCECRV = "";
    private static volatile int tentativasConexao = 0;
    private static volatile String location = "";
    /**
     * One shared task object is handed to each new checker thread, so whatever state it keeps
     * carries over between restarts.
     */
    private static final VerificadorSessao VERIFICADOR_SESSAO = new VerificadorSessao();
    private static volatile Thread threadVerificadorSessao;

    public static void inicializar() {
        verificaSessao();
    }

    public static void verificaSessao() {
        if (null == threadVerificadorSessao) {
            threadVerificadorSessao = ThreadFactory.newDaemon(VERIFICADOR_SESSAO, "VerificadorSessao");
        } else {
            // interrupt only asks the old thread to stop; it may still be running when the
            // replacement starts with the same task object.
            threadVerificadorSessao.interrupt();
            threadVerificadorSessao = ThreadFactory.newDaemon(VERIFICADOR_SESSAO, "VerificadorSessao");
        }

        threadVerificadorSessao.start();
    }

    public static String getCookie() {
        return cookie;
    }

    public static void setCookie(String webCookie) {
        cookie = webCookie;
    }

    /**
     * Marking the session logged in also ends the logging-in phase.
     */
    public static void loga() {
        logado = true;
        logando = false;
    }

    public static boolean isLogado() {
        return logado;
    }

    public static void desloga() {
        logado = false;
        logando = false;
        // Clearing the cookie along with the flags makes getCookie return an empty string until
        // setCookie is called again.
        cookie = "";
    }

    public static boolean isLogando() {
        return logando;
    }

    public static void setLogando(boolean isLogando) {
        logando = isLogando;
    }

    public static String getUsuarioECRV() {
        return usuarioECRV;
    }

    public static void setUsuarioECRV(String usuarioECRV) {
        Sessao.usuarioECRV = usuarioECRV;
    }

    public static String getSenhaECRV() {
        return senhaECRV;
    }

    public static void setSenhaECRV(String senhaECRV) {
        Sessao.senhaECRV = senhaECRV;
    }

    public static String getSenhaCECRV() {
        return senhaCECRV;
    }

    public static void setSenhaCECRV(String senhaCECRV) {
        Sessao.senhaCECRV = senhaCECRV;
    }

    public static int getTentativasConexao() {
        return tentativasConexao;
    }

    public static void setTentativasConexao(int tentativasConexao) {
        Sessao.tentativasConexao = tentativasConexao;
    }

    public static void resetTentativasConexao() {
        Sessao.tentativasConexao = 0;
    }

    public static String getLocation() {
        return location;
    }

    public static void setLocation(String location) {
        Sessao.location = location;
    }

    public static void incrementaTentativasConexao() {
        ++tentativasConexao;
    }

    /**
     * True only when a stored user longer than two characters exists and the given name differs
     * from it ignoring case: stored "ab" never counts as invalid, while stored "abc" with "ABD"
     * does. A null argument throws only when the stored user is long enough, because &&
     * short-circuits.
     */
    public static boolean isUsuarioInvalido(String usuario) {
        return Objects.requireNonNull(Sessao.usuarioECRV)
                .length() > 2
                && !Objects.requireNonNull(usuario)
                        .equalsIgnoreCase(Sessao.usuarioECRV);
    }

    private Sessao() {
        // Throwing here also stops creation through reflection.
        throw new IllegalArgumentException("No Sessao!");
    }

}
