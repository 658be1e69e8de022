/*
 * Buffers log entries in memory and appends them to a per-day file, ServerRDDD plus yyyyMMdd plus
 * .log, in the given directory. When Parametros.isLstd() is true, entries are also echoed to
 * standard output. Each entry is stamped with the time and Main.VERSAO, and fechar appends the
 * buffer to the file and empties it. The write variants flush at once through fechar, while
 * writeDebbug and writeWarn only buffer until the next flush or close. Constructing a Log also
 * deletes other .log files, and enviaStatus hands status messages to EnviaStatus on daemon
 * threads.
 */
package br.com.velnebex.codigos.utils;

import br.com.velnebex.codigos.Main;
import br.com.velnebex.codigos.servidor.EnviaStatus;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Classe responsável por gerenciar os registros de log do sistema.
 *
 */
public class Log implements AutoCloseable {

    /**
     * tipoLog holds the output mode and is static, so the mode is shared by every Log instance;
     * each constructor sets it to LOG_FILE.
     */
    private static final int LOG_LOG4J = 0;
    private static final int LOG_FILE = 1;
    private static int tipoLog;
    private Date dataHora;
    /**
     * Pending text not yet written to the file; fechar writes and clears it.
     */
    private String msgLog;
    private final String file;
    /**
     * Address passed to EnviaStatus; it is empty until setIpClienteStatus is called.
     */
    private String ipClienteStatus = "";

    /**
     * Construtor que passa como parametro o diretório.
     *
     * @param dir
     */
    public Log(String dir) {
        // dir is concatenated directly with the file name, so it must end with a separator.
        // "logs\\" gives logs\\ServerRDDDyyyyMMdd.log, while "logs" gives a file named
        // logsServerRDDD... beside that folder.
        new File(dir).mkdirs();
        this.dataHora = new Date(System.currentTimeMillis());
        // The %t conversions give the four-digit year and the zero-padded month and day, so file
        // names sort by date.
        String data = String.format("%tY", this.dataHora) + String.format("%tm", this.dataHora) + String.format("%td",
                this.dataHora);
        file = dir + "ServerRDDD" + data + ".log";
        // The buffer starts with a separator line, so this Log's first flush marks where its
        // entries begin in the file.
        msgLog = "=============================================================" + "\r\n";

        tipoLog = LOG_FILE;
        // file must be assigned before this call, because the cleanup compares names against it
        // and its error path writes to it.
        this.apagaLogs();
    }

    public void setIpClienteStatus(String ip) {
        this.ipClienteStatus = ip;
    }

    public String getIpClienteStatus() {
        return this.ipClienteStatus;
    }

