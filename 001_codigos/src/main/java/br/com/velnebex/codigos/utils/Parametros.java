/*
 * Holds process-wide settings in static volatile fields, filled from two local properties files
 * and from a fixed-width string sent by the server. inicializar resets the connection flags and
 * loads retornos.properties and parametros.properties. defineParametros then slices the server
 * string into version, timing and message values and marks the parameters as initialized.
 * arrumaEnderecoParametros rewrites the server address both in memory and in
 * parametros.properties. verificaCRCVERSAO writes the resulting values to a Log. Fields are
 * volatile so a write on one thread is seen by readers on others, but each field is read and
 * written on its own.
 */
package br.com.velnebex.codigos.utils;

import br.com.velnebex.codigos.Main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.Properties;

public class Parametros {

    /**
     * Default used until inicializar replaces it with ENDERECO_SERVER_SND; if that key is absent,
     * getProperty yields null and this field becomes null.
     */
    private static volatile String enderecoServerSnd = "127.0.0.1";
    /**
     * Last raw string accepted by defineParametros; each new string is compared with it so an
     * identical one is not parsed again.
     */
    private static volatile String parametrosServer;
    private static volatile boolean parametrosInicializados;
    private static volatile int verificadorPagina;
    private static volatile int tempoDecorrido;
    private static volatile int tolerancia;
    private static volatile String versaoServer;
    /**
     * Default text kept until defineParametros overwrites it with positions 416 to 816 of the
     * server string; mensagemVersao below works the same way with positions 16 to 416.
     */
    private static volatile String mensagemCRC = "Mensagem CRC";
    private static volatile String mensagemVersao = "Mensagem vers\u00e3o";
    private static volatile boolean lstd = true;
    private static volatile boolean epdf = true;
    /**
     * Default of 60 000 until defineParametros replaces it with the number read at positions 816
     * to 823, stored as read with no conversion; certificadoTimeout likewise uses positions 823 to
     * 830.
     */
    private static volatile long timeout = 60_000;
    private static volatile long certificadoTimeout = 60_000;
    private static volatile boolean isHTTPS;
    private static volatile String pathLog;
    private static volatile String pathLogCliente;
    private static volatile Properties retornos;
    private static volatile Properties parametros;
    private static volatile String fileSession;
    /**
     * Changed only through setCrcInativa and reset to false by inicializar; read only by
     * verificaCRCVERSAO.
     */
    private static volatile boolean crcInativa;
    private static volatile String macIp;
    private static volatile boolean verificaCrc;
    private static volatile boolean enderecoArrumado;

    public static String getEnderecoServerSnd() {
        return enderecoServerSnd;
    }

    public static String getParametrosServer() {
        return parametrosServer;
    }

    public static boolean isParametrosInicializados() {
        return parametrosInicializados;
    }

    public static int getVerificadorPagina() {
        return verificadorPagina;
    }

    public static String getVersaoServer() {
        return versaoServer;
    }

    public static int getTempoDecorrido() {
        return tempoDecorrido;
    }

    public static int getTolerancia() {
        return tolerancia;
    }

    public static String getMensagemCRC() {
        return mensagemCRC;
    }

    public static String getMensagemVersao() {
        return mensagemVersao;
    }

    public static boolean isLstd() {
        return lstd;
    }

    public static boolean isEpdf() {
        return epdf;
    }

    public static long getTimeout() {
        return timeout;
    }

    public static long getCertificadoTimeout() {
        return certificadoTimeout;
    }

    public static boolean isHTTPS() {
        return isHTTPS;
    }

    public static String getPathLog() {
        return pathLog;
    }

    public static String getPathLogCliente() {
        return pathLogCliente;
    }

    public static Properties getRetornos() {
        return retornos;
    }

    public static Properties getParametros() {
        return parametros;
    }

    public static String getFileSession() {
        return fileSession;
    }

    public static String getMacIp() {
        return macIp;
    }

    public static boolean isVerificaCrc() {
        return verificaCrc;
    }

    public static boolean isEnderecoArrumado() {
        return enderecoArrumado;
    }

    /**
     * Rejects null with NullPointerException, unlike inicializar, which assigns whatever the file
     * holds.
     */
    public static void setEnderecoServerSnd(String enderecoServerSnd) {
        Parametros.enderecoServerSnd = Objects.requireNonNull(enderecoServerSnd);
    }

    public static void setCrcInativa(boolean crcInativa) {
        Parametros.crcInativa = crcInativa;
    }

    public static void setVerificadorPagina(int verificadorPagina) {
        Parametros.verificadorPagina = verificadorPagina;
    }

    public static void setHTTPS(boolean HTTPS) {
        isHTTPS = HTTPS;
    }

    public static void setMacIp(String macIp) {
        Parametros.macIp = Objects.requireNonNull(macIp);
    }

