/*
 * Accepts TCP connections on port 3334 and hands each socket to a new GerenciadorCliente thread,
 * looping until stop clears the static ativo flag.
 */
package br.com.velnebex.codigos.cliente;

import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.net.ServerSocket;
import java.net.Socket;

public class Cliente 
{

    private static volatile boolean ativo;

    public void start() throws Exception
    {    
        Log log = new Log(Parametros.getPathLogCliente());
        
        try
        {
            int porta = 3334;
            
            ativo = true;
        
            log.write("Servico client iniciado na porta: [" + porta + "]" );

            try(ServerSocket server = new ServerSocket( porta ))
            {
                // The flag is checked only after accept returns, so stop takes effect once the
                // next connection arrives or accept fails.
                while (ativo) 
                {
                    try
                    {                       
                        Socket soquete = server.accept();

                        new Thread(new GerenciadorCliente(soquete), "GerenciadorCliente").start();
                    }
                    catch(Exception ex)
                    {
                        log.write(ex);
                    }
                }
            }
            log.write("Servido encerrado");
        }
        catch(Throwable ex)
        {
            // Any failure while starting, such as the port already being bound, is logged and
            // reported to the user through the status channel.
            log.write("Falha na inicializa\u00e7\u00e3o do modulo CLIENTE", ex);
            log.enviaStatus("O sistema de consultas j\u00e1 foi iniciado.", "ATEN\u00c7\u00c3O");   
        }
    }

    public static void stop() 
    {
        ativo = false;
    }
}
