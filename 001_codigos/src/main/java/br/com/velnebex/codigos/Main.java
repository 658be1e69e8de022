/*
 * Starts the program: sets SSL handling and a default handler for uncaught thread exceptions, then
 * loads Parametros, adjusts them with ConsertoParametros and initialises Sessao. It runs Cliente
 * on its own thread named "Cliente" and Server on the main thread. The closing log line is written
 * only after Server.start returns. A startup exception is logged, with its own message when the
 * port is already in use.
 */
package br.com.velnebex.codigos;

import br.com.velnebex.codigos.cliente.Cliente;
import br.com.velnebex.codigos.conserto.ConsertoParametros;
import br.com.velnebex.codigos.servidor.Server;
import br.com.velnebex.codigos.utils.HttpUtils;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;
import br.com.velnebex.codigos.utils.Sessao;

import java.net.BindException;

public class Main {

    public static final String VERSAO = "2.1.6 FINAL";

    private static void initThreadExceptionHandler() {
        // Each uncaught exception opens a new Log at the path from Parametros, writes the thread
        // name and message, closes it, then prints the stack trace.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log log = new Log(Parametros.getPathLog());
            log.write("Ocorreu exceção na thread "+thread.getName()+": "+throwable.getMessage());
            log.fechar();
            throwable.printStackTrace();
        });

    }
    public static void main(String[] args) {
        try{

            System.out.println("Iniciando na versão " + VERSAO);
            /** Para não dar erro de certificado **/
            HttpUtils.acquireSSL();

            /** Para pegar exceptions soltas **/
            initThreadExceptionHandler();

            Parametros.inicializar();
            ConsertoParametros.arrumaParametros();
            Sessao.inicializar();

            Log initLog = new Log(Parametros.getPathLog());
            initLog.write("O Servidor esta sendo iniciado");
            initLog.write("Iniciando na versão " + VERSAO);
            initLog.fechar();
            final Thread cliente = new Thread(()->{
                try{
                    new Cliente().start();
                }catch(Exception ex){
                    // Client failures go to the client log path, apart from the main server log.
                    Log exLog = new Log(Parametros.getPathLogCliente());
                    exLog.write(ex);
                }
            },"Cliente");
            cliente.start();
            // Server.start runs on this thread, so the lines below wait until it returns.
            new Server().start();
            Log log = new Log(Parametros.getPathLog());
            log.write("O Servidor esta sendo fechado");
            log.fechar();
        }catch(Exception ex){
            Log exLog = new Log(Parametros.getPathLog());
            if(ex instanceof BindException){
                exLog.write("Endereço já em uso, verifique se a porta se encontra disponivel.", ex);
            }else{
                exLog.write("Falha na inicialização do servidor", ex);
            }
            exLog.fechar();
        }
    }

}