    /**
     * These resets happen before any file is opened, so they take effect even when reading fails;
     * parametrosInicializados stays false until defineParametros accepts a server string.
     */
    public static void inicializar() {
        Parametros.macIp = "";
        isHTTPS = true;
        crcInativa = false;
        parametrosInicializados = false;

        // Both files are opened from the working directory; if either cannot be opened, the body
        // is skipped, the exception is printed, and the Properties fields and the values derived
        // from them keep what they held before.
        try (FileInputStream inRetornos = new FileInputStream(new File("retornos.properties"));
                FileInputStream inParametros = new FileInputStream(new File("parametros.properties"))) {
            retornos = new Properties();
            parametros = new Properties();
            retornos.load(inRetornos);
            parametros.load(inParametros);

            pathLog = parametros.getProperty("pathLog");
            // parseBoolean gives false for a missing key (null) or any text other than a
            // case-insensitive "true", so once the file is read LSTD and EPDF default to false,
            // overriding the field initializers of true.
            lstd = Boolean.parseBoolean(parametros.getProperty("LSTD"));
            epdf = Boolean.parseBoolean(parametros.getProperty("EPDF"));
            pathLogCliente = parametros.getProperty("pathLogCliente");
            fileSession = parametros.getProperty("FILE_SESSION");
            enderecoServerSnd = parametros.getProperty("ENDERECO_SERVER_SND");
            // The default "TRUE" applies only when the key is absent; ENDERECO_ARRUMADO on the
            // next line defaults to false the same way.
            verificaCrc = Boolean.parseBoolean(parametros.getProperty("VERIFICA_CRC", "TRUE"));
            enderecoArrumado = Boolean.parseBoolean(parametros.getProperty("ENDERECO_ARRUMADO", "FALSE"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Define os parametros recebidos do servidor, lidos em posicoes fixas:
     * 0 - 10: versao
     * 10 - 13: tempo decorrido
     * 13 - 16: tolerancia
     * 16 - 416: msg de versao
     * 416 - 816: msg de crc
     * 816 - 823: timeout
     * 823 - 830: timeout do certificado
     */
    public static void defineParametros(String param, Log log) {
        Objects.requireNonNull(param);

        // Same string as last time: nothing is re-parsed and parametrosInicializados keeps its
        // current value.
        if (param.equals(parametrosServer)) {
            return;
        }

        System.out.println("PARAM:" + param);

        // The string must be at least 830 characters or substring throws
        // StringIndexOutOfBoundsException, and fields assigned before that point keep their new
        // values; a version padded to ten characters such as "2.1       " becomes "2.1" after
        // trim.
        versaoServer = param.substring(0, 10).trim();
        // Numeric slices are space-padded and trimmed; a blank or non-digit slice throws
        // NumberFormatException, leaving parametrosServer unchanged, so the same string is parsed
        // again on the next call.
        tempoDecorrido = Integer.parseInt(param.substring(10, 13).trim());
        tolerancia = Integer.parseInt(param.substring(13, 16).trim());
        mensagemVersao = param.substring(16, 416).trim();
        mensagemCRC = param.substring(416, 816).trim();
        timeout = Integer.parseInt(param.substring(816, 823).trim());
        certificadoTimeout = Integer.parseInt(param.substring(823, 830).trim());

        // Set only after all seven slices parsed, so the flag means every value came from this
        // string.
        parametrosInicializados = true;
        parametrosServer = param;
    }

    public static void verificaCRCVERSAO(Log log) {
        // Writes the bare values only when crcInativa and verificaCrc are both true; in every
        // other case the same values follow the not-available prefix.
        if (Parametros.crcInativa && Parametros.verificaCrc) {
            log.write(Main.VERSAO + " " + versaoServer + " " + tempoDecorrido + " " + tolerancia);
        } else {
            log.write("CRC N\u00c3O DISPON\u00cdVEL ou N\u00c3O VERIFICADA: " + Main.VERSAO + " " + versaoServer + " " + tempoDecorrido + " " + tolerancia);
        }
    }

    public static void arrumaEnderecoParametros(String endereco) {
        try {
            // o arquivo e lido antes de ser aberto para escrita, que o trunca
            try (FileInputStream inParametros = new FileInputStream(new File("parametros.properties"))) {
                // Reloads from disk rather than reusing the Properties loaded by inicializar, so
                // keys edited in the file since then are kept in the rewrite.
                parametros = new Properties();
                parametros.load(inParametros);
            }
            try (FileOutputStream outParametros = new FileOutputStream(new File("parametros.properties"))) {
                enderecoServerSnd = endereco;
                parametros.setProperty("ENDERECO_SERVER_SND", endereco);
                parametros.setProperty("ENDERECO_ARRUMADO", "true");
                // store writes every key back in properties format; comments and key order from
                // the original file are not kept.
                parametros.store(outParametros, "Manutenção no endereco realizada");
            }
        } catch (Exception ex) {
            // Failures are only printed; if the read fails, nothing is written and
            // enderecoServerSnd keeps its old value.
            ex.printStackTrace();
        }
    }

}