    /**
     * Scans the working directory, not dir, and deletes every .log file whose name differs from
     * this Log's file name. Deletion results are ignored, and every new Log repeats the scan.
     */
    private void apagaLogs() {
        try {
            File diretorio = new File(".\\");
            if (diretorio.isDirectory()) {
                // listFiles can return null on an I/O error; the resulting exception is caught and
                // logged below.
                File[] arquivos = diretorio.listFiles();
                for (File arquivo : arquivos) {
                    if (arquivo.getName().equals(new File(file).getName())) {

                    } else {
                        if (arquivo.getName().endsWith(".log")) {
                            arquivo.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            this.write("Falha ao limpar logs", e);
        }
    }

    /**
     * Buffers one timestamped entry and flushes it immediately through fechar, so the entry
     * reaches the file even if the Log is never closed. Returns this for chaining.
     */
    public Log write(String mensagem) {
        this.dataHora = new Date(System.currentTimeMillis());
        if (tipoLog == LOG_FILE) {
            String time = String.format("%tH", this.dataHora) + ":" + String.format("%tM", this.dataHora) + ":"
                    + String.format("%tS", this.dataHora);
            // Entry format is "HH:mm:ss VERSAO> message" followed by CRLF.
            this.msgLog += time + " " + Main.VERSAO + "> " + mensagem + "\r\n";
            if (Parametros.isLstd()) {
                System.out.println(time + " " + Main.VERSAO + "> " + mensagem);
            }
        } else if (tipoLog == LOG_LOG4J) {
            if (Parametros.isLstd()) {
                System.out.println(Main.VERSAO + "> " + mensagem);
            }
        }
        this.fechar();
        return this;
    }

    /**
     * Builds the same entry as write(String) but does not flush. It reaches the file only on a
     * later write, fechar or close.
     */
    public Log writeDebbug(String mensagem) {
        this.dataHora = new Date(System.currentTimeMillis());
        if (tipoLog == LOG_FILE) {
            String time = String.format("%tH", this.dataHora) + ":" + String.format("%tM", this.dataHora) + ":"
                    + String.format("%tS", this.dataHora);
            this.msgLog += time + " " + Main.VERSAO + "> " + mensagem + "\r\n";
            if (Parametros.isLstd()) {
                System.out.println(time + " " + Main.VERSAO + "> " + mensagem);
            }
        } else if (tipoLog == LOG_LOG4J) {
            if (Parametros.isLstd()) {
                System.out.println(Main.VERSAO + "> " + mensagem);
            }
        }
        return this;
    }

    /**
     * Also only buffers, with the same entry format as writeDebbug.
     */
    public Log writeWarn(String mensagem) {
        this.dataHora = new Date(System.currentTimeMillis());
        if (tipoLog == LOG_FILE) {
            String time = String.format("%tH", this.dataHora) + ":" + String.format("%tM", this.dataHora) + ":"
                    + String.format("%tS", this.dataHora);
            this.msgLog += time + " " + Main.VERSAO + "> " + mensagem + "\r\n";
            if (Parametros.isLstd()) {
                System.out.println(time + " " + Main.VERSAO + "> " + mensagem);
            }
        } else if (tipoLog == LOG_LOG4J) {
            if (Parametros.isLstd()) {
                System.out.println(Main.VERSAO + "> " + mensagem);
            }
        }
        return this;
    }

    /**
     * The entry is the message, a colon and the exception message, followed by one
     * ">>(class,method,line)" line per stack frame. The finally flushes even if building the entry
     * throws.
     */
    public void write(String mensagem, Exception ex) {
        try {
            this.dataHora = new Date(System.currentTimeMillis());
            if (tipoLog == LOG_FILE) {
                String time = String.format("%tH", this.dataHora) + ":" + String.format("%tM", this.dataHora) + ":"
                        + String.format("%tS", this.dataHora);
                this.msgLog += time + " " + Main.VERSAO + "> " + mensagem + ": " + ex.getMessage() + "\r\n";
                this.msgLog += this.getStackTraceInMsgLog(ex);

                if (Parametros.isLstd()) {
                    System.out.println(time + " " + Main.VERSAO + "> " + mensagem);
                    ex.printStackTrace();
                }
            } else if (tipoLog == LOG_LOG4J) {

                this.dataHora = new Date(System.currentTimeMillis());

                String msg = trace(ex, "");

                if (Parametros.isLstd()) {
                    System.out.println(Main.VERSAO + "> " + mensagem);
                }
                if (Parametros.isLstd()) {
                    System.out.println(Main.VERSAO + "> " + msg);
                }
            }
        } finally {
            this.fechar();
        }

    }

    /**
     * Appends one ">>(class,method,line)" line per stack frame to msg and returns the result.
     */
    private String trace(Exception ex, String msg) {

        StackTraceElement[] stackTrace = ex.getStackTrace();
        for (StackTraceElement trace : stackTrace) {
            msg += ">>(" + trace.getClassName() + "," + trace.getMethodName() + "," + trace.getLineNumber() + ")\r\n";
        }
        return msg;
    }

    /**
     * Writes the same file format as the Exception overload, but nothing is echoed to standard
     * output in file mode.
     */
    public void write(String mensagem, Throwable ex) {
        try {
            this.dataHora = new Date(System.currentTimeMillis());
            if (tipoLog == LOG_FILE) {
                String time = String.format("%tH", this.dataHora) + ":" + String.format("%tM", this.dataHora) + ":"
                        + String.format("%tS", this.dataHora);
                this.msgLog += time + " " + Main.VERSAO + "> " + mensagem + ": " + ex.getMessage() + "\r\n";
                this.msgLog = this.getStackTraceInMsgLog(ex, this.msgLog);
            } else if (tipoLog == LOG_LOG4J) {
                String msg = this.getStackTraceInMsgLog(ex, "");
                if (Parametros.isLstd()) {
                    System.out.println(Main.VERSAO + "> " + mensagem);
                }
                if (Parametros.isLstd()) {
                    System.out.println(Main.VERSAO + "> " + msg);
                }
            }
        } finally {
            this.fechar();
        }

    }

    /**
     * With isLstd in file mode, this echoes the whole buffer, including entries still pending from
     * writeDebbug or writeWarn, not just this exception.
     */
    public Log write(Exception ex) {

        try {
            this.dataHora = new Date(System.currentTimeMillis());

            if (tipoLog == LOG_FILE) {
                String time = String.format("%tH", this.dataHora) + ":" + String.format("%tM", this.dataHora) + ":"
                        + String.format("%tS", this.dataHora);
                String msg = time + " " + Main.VERSAO + "> " + ex.getMessage() + "\r\n";
                this.msgLog += getStackTraceInMsgLog(ex, msg);
                if (Parametros.isLstd()) {
                    System.out.println(Main.VERSAO + "> " + this.msgLog);
                }
            } else if (tipoLog == LOG_LOG4J) {
                String msg = getStackTraceInMsgLog(ex);
                if (Parametros.isLstd()) {
                    System.out.println(Main.VERSAO + "> " + msg);
                }
            }
        } finally {
            this.fechar();
        }
        return this;
    }

    private String getStackTraceInMsgLog(Throwable ex, String msg) {
        StringBuilder sb = new StringBuilder(msg);
        StackTraceElement[] stackTrace = ex.getStackTrace();
        for (StackTraceElement trace : stackTrace) {
            sb.append(">>(").append(trace.getClassName()).append(",").append(trace.getMethodName()).append(",")
                    .append(trace.getLineNumber()).append(")\r\n");
        }
        return sb.toString();
    }

    private String getStackTraceInMsgLog(Throwable ex) {
        return this.getStackTraceInMsgLog(ex, "");
    }

    /**
     * This format differs from the other overloads: a colon follows the version instead of "> ",
     * frame fields are separated by ", ", and nothing is echoed in file mode.
     */
    public void write(Throwable ex) {
        try {

            this.dataHora = new Date(System.currentTimeMillis());

            if (LOG_FILE == tipoLog) {
                String time = String.format("%tH", this.dataHora) + ":" + String.format("%tM", this.dataHora) + ":"
                        + String.format("%tS", this.dataHora);
                this.msgLog += time + " " + Main.VERSAO + ": " + ex.getMessage() + "\r\n";
                StackTraceElement[] stackTrace = ex.getStackTrace();
                for (StackTraceElement trace : stackTrace) {
                    this.msgLog += ">>(" + trace.getClassName() + ", " + trace.getMethodName() + ", "
                            + trace.getLineNumber() + ")\r\n";
                }
            } else if (LOG_LOG4J == tipoLog) {
                String msg = "";
                StackTraceElement[] stackTrace = ex.getStackTrace();
                for (StackTraceElement trace : stackTrace) {
                    msg += ">>(" + trace.getClassName() + "," + trace.getMethodName() + "," + trace.getLineNumber()
                            + ")\r\n";
                }
                if (Parametros.isLstd()) {
                    System.out.println(Main.VERSAO + "> " + msg);
                }
            }
        } finally {
            this.fechar();
        }

    }

    /**
     * Creates the file on first use and otherwise appends to it. The buffer is cleared whether or
     * not the write succeeded, so text that failed to write is dropped. In any mode other than
     * LOG_FILE the buffer is kept.
     */
    public void fechar() {
        if (tipoLog == LOG_FILE) {
            try {
                File arqLog = new File(file);
                BufferedWriter out;
                if (!arqLog.exists()) {
                    arqLog.createNewFile();
                    arqLog.setWritable(true);
                    out = new BufferedWriter(new FileWriter(arqLog));
                } else {
                    out = new BufferedWriter(new FileWriter(arqLog, true));
                }
                try {
                    out.write(msgLog);
                } finally {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            msgLog = "";
        }
    }

    /**
     * Envia mensagem para aba de status do sistema.
     *
     * @param mensagemStatus
     */
    public void enviaStatus(String mensagemStatus) {
        // Starts, on a new daemon thread, an EnviaStatus built from the address set by
        // setIpClienteStatus, the message, the title "E-CRV" and the time 0. The call returns
        // without waiting for that thread.
        EnviaStatus status = new EnviaStatus(this.ipClienteStatus, mensagemStatus, "E-CRV", 0);
        ThreadFactory.newDaemon(status, "EnviaStatus").start();
    }

    /**
     * Envia mensagem para aba de status do sistema.
     *
     * @param mensagemStatus
     * @param titulo
     */
    public void enviaStatus(String mensagemStatus, String titulo) {
        // The enviaStatus overloads differ only in which of title and time fall back to "E-CRV"
        // and 0.
        EnviaStatus status = new EnviaStatus(this.ipClienteStatus, mensagemStatus, titulo, 0);
        ThreadFactory.newDaemon(status, "EnviaStatus").start();
    }

    /**
     * Envia mensagem para aba de status do sistema.
     *
     * @param mensagemStatus
     * @param titulo
     * @param tempo
     */
    public void enviaStatus(String mensagemStatus, String titulo, int tempo) {
        EnviaStatus status = new EnviaStatus(this.ipClienteStatus, mensagemStatus, titulo, tempo);
        ThreadFactory.newDaemon(status, "EnviaStatus").start();
    }

    /**
     * Envia mensagem para aba de status do sistema.
     *
     * @param mensagemStatus
     * @param tempo
     */
    public void enviaStatus(String mensagemStatus, int tempo) {
        EnviaStatus status = new EnviaStatus(this.ipClienteStatus, mensagemStatus, "E-CRV", tempo);
        ThreadFactory.newDaemon(status, "EnviaStatus").start();
    }

    /**
     * Returns only the text not yet flushed, which is empty right after write or fechar.
     */
    public String read() {
        return this.msgLog;
    }

    /**
     * Lets Log be used in try-with-resources. Closing only flushes, so the Log stays usable
     * afterwards.
     */
    @Override
    public void close() throws Exception {
        this.fechar();
    }

}
